/*
 * Pairs a mutex of type a_2 with an optional, replaceable j_2 subscriber.
 */
package app.session

import F9.j_2
import sd.a_2

internal data class Dependency(
    val mutex: a_2,
    var subscriber: j_2? = null,
)
