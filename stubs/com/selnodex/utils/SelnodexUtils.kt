// Stand-in for the Selnodex subscription SDK (Adapty-like billing SDK, not to be had): its result,
// callback, log level and time types.
package com.selnodex.utils

import com.selnodex.errors.SelnodexError

enum class SelnodexLogLevel { NONE, VERBOSE }

sealed class SelnodexResult<out T> {
    class Success<T>(val value: T) : SelnodexResult<T>()
    class Error(val error: SelnodexError) : SelnodexResult<Nothing>()
}

fun interface ResultCallback<T> {
    fun onResult(result: SelnodexResult<T>)
}

fun interface ErrorCallback {
    fun onResult(error: SelnodexError?)
}

class TimeInterval(val millis: Long)

val Int.seconds: TimeInterval get() = TimeInterval(this * 1000L)
