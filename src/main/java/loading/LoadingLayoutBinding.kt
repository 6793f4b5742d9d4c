package loading

import android.view.View
import androidx.viewbinding.ViewBinding

/** View binding of the background changer's included loading overlay; container is its root. */
class LoadingLayoutBinding(private val rootView: View, @JvmField val container: View) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): LoadingLayoutBinding = LoadingLayoutBinding(view, view)
    }
}
