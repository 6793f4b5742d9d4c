package adjust

import android.util.Log
import com.adjust.sdk.AdjustAttribution
import com.adjust.sdk.OnAttributionReadListener

/** Logs the attribution Adjust reports at start. */
class AttributionReadCallback : OnAttributionReadListener {
    override fun onAttributionRead(attribution: AdjustAttribution) {
        Log.d("ADJUST", "attribution: $attribution")
    }
}
