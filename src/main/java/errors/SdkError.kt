package errors

/** An ad SDK's failure: its error code and, when it gave one, its message. */
class SdkError(val code: Int, val message: String?)
