package app.coroutines

import coroutine.Continuation2
import coroutine.ContinuationKey
import coroutine.CoroutineContext
import dispatch.CoroutineDispatcher
import dispatchinternal.DispatchedContinuation

abstract class ContinuationBase(
    completion: Continuation2<Any?>?,
    private val _context: CoroutineContext?
) : BaseContinuationImpl(completion) {
    /**
     * A null completion leaves the context null, so reading context later throws.
     */
    constructor(completion: Continuation2<Any?>?) : this(completion, completion?.context)

    override val context: CoroutineContext
        get() = _context!!

    @Transient
    private var intercepted: Continuation2<Any?>? = null

    /**
     * Built once and cached. It is wrapped in DispatchedContinuation when the context has a
     * ContinuationKey element, and is this otherwise.
     */
    fun intercepted(): Continuation2<Any?> =
        intercepted
            ?: (context[ContinuationKey]
                ?.let { DispatchedContinuation(it as CoroutineDispatcher, this) }
                ?: this)
                .also { intercepted = it }

    override fun releaseIntercepted() {
        val intercepted = intercepted
        // Only a wrapper is handed back for release. Marking it CompletedContinuation stops a
        // second release.
        if (intercepted != null && intercepted !== this) {
            context[ContinuationKey]!!.releaseInterceptedContinuation(intercepted)
        }
        this.intercepted = CompletedContinuation
    }
}
