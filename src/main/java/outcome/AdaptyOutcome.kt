package outcome

/** The result of a subscription-provider request: Success holds its value, Failure the error. */
sealed class AdaptyOutcome {
    abstract val value: Any
}

class Success(override val value: Any) : AdaptyOutcome()

class Failure(val message: String?, val code: String, val cause: Throwable?) : AdaptyOutcome() {
    // A failed request has no value: reading it throws, which ends the request waiting for it.
    override val value: Any get() = throw IllegalStateException("$code: $message", cause)
}
