package launch

import android.content.Context
import android.content.Intent
import com.example.apibackend.common.ApiBackendRemoteKeys
import com.example.photoanimatemodule.WeldaRexMainActivity
import com.helper.ads.library.core.utils.ConfigKeys

object LaunchIntents {
    /** The photo-animate module's main screen, with the extras it reads (ConfigKeys.EXTRA_KEY, "remoteKeys"). */
    @JvmStatic
    fun create(context: Context, keys: ConfigKeys?, remoteKeys: ApiBackendRemoteKeys?): Intent =
        Intent(context, WeldaRexMainActivity::class.java)
            .putExtra(ConfigKeys.EXTRA_KEY, keys)
            .putExtra("remoteKeys", remoteKeys)
}
