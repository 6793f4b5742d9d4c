package j7

import app.errors.RemoverError

/** The object remover's refusal when its quota for the model is used up. */
object QuotaReached : RemoverError()
