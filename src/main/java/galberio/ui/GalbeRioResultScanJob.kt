/*
 * Walks every file in a directory, sets each one in turn as the fragment's result file and shows
 * it on the main thread.
 */
package galberio.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import lib.module.galberio.presentation.GalbeRioResultFragment
import java.io.File

suspend fun galbeRioResultScanJob(directoryPath: String, fragment: GalbeRioResultFragment) {
    // listFiles returns null for a missing or non-directory path, and the safe-call iterator then
    // makes the loop run zero times.
    val files = File(directoryPath).listFiles()

    val fileIterator = files?.iterator()

    while (fileIterator?.hasNext() == true) {
        val nextFile = fileIterator.next()
        fragment.resultFile = nextFile
        withContext(Dispatchers.Main) {
            loadResultImageJob(fragment, nextFile)
        }
    }
}

/** Shows [file] on the result screen (LoadResultImageJob's body: buttons on, image loaded with rounded corners). */
fun loadResultImageJob(fragment: GalbeRioResultFragment, file: File): Any? = LoadResultImageJob(fragment, file, null).invokeSuspend(Unit)
