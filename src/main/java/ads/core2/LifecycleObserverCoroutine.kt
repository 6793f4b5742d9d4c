/*
 * Launches in the owner's lifecycle scope a coroutine that waits until the owner is at least
 * STARTED, then runs the one-time flag check.
 */
package ads.core2

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

internal suspend fun LifecycleOwner.lifecycleObserverCoroutine(
    showFlagRef: Ref.ObjectRef<AtomicBoolean>, onComplete: (Boolean) -> Unit
) {
    lifecycleScope.launch {
        whenStarted {
            showFlagCoroutine(showFlagRef, onComplete)
        }
    }
}
