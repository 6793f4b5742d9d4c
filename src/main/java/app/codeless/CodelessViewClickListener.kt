/*
 * Does for plain click listeners what the item-click wrapper does: it forwards to the previous
 * OnClickListener found through ViewListenerHelper, then logs the click only while both weakly
 * held views survive.
 */
package app.codeless

import android.view.View
import app.codeless.internal.ViewListenerHelper
import app.fensatix.FensaTixHelper
import com.facebook.appevents.codeless.internal.EventBinding
import java.lang.ref.WeakReference

class CodelessViewClickListener(
    private val binding: EventBinding,
    hostView: View,
    targetView: View
) : View.OnClickListener {

    private val targetRef = WeakReference(targetView)
    private val hostRef = WeakReference(hostView)
    private val originalListener: View.OnClickListener? = ViewListenerHelper.findOnClickListener(targetView)
    val enabled: Boolean = true

    override fun onClick(view: View) {
        // Once FensaTixHelper reports this listener as crashed, clicks are ignored; any throwable
        // from forwarding or logging goes to shieldCrash instead of propagating.
        if (FensaTixHelper.isCrashed(this)) return
        try {
            originalListener?.onClick(view)
            val host = hostRef.get()
            val target = targetRef.get()
            if (host != null && target != null) {
                ClickCounter.logClick(binding, host, target)
            }
        } catch (t: Throwable) {
            FensaTixHelper.shieldCrash(this, t)
        }
    }
}
