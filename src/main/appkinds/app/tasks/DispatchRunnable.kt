/*
 * Runnable that performs one deferred action chosen by kind, with target and payload cast to
 * whatever that kind expects. The actions are a rating gate that reports to a RateCallback, two
 * onboarding animations, observing a file key in a fragment, reading and clearing a rewarded flag,
 * and moving to another activity. Unknown kinds do nothing.
 */
package app.tasks

import ads.applovin.RewardedAd
import ads.format.RewardedAdApi
import ads.support.AdUtils
import ads.support.RateDialogLauncher
import ads.support.RemoteConfigHelper
import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.Activity
import android.content.Intent
import android.util.Log
import android.view.View
import android.view.ViewPropertyAnimator
import android.view.animation.DecelerateInterpolator
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.launch.BadRate
import app.launch.DoneBefore
import app.launch.Initial
import databinding.OnboardingBackgroundPageBinding
import com.helper.ads.library.core.utils.CoreSharedPreferences
import galberio.ui.GalbeRioOperationKey
import lib.module.galberio.presentation.GalbeRioOperationActivity
import rating.RateCallback

class DispatchRunnable(private val kind: Int, private val target: Any?, private val payload: Any?) : Runnable {
    override fun run() {
        // Kind 7 example with no stored rating, a start point of 3 and a frequency of 5: runs 1, 2
        // and 4 report Initial, while runs 3, 5 and 10 show the dialog. A stored count of 1 to 3
        // reports BadRate and a count above 3 reports DoneBefore. A frequency of 0 makes the
        // modulo throw ArithmeticException.
        when (kind) {
            // A stored rating answers at once; otherwise the dialog shows from the start point on and then every "rate_frequency" calls.
            7 -> { val a = target as FragmentActivity; val launcher = RateDialogLauncher; val cb = RateCallback(payload as Runnable); val preferences = CoreSharedPreferences; preferences.tryInit(a); val rateCount = preferences.rateCount; if (rateCount > 0) { if (rateCount > 3) { cb.onResult(DoneBefore(rateCount)) } else { cb.onResult(BadRate(rateCount)) } } else { val counts = RateDialogLauncher.showCounts; val shown = (counts["default"] ?: 0) + 1; counts["default"] = shown; val startPoint = RemoteConfigHelper.getLong("rate_frequency_start_point"); val frequency = RemoteConfigHelper.getLong("rate_frequency"); val l = shown.toLong(); val reachedStart = l >= startPoint; val onFrequency = l % frequency == 0L; if (reachedStart && (l == startPoint || onFrequency)) { launcher.showRateDialog(a, cb) } else { cb.onResult(Initial.INSTANCE) } } }
            // Fades optionBackground3 in to full opacity over 500 ms, starting at once.
            13 -> { val type = payload as OnboardingBackgroundPageBinding; val animator = type.optionBackground3.animate(); animator.interpolator = DecelerateInterpolator(); animator.duration = 500; animator.setStartDelay(0L).alpha(1.0f).start() }
            // The option shrinks back as an Animator, so the page's list of started animators can cancel it.
            14 -> { val animator = ObjectAnimator.ofPropertyValuesHolder((target as OnboardingBackgroundPageBinding).optionView4, PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0f), PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0f)); animator.start(); (payload as MutableList<Animator>).add(animator) }
            15 -> { val value = (target as GalbeRioOperationActivity).fileUrl as String; AdUtils.observeInFragment(payload as Fragment, GalbeRioOperationKey(value)) }
            // The flag is cleared before the callback, which receives the earlier value, so a
            // second run without a new reward reports false.
            26 -> { val t = target as RewardedAdApi; val prev = (t as RewardedAd).rewarded; t.rewarded = false; val tag = "ADS_CORE".plus("_REWARDED"); Log.d(tag, "rewarded = $prev"); (payload as Function1<Boolean, Any?>).invoke(prev) }
            // The current activity's extras, when present, are carried to the payload class's
            // activity, and the current one finishes so it leaves the back stack.
            27 -> { target as Activity; val i = Intent(target, payload as Class<*>); val extras = target.intent.extras; if (extras != null) { i.putExtras(extras) }; target.startActivity(i); target.finish() }
        }
    }
}
