/*
 * Runs saveToPicturesCoroutine on the IO dispatcher with the stored mode, stream and name. It
 * writes that call's result into the holder, replacing any value that an earlier step left there.
 */
package ads.support

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.ByteArrayInputStream
import kotlin.jvm.internal.Ref

class MediaCopyCoroutine(
    private val holder: Ref.ObjectRef<Any?>,
    private val stream: ByteArrayInputStream,
    private val context: Context,
    private val saveMode: Int,
    private val fileName: String
) {
    suspend operator fun invoke() {
        // The result goes into the same shared holder the caller reads afterwards.
        holder.element = withContext(Dispatchers.IO) {
            saveToPicturesCoroutine(
                saveMode,
                context,
                stream,
                fileName
            )
        }
    }
}
