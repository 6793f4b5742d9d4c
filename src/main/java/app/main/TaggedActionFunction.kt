/*
 * Adapts a one-argument callback whose behavior depends on an integer kind. Kinds 0 and 1 pass a
 * Boolean through, 2 forwards a ConsentResult, and any other value enables the exit-dialog native
 * flag on a ParamsBuilder before delegating.
 */
package app.main

import com.solviren.hdphotoeditor.App
import config.ParamsBuilder
import consent.ConsentResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TaggedActionFunction(
    private val kind: Int,
    private val delegate: Function1<Any?, Any?>?,
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // A non-Boolean argument throws ClassCastException, and a null delegate throws at
                // the call.
                val b2 = p1 as Boolean
                App.NO_FLAG_LITERAL
                delegate!!.invoke(b2)
            }

            1 -> {
                val value = p1 as Boolean
                // A new scope on the main dispatcher is created on each call, so the delegate runs
                // later, not inside invoke.
                CoroutineScope(Dispatchers.Main).launch {
                    delegate!!.invoke(value)
                }
            }

            2 -> {
                // Only this kind tolerates a null delegate.
                delegate?.invoke(p1 as ConsentResult)
            }

            else -> {
                // Reached for every kind other than 0, 1 and 2.
                val params = p1 as ParamsBuilder
                params.put(true, "exit_dialog_native_enable")
                delegate!!.invoke(params)
            }
        }
    }
}
