package app.segment

import android.net.Uri
import java.io.File

/** A host that can copy a picked image into its cache (the hair colour activity). */
interface ImageViewHost {
    fun copyUriToTempFile(uri: Uri): File?
}
