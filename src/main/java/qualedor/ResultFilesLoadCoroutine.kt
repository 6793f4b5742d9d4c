/*
 * Lists the files in the result directory and displays each one on the main thread through
 * ResultDisplayCoroutine. A missing or unreadable directory, where listFiles returns null,
 * displays nothing.
 */
package qualedor

import com.example.photoanimatemodule.presentation.WeldaRexResultFragment
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ResultFilesLoadCoroutine(filesPath: String, fragment: WeldaRexResultFragment) {
    File(filesPath).listFiles()?.iterator()?.forEach {
        withContext(Dispatchers.Main) {
            ResultDisplayCoroutine(it, fragment)
        }
    }
}
