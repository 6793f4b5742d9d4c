package app.tasks2

import android.content.DialogInterface
import com.velberel.module.hdcamerapro.VideoFragment
import java.io.Serializable

// The OK button of the video duration dialog.
class DialogClickListener(@JvmField val kind: Int, @JvmField val data: Serializable, @JvmField val target: Any) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // The options are seconds; the fragment keeps milliseconds
        val durationMillis = (arrayOf(5, 10, 20, 40, 60, 120)[(data as IntArray)[0]] * 1000).toLong()
        // Example: index 2 gives 20 s, stored as 20000 ms. An index outside 0..5 throws
        // before anything changes.
        val fragment = target as VideoFragment
        fragment.maxDuration = durationMillis
        // The dialog closes before the fragment reacts to the new duration.
        dialog.dismiss()
        fragment.onDurationChanged()
    }
}
