/*
 * A base for coroutine context elements that keeps its key and passes fold, get, minusKey and plus
 * to shared helpers in ElementDefaults, casting each untyped result to the type the caller asks
 * for.
 */
package coroutine

import kotlin.jvm.functions.Function2
import support.ElementDefaults

abstract class ContextElement(
    override val key: ContextKey
) : CoroutineContextElement {

    /**
     * The cast to R is unchecked, so a helper result of the wrong type surfaces only where the
     * caller uses it.
     */
    override fun <R> fold(initial: R, function: Function2<R, CoroutineContextElement, R>): R =
        ElementDefaults.foldElement(this, initial, function) as R

    override fun <E : CoroutineContextElement> get(key: ContextKey): E? =
        ElementDefaults.getElement(this, key) as E?

    override fun minusKey(key: ContextKey): CoroutineContext =
        ElementDefaults.minusElementKey(this, key)

    override fun plus(context: CoroutineContext): CoroutineContext =
        ElementDefaults.plusContext(this, context)
}
