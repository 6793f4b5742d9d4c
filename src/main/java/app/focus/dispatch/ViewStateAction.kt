/*
 * Wraps one of four zero-argument actions on an [EmbeddedViewHolder], chosen by viewStateAction,
 * and applies it to the holder's hosted view. Action 0 saves the view hierarchy's state into a new
 * SparseArray and returns it. Action 1 runs the release block, 2 runs the reset block, and any
 * other value runs the update block; these return Unit.
 */
package app.focus.dispatch

import android.os.Parcelable
import android.util.SparseArray
import android.view.View
import kotlin.jvm.internal.Lambda

class ViewStateAction(
    val stateAction: EmbeddedViewHolder,
    val viewStateAction: Int,
) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        when (this.viewStateAction) {
            0 -> {
                return SparseArray<Parcelable>().apply {
                    val view: View = stateAction.hostedView

                    view.saveHierarchyState(this)
                }
            }
            1 -> {
                with(stateAction) {
                    val view: View = hostedView
                    releaseBlock(view)

                    // onReleased is called only after releaseBlock has returned for the same view.
                    EmbeddedViewHolder.onReleased(this)
                }
                return Unit
            }
            2 -> {
                with(stateAction) {
                    val view: View = hostedView
                    resetBlock(view)
                }
                return Unit
            }
            else -> {
                with(stateAction) {
                    val view: View = hostedView
                    updateBlock(view)
                }
                return Unit
            }
        }
    }
}
