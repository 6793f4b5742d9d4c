/*
 * Scans files on IO first, then binds on Main, because binding reads the paths the scan fills.
 */
package app.creation

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import lib.module.photocore.MyCreationActivity

suspend fun loadAndBind(ac: MyCreationActivity) {
    withContext(Dispatchers.IO) { loadFiles(ac) }
    withContext(Dispatchers.Main) { bindList(ac) }
}
