/*
 * Reads one launch value from the activity's intent, chosen by mode: 0 gives the ConfigKeys
 * parcelable, 1 gives the project id string, and any other mode gives the ApiBackendRemoteKeys
 * parcelable. Each returns null when the value is absent, and the two parcelable modes also return
 * null when the intent has no extras.
 */
package galberio

import com.example.apibackend.common.ApiBackendRemoteKeys
import com.helper.ads.library.core.utils.ConfigKeys
import androidx.core.os.BundleCompat
import lib.module.galberio.GalbeRioMainActivity

class GalbeRioIntentProvider(
    val activity: GalbeRioMainActivity,
    val mode: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        when (mode) {
            0 -> {
                
                val intent = activity.intent
                val extras = intent.extras
                return if (extras != null) {
                    // BundleCompat.getParcelable takes the expected class, so a value stored under
                    // this key with a different type is not returned as ConfigKeys.
                    BundleCompat.getParcelable(extras, ConfigKeys.EXTRA_KEY, ConfigKeys::class.java) as ConfigKeys?
                } else {
                    null
                }
            }

            1 -> {
                
                val intent = activity.intent
                // Reads the KEY_* names, while GalbeRioResultListener writes EXTRA_KEY_* names for
                // the next activity.
                return intent.getStringExtra("KEY_PROJECT_ID")
            }

            else -> {
                
                val intent = activity.intent
                val extras = intent.extras
                return if (extras != null) {
                    BundleCompat.getParcelable(extras, "KEY_REMOTE_KEYS", ApiBackendRemoteKeys::class.java) as ApiBackendRemoteKeys?
                } else {
                    null
                }
            }
        }
    }
}
