/*
 * Wraps a code as a no-argument action: kind 0 creates the shared AdVisibilityManager if missing
 * and applies the code there, while other kinds pass it to s0_2.
 */
package app.ads.onboarding

import adstate.AdVisibilityManager
import kotlin.jvm.functions.Function0
import m0.s0_2

class AdActionLambda(val code: Int, val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> {
            var manager = AdVisibilityManager.instance
            if (manager == null) {
                manager = AdVisibilityManager()
                AdVisibilityManager.instance = manager
            }
            manager.setVisibility(code, true)
            Unit
        }
        else -> s0_2(code)
    }
}
