package j7

import app.errors.RemoverError

/** The object remover's refusal when its usage limit for the model is reached. */
object LimitReached : RemoverError()
