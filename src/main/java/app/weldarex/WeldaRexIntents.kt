package app.weldarex

import android.app.Activity
import android.content.Intent
import com.example.apibackend.common.ApiBackendRemoteKeys
import com.example.photoanimatemodule.WeldaRexMainActivity
import com.helper.ads.library.core.utils.ConfigKeys

/** Intents that open the photo-animate module's main screen. */
object WeldaRexIntents {

    /**
     * Opens WeldaRexMainActivity in a new task with the keys under the extras it reads
     * (ConfigKeys.EXTRA_KEY and "remoteKeys"); null keys are stored as null extras.
     */
    fun newIntent(activity: Activity, configKeys: ConfigKeys?, remoteKeys: ApiBackendRemoteKeys?): Intent {
        val intent = Intent(activity, WeldaRexMainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtra(ConfigKeys.EXTRA_KEY, configKeys)
        intent.putExtra("remoteKeys", remoteKeys)
        return intent
    }
}
