package app.ixvenix.args

import androidx.core.view.isVisible
import com.example.hairandbeardmodule.api.IxveNixObject
import com.example.hairandbeardmodule.ui.IxveNixPreviewFragment

class PreviewObserver(
    private val fragment: IxveNixPreviewFragment,
    private val action: Int
) : (Any?) -> Unit {
    /**
     * Action 0 expects a List of IxveNixObject and redraws the whole list; other actions expect a
     * Boolean for the retry button.
     */
    override fun invoke(p1: Any?) {
        when (action) {
            0 -> {
                fragment.adapter.apply {
                    items = p1 as List<IxveNixObject>
                    notifyDataSetChanged()
                }
            }
            else -> {
                fragment.binding!!.previewRetryBtn.isVisible = p1 as Boolean
            }
        }
    }
}
