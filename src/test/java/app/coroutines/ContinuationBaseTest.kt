package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test

class ContinuationBaseTest {

    private class Step(completion: Continuation<Any?>) : ContinuationBase(completion) {
        override fun invokeSuspend(result: Result<Any?>): Any? = result.getOrNull()
    }

    private fun completion(context: CoroutineContext) = object : Continuation<Any?> {
        override val context = context
        override fun resumeWith(result: Result<Any?>) {}
    }

    @Test
    fun interceptedWrapsOnceWhenTheContextHasADispatcher() {
        val step = Step(completion(Dispatchers.Default))
        val wrapped = step.intercepted()
        assertNotSame(step, wrapped)
        assertSame(wrapped, step.intercepted())
    }

    @Test
    fun interceptedIsItselfWithoutADispatcher() {
        val step = Step(completion(EmptyCoroutineContext))
        assertSame(step, step.intercepted())
    }
}
