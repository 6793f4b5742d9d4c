/*
 * Action reporting that a request failed, carrying the RemoverError that describes it.
 */
package app.galnorio

import app.errors.RemoverError

data class RequestSentFailed(val error: RemoverError) : RemoverAction
