// Stand-in for the Selnodex subscription SDK (Adapty-like billing SDK, not to be had): its error.
package com.selnodex.errors

class SelnodexError(message: String, val selnodexErrorCode: Code = Code.UNKNOWN, cause: Throwable? = null) :
    Exception(message, cause) {
    enum class Code { UNKNOWN, BILLING_UNAVAILABLE }
}
