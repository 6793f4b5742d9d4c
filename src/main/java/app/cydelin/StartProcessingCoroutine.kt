package app.cydelin

import kotlinx.coroutines.CoroutineScope
import lib.module.toonmemodule.presentation.ToonMeModuleFragmentRequest
import navigation.safeNavigateTo

/** The request screen's job: runs its ToonProcessor and opens the result with the cartoon's path. */
fun StartProcessingCoroutine(request: ToonMeModuleFragmentRequest): suspend CoroutineScope.() -> Unit = {
    val result = request.processor!!.start()
    val url = result?.filesPath
    if (url != null) request.safeNavigateTo(Singletons.placeholder, PathQueryHandler(url, 0))
}
