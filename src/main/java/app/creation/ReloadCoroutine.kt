/*
 * Restarts the whole scan-and-bind sequence from IO; the binding step still switches to Main.
 */
package app.creation

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import lib.module.photocore.MyCreationActivity

suspend fun reload(ac: MyCreationActivity) {
    withContext(Dispatchers.IO) { loadAndBind(ac) }
}
