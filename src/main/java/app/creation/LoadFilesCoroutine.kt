/*
 * Runs the directory scan on the IO dispatcher, filling the activity's path list.
 */
package app.creation

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import lib.module.photocore.MyCreationActivity

suspend fun loadFiles(ac: MyCreationActivity) {
    withContext(Dispatchers.IO) { scanDirectory(ac) }
}
