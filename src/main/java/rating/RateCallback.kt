package rating

import ads.support.ResultCallback
import app.launch.IntRanges

/** Ends the rate flow: whatever the outcome (a stored rating, the dialog's answer or no dialog at all), the next step runs once. */
class RateCallback(private val next: Runnable) : ResultCallback<Int> {
    fun onResult(result: IntRanges) = next.run()

    override fun accept(value: Int) = next.run()
}
