/*
 * Reads launch arguments from a SelviZoMainActivity's intent on each invoke. Kind 0 returns the
 * project id string, and every other kind returns the ConfigKeys parcelable.
 */
package app.camera

import ad.BundleUtils
import android.content.Intent
import com.helper.ads.library.core.utils.ConfigKeys
import lib.module.selvizo.SelviZoMainActivity

class ActivityArgs : Function0<Any?> {
    @JvmField
    val activity: SelviZoMainActivity
    @JvmField
    val kind: Int

    constructor(activity: SelviZoMainActivity, kind: Int) {
        this.kind = kind
        this.activity = activity
    }

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                // Returns null when the intent has no string under this key.
                return activity.intent.getStringExtra("KEY_PROJECT_ID")
            }
            else -> {
                val intent: Intent = activity.intent
                val key = ConfigKeys.EXTRA_KEY
                val extras = intent.extras
                // Without an extras bundle the result is null and no parcelable lookup happens. A
                // missing key also gives null.
                return (if (extras != null) {
                    BundleUtils.getParcelableCompat(extras, key, ConfigKeys::class.java)
                } else {
                    null
                }) as ConfigKeys?
            }
        }
    }
}
