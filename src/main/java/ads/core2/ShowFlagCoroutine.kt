/*
 * Invokes callback with false only for the first caller to flip the shared flag.
 */
package ads.core2

import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref

internal suspend fun showFlagCoroutine(flagRef: Ref.ObjectRef<AtomicBoolean>, callback: (Boolean) -> Unit) {
    if (flagRef.element.compareAndSet(false, true))
        callback(false)
}
