/*
 * Defers the launch of another screen. Kind 2 opens FilterCollageActivity with the config keys
 * from first, starts it from the activity in second, and then finishes the fragment's host
 * activity. Kind 5 builds an intent with LaunchIntents.create from the config keys in first and
 * the remote keys in second, and starts it from target. Any other kind does nothing.
 */
package app.dispatch

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.collage2.CollageFragment
import com.example.apibackend.common.ApiBackendRemoteKeys
import com.helper.ads.library.core.utils.ConfigKeys
import launch.LaunchIntents
import lib.module.collagemodule.FilterCollageActivity

/**
 * Runnable that performs one of several deferred actions, selected by [kind],
 * on the captured [target], [first] and [second] values.
 */
class TaskRunnable : Runnable {

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // In both kinds, first holds ConfigKeys; second is an Activity for kind 2 and remote keys
        // for kind 5.
        val typedTarget = target
        val typedArg1 = second
        val typedArg0 = first
        when (kind) {
            2 -> {
                val collageFragment = typedTarget as CollageFragment
                val collageActivityIntent =
                    Intent(collageFragment.requireContext(), FilterCollageActivity::class.java)
                        .putExtra(
                            ConfigKeys.EXTRA_KEY,
                            typedArg0 as ConfigKeys?
                        )
                (typedArg1 as Activity).startActivity(collageActivityIntent)
                // The activity finished here is the fragment's host, which need not be the
                // activity in second that started the intent.
                collageFragment.requireActivity().finish()
            }
            5 -> {
                val activity = typedTarget as FragmentActivity
                val weldaRexMainActivityIntent = LaunchIntents.create(
                    activity,
                    typedArg0 as ConfigKeys?,
                    typedArg1 as ApiBackendRemoteKeys?
                )
                activity.startActivity(weldaRexMainActivityIntent)
            }
        }
    }

    /**
     * Selects the branch in run.
     */
    val kind: Int

    /**
     * Cast according to kind: a CollageFragment for kind 2 and a FragmentActivity for kind 5.
     */
    val target: Any?

    val first: Any?

    val second: Any?

    constructor(target: Any?, kind: Int, first: Any?, second: Any?) {
        this.kind = kind
        this.target = target
        this.first = first
        this.second = second
    }
}
