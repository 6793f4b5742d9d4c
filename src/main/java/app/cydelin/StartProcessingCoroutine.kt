package app.cydelin

import kotlinx.coroutines.CoroutineScope
import lib.module.toonmemodule.presentation.ToonMeModuleFragmentRequest

/** The request screen's job: runs its ToonProcessor and opens the result with the cartoon's path. */
fun StartProcessingCoroutine(request: ToonMeModuleFragmentRequest): suspend CoroutineScope.() -> Unit = {
    val result = request.processor!!.start()
    if (result != null) ActionHandler(true, request, result.filesPath, 0)(request.requireContext())
}
