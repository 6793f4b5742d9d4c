package ads.core

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import android.app.Activity
import kotlinx.coroutines.CoroutineScope

/** Init progress of an ad network before a result: not started, or running. */
sealed class AdStatus {
    object Idle : AdStatus()
    object Initializing : AdStatus()
}

/** How a network's init ended. */
sealed interface AdNetworkResult

object InitSuccess : AdNetworkResult

/** A failed init; a later tryNetworkInit starts over from it. */
open class AdStatusError(val error: Any?)

class InitFailure(error: Any?) : AdStatusError(error), AdNetworkResult

/** The network's init result, once there is one. */
class AdStateFlow(private val state: StateFlow<Any>) : Flow<AdNetworkResult> {
    override suspend fun collect(collector: FlowCollector<AdNetworkResult>) {
        state.collect { if (it is AdNetworkResult) collector.emit(it) }
    }
}

/** Runs the network's init and stores its result as the manager's state. */
class InitAdNetworkJob(private val manager: AdNetworkManager, private val activity: Activity) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        manager.initNetwork(activity) { manager._state.value = InitSuccess }
    }
}
