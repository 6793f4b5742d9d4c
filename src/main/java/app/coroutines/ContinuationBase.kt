// BaseContinuationImpl/CompletedContinuation/DispatchedContinuation are internal to the Kotlin libraries
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.coroutines

import kotlin.coroutines.Continuation as Continuation2
import kotlin.coroutines.ContinuationInterceptor as ContinuationKey
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.CompletedContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.internal.DispatchedContinuation

abstract class ContinuationBase(
    completion: Continuation2<Any?>?,
    private val _context: CoroutineContext?
) : BaseContinuationImpl(completion) {
    constructor(completion: Continuation2<Any?>?) : this(completion, completion?.context)

    /**
     * Throws when no context was given, as happens when a null completion is passed to the
     * one-argument constructor.
     */
    override val context: CoroutineContext
        get() = _context!!

    @Transient
    private var intercepted: Continuation2<Any?>? = null

    /**
     * Built on first call: wraps this in a DispatchedContinuation when the context has an
     * interceptor, which is cast to CoroutineDispatcher, or else uses this itself; later calls
     * return the cached value.
     */
    fun intercepted(): Continuation2<Any?> =
        intercepted
            ?: (context[ContinuationKey]
                ?.let { DispatchedContinuation(it as CoroutineDispatcher, this) }
                ?: this)
                .also { intercepted = it }

    override fun releaseIntercepted() {
        val intercepted = intercepted
        // Nothing is handed back to the interceptor when no wrapper was made or the cached value
        // is this itself.
        if (intercepted != null && intercepted !== this) {
            context[ContinuationKey]!!.releaseInterceptedContinuation(intercepted)
        }
        // Non-null marker, so a later intercepted() call returns it instead of building a new
        // wrapper.
        this.intercepted = CompletedContinuation
    }
}
