/*
 * Phase 0 stores each new LayoutResult in the state's layoutResult and then forwards it to the
 * callback, skipping whichever of the two is null. Any other phase registers the callback with a
 * state that must not be null.
 */
package ui.compose.layout

import overlay.OverlayViewModel
import text.LayoutResult

class StateObserver(
    val state: TextLinkState?,
    val callback: Function1<LayoutResult, Unit>?,
    val phase: Int,
) : Function1<Any?, Any> {
    override fun invoke(input: Any?): Any =
        when (phase) {
            0 -> {
                val result = input as LayoutResult
                if (state != null) {
                    // The result is stored before the callback runs, so a callback that reads the
                    // state already sees this result.
                    state.layoutResult.value = result
                }
                if (callback != null) {
                    callback.invoke(result)
                }
                Unit
            }
            else -> {
                // registers the callback and returns the handle that removes it again
                val holder = state!!
                val callbacks = holder.callbacks
                callbacks.add(callback)
                val onDispose = OverlayViewModel(7, holder, callback)
                onDispose
            }
        }
}
