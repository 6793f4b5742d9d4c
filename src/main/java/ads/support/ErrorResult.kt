/*
 * Result variant holding an error type and an optional message.
 */
package ads.support

data class ErrorResult(
    val errorType: ErrorType,
    val message: String? = null
) : Result {
    override fun toString(): String = "Error(errorType=$errorType, message=$message)"
}
