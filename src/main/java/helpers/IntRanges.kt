/*
 * Starts two feature modules from an activity, each given the ad configuration under the extra key
 * that module reads.
 */
package helpers

import android.app.Activity
import android.content.Intent
import com.example.makeupmodule.MakeUpMainActivity
import com.helper.ads.library.core.utils.ConfigKeys
import com.velberel.module.zalvono.SelectionActivity

/** Opens the background changer (its "configKeys" extra) and the make-up module (ConfigKeys.EXTRA_KEY). */
object IntRanges {
    fun openBackgroundChanger(activity: Activity, configKeys: ConfigKeys?) {
        // This uses the literal "configKeys" key, while openMakeUp uses ConfigKeys.EXTRA_KEY. A
        // null configKeys is still put as an extra.
        activity.startActivity(Intent(activity, SelectionActivity::class.java).putExtra("configKeys", configKeys))
    }

    fun openMakeUp(activity: Activity, configKeys: ConfigKeys?) {
        activity.startActivity(Intent(activity, MakeUpMainActivity::class.java).putExtra(ConfigKeys.EXTRA_KEY, configKeys))
    }
}
