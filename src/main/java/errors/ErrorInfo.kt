package errors

/** A failure of a server job's steps, shown to the user as the text [messageId]. */
open class ErrorInfo(val messageId: Int)
