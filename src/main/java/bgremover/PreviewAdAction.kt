package bgremover

import androidx.lifecycle.lifecycleScope
import app.zalvono.processing.PreviewVisibilityTask
import app.zalvono.processing.SaveBitmapTask
import com.velberel.module.zalvono.PreviewActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** What the preview screen does after its ad: 0 shows the loading overlay and saves, 1 shares. */
class PreviewAdAction(@JvmField val activity: PreviewActivity, @JvmField val kind: Int) : Runnable {
    override fun run() {
        if (kind == 0) {
            activity.runOnUiThread(PreviewVisibilityTask(activity, 0))
            activity.lifecycleScope.launch(Dispatchers.Default) {
                SaveBitmapTask(activity)()
            }
        } else {
            activity.shareImage()
        }
    }
}
