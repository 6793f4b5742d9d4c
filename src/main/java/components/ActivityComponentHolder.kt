package components

import android.app.Activity
import main.ActivityComponentImpl

/**
 * Hilt's ActivityComponentManager (and, as source, its retained component manager): builds the
 * activity's component once.
 */
class ActivityComponentHolder(val owner: Activity, private val retained: Boolean = false) {
    private val component by lazy { ActivityComponentImpl(owner) }

    /** The activity manager's retained manager; the retained manager's activity. */
    val source: Any get() = if (retained) owner else ActivityComponentHolder(owner, true)

    fun generatedComponent(): Any = component
}
