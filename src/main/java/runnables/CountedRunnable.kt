package runnables

/** Runs block at most times times, so a callback reached both by the ad and by its fallback runs once. */
class CountedRunnable(private val block: Runnable, private var times: Int) : Runnable {
    override fun run() {
        if (times > 0) {
            times--
            block.run()
        }
    }
}
