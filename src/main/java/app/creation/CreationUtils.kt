package app.creation

import android.app.Activity
import android.content.Intent
import com.helper.ads.library.core.utils.ConfigKeys
import lib.module.photocore.MyCreationActivity

/** Opens the My creations screen. */
object CreationUtils {
    /** My creations on the folder of type; the screen reads the type and keys from these extras. */
    @JvmStatic
    fun openCreations(activity: Activity, keys: ConfigKeys?, type: DirectoryType) {
        val intent = Intent(activity, MyCreationActivity::class.java)
        intent.putExtra("EXTRA_KEY_DIRECTORY_TYPE", type)
        intent.putExtra(ConfigKeys.EXTRA_KEY, keys)
        activity.startActivity(intent)
    }
}
