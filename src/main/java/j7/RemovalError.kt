package j7

import app.errors.RemoverError

/** A step of the object removal failed; [messageId] is the string that names the step. */
class RemovalError(val messageId: Int) : RemoverError()
