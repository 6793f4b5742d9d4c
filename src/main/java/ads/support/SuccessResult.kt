package ads.support

import android.net.Uri
import java.io.File

/**
 * The file is optional and defaults to null.
 */
internal data class SuccessResult @JvmOverloads constructor(
    val uri: Uri,
    val file: File? = null
) : SaveResult {
    override fun toString() = "Success(uri=$uri, file=$file)"
}
