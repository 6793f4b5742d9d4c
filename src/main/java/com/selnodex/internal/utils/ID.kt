/*
 * Wraps a string type-safely; UNSPECIFIED holds the empty string.
 */
package com.selnodex.internal.utils

@JvmInline
internal value class ID<T : String>
constructor(val value: T) {
    companion object {
        val UNSPECIFIED = ID("")
    }
}
