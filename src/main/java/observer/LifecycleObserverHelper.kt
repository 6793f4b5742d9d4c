package observer

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import component.ComponentContextWrapper

/** Drops the context wrapper's inflater when the fragment is destroyed (kind 3: Hilt's fragment context wrapper). */
class LifecycleObserverHelper(private val wrapper: ComponentContextWrapper, private val kind: Int) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) wrapper.inflater = null
    }
}
