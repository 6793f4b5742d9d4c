package aderror

/** Why an ad did not load; code is the network's error code where there is one. */
open class AdError(message: String, val code: Int? = null) : Exception(message)
