package ads.core2

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import ads.format.NativeAdBinder
import adstate.AdState
import java.lang.ref.WeakReference

/**
 * Base for ads shown inside a screen's layout (native ads): it keeps the container and activity
 * the ad renders into, the render action run on every new state, and the view on show.
 */
abstract class AdBase(adUnitId: String) : AdLoader(adUnitId) {
    abstract val binder: NativeAdBinder
    /** The ad's height in dp, which a placeholder reserves while the first ad loads. */
    abstract val height: Int
    abstract var sortKey: Int?

    /** The last load's revenue per mille; null after a failure. */
    var lastRevenue: Int? = null
    var containerRef: WeakReference<LinearLayout>? = null
    var activityRef: WeakReference<Activity>? = null
    @JvmField var viewRef: WeakReference<View>? = null
    /** How many ad views were shown; while 0, a placeholder stands in during a load. */
    var loadState = 0

    /** Renders a state into the container (an AdViewBinder of branch 0); runs on every new state. */
    var renderAction: ((Any) -> Any)? = null

    init {
        resumeCallback = { state -> renderAction?.invoke(state) }
    }

    /** The state to render at once when a container is attached. */
    val loadedAd: AdState?
        get() = lastState

    /** Remembers the activity and starts a load unless one is pending or done. */
    fun bindActivity(activity: Activity) {
        activityRef = WeakReference(activity)
        loadForActivity(activity)
    }

    fun adHeight(): Int = height

    /** The binder of this ad's own layout, built on first use; null when the network's view is used as it comes. */
    open fun nativeBinder(): Lazy<Any?>? = null

    fun showView(view: View) {
        loadState++
        logDebug("shown in container")
    }

    fun setViewRef(ref: WeakReference<View>) {
        viewRef = ref
    }

    /** Native ads wait for no timeout of their own. */
    open fun timeoutMs(): Long? = null
}
