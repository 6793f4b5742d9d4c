package app.rate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.launch.CompleteRate
import app.launch.RateDialogFragment
import app.launch.RateResultHolder
import app.launch.WaitState
import app.makeup.ClickDispatcher
import app.launch.Rate
import com.solviren.hdphotoeditor.R

/**
 * The app's rate dialog: five stars, each tap handled by ClickDispatcher kind 14 (below
 * rateThreshold the dialog ends as BadRate after its wait; otherwise it opens the store and ends
 * as Completed).
 */
class RateDialog : RateDialogFragment() {
    val rateThreshold get() = maxStars
    val badRateState = WaitState()
    val goodRateState = WaitState()

    /** The step the dialog is on: Terminal.NEXT/PREVIOUS, or CompleteRate once a good rating is in. */
    var step: RateResultHolder? = null
    private var title: TextView? = null

    fun navigate(step: RateResultHolder) {
        this.step = step
        if (step is CompleteRate) title?.setText(R.string.rate_dialog_thanks)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val stars = LinearLayout(context)
        for (rating in 1..5) {
            stars.addView(TextView(context).apply {
                text = "★"
                textSize = 36f
                setOnClickListener(ClickDispatcher(14, this@RateDialog, Rate(rating)))
            })
        }
        title = TextView(context).apply { setText(R.string.rate_dialog_title) }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(48, 48, 48, 48)
            addView(title)
            addView(stars)
        }
    }
}
