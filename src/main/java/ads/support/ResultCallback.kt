/*
 * A single-method callback that receives one value of type T.
 */
package ads.support

fun interface ResultCallback<T> {
    fun accept(value: T)
}
