package app.utils

import ads.support.RemoteConfigHelper
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay

internal suspend fun timeoutCoroutine(
    timedOut: Ref.BooleanRef,
    callback: (Boolean) -> Unit
) {
    // Remote value is in seconds; falls back to 5 s when not set
    val defaultTimeout = RemoteConfigHelper.getLong("paywall_loading_timeout")
    // For example, 3 gives 3000 ms. Zero or negative falls back to 5000 ms.
    val timeoutMs = if (defaultTimeout > 0) defaultTimeout * 1000 else 5000
    delay(timeoutMs)
    // A timeout is reported only if timedOut was not set meanwhile.
    if (!timedOut.element) callback.invoke(true)
}
