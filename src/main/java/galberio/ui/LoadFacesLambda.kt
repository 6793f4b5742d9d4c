/*
 * Loads results for a path from the repository and emits them into the view model's state. A
 * failure emits an empty list instead, so each call emits exactly one value.
 */
package galberio.ui

import app.network.GalbeRioRepository
import lib.module.galberio.presentation.GalbeRioOperationActivity

class LoadFacesLambda(
    val context: GalbeRioOperationActivity,
    val path: String,
    val collector: GalbeRioViewModel
) {
    suspend operator fun invoke() {
        val galbeRioResults = GalbeRioRepository.loadGalbeRioResults(
            context, path
        )
        if (galbeRioResults.isSuccess) {
            collector.state.emit(galbeRioResults.getOrNull())
        }
        if (galbeRioResults.exceptionOrNull() != null) {
            collector.state.emit(emptyList<Any>())
        }

    }
}
