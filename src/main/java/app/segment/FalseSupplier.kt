/*
 * A zero-argument function object whose invocation always returns false.
 */
package app.segment

object FalseSupplier : Function0<Boolean> {
    override fun invoke():Boolean {
        return false;
    }
}
