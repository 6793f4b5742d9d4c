package modulebinding

import android.view.View
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding

/** Binding of a module host's ad strip (id ad_layout): the LinearLayout the ad goes into. */
class AdContainerBinding(val container: LinearLayout) : ViewBinding {
    override fun getRoot(): View = container

    companion object {
        @JvmStatic
        fun bind(view: View): AdContainerBinding = AdContainerBinding(view as LinearLayout)
    }
}
