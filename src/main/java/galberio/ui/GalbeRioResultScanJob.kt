package galberio.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.bumptech.glide.Glide
import lib.module.galberio.presentation.GalbeRioResultFragment
import java.io.File

/**
 * listFiles returns null for a missing or unreadable directory, and then nothing loads. Files are
 * loaded one by one on the main thread, so fragment.file ends as the last one listed.
 */
suspend fun galbeRioResultScanJob(directoryPath: String, fragment: GalbeRioResultFragment) {
    val files = File(directoryPath).listFiles()

    val fileIterator = files?.iterator()

    while (fileIterator?.hasNext() == true) {
        val nextFile = fileIterator.next()
        fragment.resultFile = nextFile
        withContext(Dispatchers.Main) {
            // Save and share are re-enabled, then the file goes into the preview.
            fragment.binding?.saveButton?.isEnabled = true
            fragment.binding?.shareButton?.isEnabled = true
            fragment.binding?.previewImage?.let { Glide.with(fragment).load(nextFile).into(it) }
        }
    }
}
