/*
 * Marks the given path as in progress in the status repository and returns whatever updateStatus
 * returns.
 */
package galberio.ui

import android.content.Context
import app.network.GalbeRioStatusRepository
import status.FaceSwapStatus as GalbeRioStatus

class MarkInProgressLambda(val context: Context, val path: String) {
    suspend operator fun invoke(): Any? {

        val instance=  GalbeRioStatusRepository(context)
        return instance.updateStatus(path,GalbeRioStatus.IN_PROGRESS)


    }
}
