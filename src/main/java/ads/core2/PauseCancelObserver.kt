/*
 * On the first pause, unregisters itself and cancels the controller's splash job, replacing it
 * with a job that, once the owner is started again, reports false through onComplete unless the
 * shared flag is already set.
 */
package ads.core2

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/**
 * Observer that cancels loading when paused
 */
class PauseCancelObserver(
    private val owner: LifecycleOwner,
    private val controller: SplashAdController,
    private val showFlagRef: Ref.ObjectRef<AtomicBoolean>,
    private val onComplete: (Boolean) -> Unit,
) : DefaultLifecycleObserver {

    override fun onPause(owner: LifecycleOwner) {
        this.owner.lifecycle.removeObserver(this)
        controller.splashJob?.cancel()
        controller.splashJob = this.owner.lifecycleScope.launch {
            this@PauseCancelObserver.owner.lifecycleObserverCoroutine(showFlagRef, onComplete)
        }
    }
}
