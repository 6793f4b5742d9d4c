/*
 * Base for suspend lambdas built on ContinuationImpl that reports a fixed arity; with no
 * completion, its final toString prints the lambda form.
 */
package app.coroutines

import coroutine.Continuation2
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

abstract class ContinuationLambdaBase(final override val arity: Int, completion: Continuation2<Any?>?) :
    ContinuationImpl(completion), FunctionBase<Any> {

    final override fun toString(): String =
        if (completion == null)
            Reflection.renderLambdaToString(this)
        else
            super.toString()
}
