/*
 * Runs SaveImageCoroutine2 on the IO dispatcher with the stored mode, context, stream and name,
 * and a null second argument. It stores the returned value in the shared holder, overwriting
 * anything already there.
 */
package ads.support

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.ByteArrayInputStream
import kotlin.jvm.internal.Ref

class MediaInsertCoroutine(
    private val holder: Ref.ObjectRef<Any?>,
    private val stream: ByteArrayInputStream,
    private val context: Context,
    private val saveMode: Int,
    private val fileName: String
) {
    suspend operator fun invoke() {
        // The cast lets the instance be invoked as a suspend function whose receiver is the scope
        // that withContext supplies.
        holder.element = withContext(Dispatchers.IO) {
            (SaveImageCoroutine2(
                saveMode,
                null,
                context,
                stream,
                fileName
            ) as suspend CoroutineScope.() -> Any)(this)
        }
    }
}
