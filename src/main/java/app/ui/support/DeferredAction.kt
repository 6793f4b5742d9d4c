/*
 * Wraps a parameterless block in a function whose result handling depends on an integer kind.
 * Kinds 0 and 1 run the block and return true. Kind 2 casts the result to a list and returns an
 * empty list on an SSL peer verification failure. Kind 11 converts a preferences file's absolute
 * path. Every other kind casts the result to ViewModelStoreOwner.
 */
package app.ui.support

import androidx.lifecycle.ViewModelStoreOwner
import app.files.FilePaths
import app.storage.StoragePath
import java.io.File
import javax.net.ssl.SSLPeerUnverifiedException

class DeferredAction(private val kind: Int, private val block: () -> Any?) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> { block(); true }
        1 -> { block(); true }
        2 -> try {
            block() as List<*>
        } catch (e: SSLPeerUnverifiedException) {
            emptyList<Any?>()
        }
        3 -> block() as ViewModelStoreOwner
        4 -> block() as ViewModelStoreOwner
        5 -> block() as ViewModelStoreOwner
        6 -> block() as ViewModelStoreOwner
        7 -> block() as ViewModelStoreOwner
        8 -> block() as ViewModelStoreOwner
        9 -> block() as ViewModelStoreOwner
        10 -> block() as ViewModelStoreOwner
        11 -> {
            val f = block() as File
            // For example, "settings.preferences_pb" passes, while a name without a dot has an
            // empty extension and fails with IllegalStateException.
            check(f.name.substringAfterLast('.', "") == "preferences_pb") {
                "File extension for file: $f does not match required extension for " +
                    "Preferences file: preferences_pb"
            }
            val separator = StoragePath.separator
            val absolute = f.absoluteFile
            FilePaths.toStoragePath(absolute)
        }
        else -> block() as ViewModelStoreOwner
    }
}
