package debug

import android.view.View
import com.library.libraryapplovin.AppLovinAdFactory

/** A long press opens the ad network's mediation debugger panel (kind 1: the onboarding screen). */
class MediationDebuggerLongClickListener(val kind: Int) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        AppLovinAdFactory().showDebuggerPanel(view.context)
        return true
    }
}
