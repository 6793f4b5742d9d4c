/*
 * Wraps the throwable of a failed save and prints it as Failed(exception=...).
 */
package ads.support

internal data class FailedResult(
    private val exception: Throwable
) : SaveResult {
    override fun toString() = "Failed(exception=$exception)"
}
