package app.errors

/** Why an object-remover request could not be sent (j7.RemovalError names the failed step). */
open class RemoverError
