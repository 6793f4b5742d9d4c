package app.tasks2

import android.content.DialogInterface
import android.webkit.GeolocationPermissions
import com.velberel.module.hdcamerapro.VideoFragment
import com.inmobi.media.Ua_2
import java.io.Serializable

// Handles a dialog button press for the action selected by kind.
class DialogClickListener(@JvmField val kind: Int, @JvmField val data: Serializable, @JvmField val target: Any) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Kinds 0 and 1 pass identical arguments to two different handlers on Ua_2.
        when (kind) {
            0 -> Ua_2.a(target as GeolocationPermissions.Callback, data as String, dialog, which)
            1 -> Ua_2.b(target as GeolocationPermissions.Callback, data as String, dialog, which)
            else -> {
                // The options are seconds; the fragment keeps milliseconds
                val durationMillis = (arrayOf(5, 10, 20, 40, 60, 120)[(data as IntArray)[0]] * 1000).toLong()
                // Example: index 2 gives 20 s, stored as 20000 ms. An index outside 0..5 throws
                // before anything changes.
                val fragment = target as VideoFragment
                fragment.durationMillis = durationMillis
                // The dialog closes before the fragment reacts to the new duration.
                dialog.dismiss()
                fragment.onDurationChanged()
            }
        }
    }
}
