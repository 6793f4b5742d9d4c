/*
 * Runs saveToPicturesCoroutine on the IO dispatcher and stores its result in the shared holder.
 * The mode is passed as the string resource id that names the target folder.
 */
package ads.support

import android.content.Context
import java.io.InputStream
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend inline fun saveToGalleryStep(
    resultHolder: Ref.ObjectRef<Any?>,
    stream: InputStream,
    context: Context,
    mode: Int,
    fileName: String
) {
    resultHolder.element =
        withContext(Dispatchers.IO) {
            saveToPicturesCoroutine(
                nameResId = mode,
                context = context,
                stream = stream,
                fileName = fileName
            )
        }
}
