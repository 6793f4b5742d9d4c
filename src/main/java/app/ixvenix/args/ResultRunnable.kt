/*
 * Runs work selected by mode. target and payload are untyped and cast per mode, so mode 0 needs an
 * IxveNixResultFragment and a Uri; other modes do nothing.
 */
package app.ixvenix.args

import android.net.Uri
import androidx.lifecycle.lifecycleScope
import com.example.hairandbeardmodule.HairAndBeardMainActivity
import com.example.hairandbeardmodule.ui.IxveNixResultFragment
import kotlinx.coroutines.launch
import ads.support.AdUtils

class ResultRunnable(
    private val mode: Int,
    val target : Any,
    val payload : Any
    ) : Runnable {

    /**
     * Mode 0 saves the result URI (the only mode the hair & beard result uses).
     */
    override fun run() {
        when(mode) {
            0 -> {
                val fragment = target as IxveNixResultFragment
                val fragmentActivity = fragment.activity
                val adsGranted = AdUtils.isActivityAlive(fragmentActivity)

                // The save starts only if AdUtils.isActivityAlive passes and the activity is a
                // HairAndBeardMainActivity; otherwise run returns without any feedback.
                if (adsGranted && fragmentActivity is HairAndBeardMainActivity) {
                    val resultUri = payload as Uri
                    // Launching in viewLifecycleOwner's scope cancels the job when the fragment's
                    // view is destroyed.
                    fragment.viewLifecycleOwner.lifecycleScope.launch {
                        SaveResultJob(
                            uri = resultUri,
                            activity = fragmentActivity,
                            fragment = fragment
                        )()
                    }
                }
            }
        }

    }
}
