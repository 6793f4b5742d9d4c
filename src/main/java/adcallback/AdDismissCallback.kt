package adcallback

import androidx.lifecycle.ViewModelProvider
import app.main.HomeTutorialFragment
import app.module.launch.HomeTutorialViewModel
import com.helper.ads.library.core.utils.CoreSharedPreferences

/**
 * Runs when an interstitial closes; kind 1: the home tutorial counts this showing (its page type
 * and the three-showings limit come from the count), marks the tutorial done and closes.
 */
class AdDismissCallback(private val kind: Int, private val target: Any, private val startHome: Boolean) : Runnable {
    override fun run() {
        val fragment = target as HomeTutorialFragment
        val activity = fragment.activity ?: return
        val pref = CoreSharedPreferences.pref
        pref?.edit()?.putInt("perfpic.home_tutorial.showed_count", pref.getInt("perfpic.home_tutorial.showed_count", 0) + 1)?.apply()
        ViewModelProvider(activity)[HomeTutorialViewModel::class.java].tutorialCompleted.value = true
        fragment.dismissAllowingStateLoss()
    }
}
