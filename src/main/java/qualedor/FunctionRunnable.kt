/*
 * Adapts a no-argument function to Runnable: run calls it, and kind is stored alongside it without
 * being read here.
 */
package qualedor

internal class FunctionRunnable(
    val kind: Int,
    private val function: () -> Unit
) : Runnable {
    override fun run() {
        function()
    }
}
