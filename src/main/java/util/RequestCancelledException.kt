package util

import java.util.concurrent.CancellationException

/** The cause a running request's job is cancelled with when the user cancels that request. */
class RequestCancelledException : CancellationException("Request cancelled")
