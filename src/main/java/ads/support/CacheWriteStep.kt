/*
 * Runs SaveImageCoroutine2 as a coroutine block on the IO dispatcher with the given stream,
 * context, mode and file name, and stores whatever it returns in the shared result holder.
 */
package ads.support

import android.content.Context
import java.io.InputStream
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend inline fun cacheWriteStep(
    resultHolder: Ref.ObjectRef<Any?>,
    stream: InputStream,
    context: Context,
    mode: Int,
    fileName: String
) {
    resultHolder.element = withContext(Dispatchers.IO) {
        (SaveImageCoroutine2(
            mode,
            null,
            context,
            stream,
            fileName
        ) as suspend CoroutineScope.() -> Any)(this)
    }
}
