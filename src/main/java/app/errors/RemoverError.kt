package app.errors

/** Why an object-remover request could not be sent: the failure the sending raised. */
class RemoverError(val cause: Throwable)
