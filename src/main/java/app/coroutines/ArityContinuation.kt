/*
 * Base for suspend lambdas that reports a fixed arity and, when it has no completion, prints
 * itself in lambda form.
 */
package app.coroutines

import kotlin.coroutines.Continuation as Continuation2
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

abstract class ArityContinuation(override val arity: Int, completion: Continuation2<Any?>?) :
    ContinuationBase(completion), FunctionBase<Any> {

    override fun toString(): String =
        if (completion == null)
            Reflection.renderLambdaToString(this)
        else
            super.toString()
}
