/*
 * Turns ToonProcessor outcomes into coroutines on the fragment's view lifecycle scope. Kind 0
 * takes a ProcessingResult and launches ContextToastCoroutine, and any other kind takes a
 * ProcessingError and launches ErrorToastAndPopCoroutine with the request. value must match the
 * kind or the cast throws, and both coroutines are cancelled when the view lifecycle ends.
 */
package app.cydelin

import android.content.Context
import androidx.lifecycle.lifecycleScope
import errors.ProcessingError
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import lib.module.toonmemodule.presentation.ToonMeModuleFragmentRequest
import result.ProcessingResult

class LifecycleLaunchHandler(
    val request: ToonMeModuleFragmentRequest,
    val context: Context,
    val kind: Int,
) : Function1<Any, Unit> {

    override fun invoke(value: Any) {
        when (kind) {
            0 -> {
                val result = value as ProcessingResult
                request.viewLifecycleOwner.lifecycleScope.launch(
                    block = ContextToastCoroutine(context, null) as suspend CoroutineScope.() -> Unit,
                )
            }

            else -> {
                val exception = value as ProcessingError
                request.viewLifecycleOwner.lifecycleScope.launch(
                    block = ErrorToastAndPopCoroutine(context, request, null) as suspend CoroutineScope.() -> Unit,
                )
            }
        }
    }
}
