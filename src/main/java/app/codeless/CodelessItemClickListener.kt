/*
 * Wraps an AdapterView's item-click handling so that each click first runs the listener the target
 * had when this wrapper was built, then reports the click through ClickCounter.logClick.
 */
package app.codeless

import android.view.View
import android.widget.AdapterView
import com.facebook.appevents.codeless.internal.EventBinding
import java.lang.ref.WeakReference

class CodelessItemClickListener(
    private val binding: EventBinding,
    hostView: View,
    targetView: AdapterView<*>
) : AdapterView.OnItemClickListener {

    private val targetRef = WeakReference(targetView)
    private val hostRef = WeakReference(hostView)
    /**
     * Captured once here, so a listener set on the target later is never forwarded to.
     */
    private val originalListener: AdapterView.OnItemClickListener? = targetView.onItemClickListener
    val enabled: Boolean = true

    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        originalListener?.onItemClick(parent, view, position, id)

        val host = hostRef.get()
        val target = targetRef.get()
        // Both views are held weakly; once either is collected the click is still forwarded but
        // not logged.
        if (host != null && target != null) {
            ClickCounter.logClick(binding, host, target)
        }
    }
}
