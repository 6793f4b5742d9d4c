package animate

import android.app.Activity
import android.content.Intent
import com.example.apibackend.common.ApiBackendRemoteKeys
import com.example.photoanimatemodule.WeldaRexMainActivity
import com.helper.ads.library.core.utils.ConfigKeys

/** The photo animate module's start intent: its ad keys and the request-limit remote keys. */
object CoroutineLauncher {
    fun createIntent(activity: Activity, configKeys: ConfigKeys?, remoteKeys: ApiBackendRemoteKeys?): Intent =
        Intent(activity, WeldaRexMainActivity::class.java).putExtra(ConfigKeys.EXTRA_KEY, configKeys).putExtra("remoteKeys", remoteKeys)
}
