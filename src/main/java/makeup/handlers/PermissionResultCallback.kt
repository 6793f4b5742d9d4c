/*
 * Acts on a Boolean result for the result fragment: on true, kind 0 shares the fragment's image
 * URI and any other kind runs its back callback, while false does nothing.
 */
package makeup.handlers

import android.net.Uri
import com.example.makeupmodule.ui.MakeUpResultFragment

class PermissionResultCallback(private val fragment: MakeUpResultFragment, private val kind: Int) :
    Function1<Any, Unit> {
    override fun invoke(p1: Any) {
        val isCompleted = p1 as Boolean
        when (kind) {
            0 -> {
                if (isCompleted) {
                    fragment.shareImage(Uri.parse(fragment.imageUri))
                }
            }
            else -> {
                if (isCompleted) {
                    fragment.backCallback.run()
                }
            }
        }
    }
}
