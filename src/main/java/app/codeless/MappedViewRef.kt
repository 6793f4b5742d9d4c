/*
 * Pairs a weakly held view with its string key; view becomes null once collected.
 */
package app.codeless

import android.view.View
import java.lang.ref.WeakReference

class MappedViewRef(view: View, val viewMapKey: String) {
    private val viewRef = WeakReference(view)
    val view: View?
        get() = viewRef.get()
}
