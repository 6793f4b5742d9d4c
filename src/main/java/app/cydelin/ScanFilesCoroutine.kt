/*
 * Loads each file of a directory into the fragment as its result image, one after another, with
 * loading done on the main thread.
 */
package app.cydelin

import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import lib.module.toonmemodule.presentation.ToonMeModuleFragmentResult

suspend fun scanFiles(directory: String, fragmentResult: ToonMeModuleFragmentResult) {
    val folder = File(directory)
    // Null when the path isn't a readable directory, and the loop then does nothing.
    val listOfFiles = folder.listFiles()
    listOfFiles?.forEach { file ->
        fragmentResult.file = file
        withContext(Dispatchers.Main) {
            loadResultImage(fragmentResult, file)
        }
    }
}
