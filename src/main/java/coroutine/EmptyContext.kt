/*
 * The empty coroutine context as a single object: get returns null, fold returns its seed, plus
 * returns the other context and minusKey returns itself, and readResolve maps deserialized copies
 * back to this one instance.
 */
package coroutine

import java.io.Serializable
import kotlin.jvm.functions.Function2

object EmptyContext : CoroutineContext, Serializable {

    private fun readResolve(): Any = EmptyContext

    override fun <E : CoroutineContextElement> get(key: ContextKey): E? = null

    override fun <R> fold(initial: R, function: Function2<R, CoroutineContextElement, R>): R = initial

    override fun plus(context: CoroutineContext): CoroutineContext = context

    override fun minusKey(key: ContextKey): CoroutineContext = this

    override fun hashCode(): Int = 0

    override fun toString(): String = "EmptyCoroutineContext"
}
