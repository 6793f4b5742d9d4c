package adexceptions

import aderror.AdError

/** A load refused because too many attempts failed in a row. */
class AdLoadRequestLimitException(message: String) : AdError(message)

/** A load the ad network failed, with its error code. */
class AdLoadFailException(message: String, code: Int?) : AdError(message, code)
