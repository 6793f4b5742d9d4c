package adjust

import android.util.Log
import com.adjust.sdk.OnAdidReadListener

/** Logs the Adjust device id read at start. */
class AdidReadCallback : OnAdidReadListener {
    override fun onAdidRead(adid: String?) {
        Log.d("ADJUST", "adid: $adid")
    }
}
