package ads.support

import android.net.Uri
import java.io.File

/**
 * The file is optional and defaults to null; only uri is public.
 */
internal data class SuccessResult(
    val uri: Uri,
    private val file: File? = null
) : SaveResult {
    override fun toString() = "Success(uri=$uri, file=$file)"
}
