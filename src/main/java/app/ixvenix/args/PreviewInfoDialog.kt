/*
 * Shows a dialog with two text buttons and a close icon, each wired to DialogButtonListener with
 * its own tag. onCreateView checks that every required view exists, wraps them in CardItemData and
 * stores it in binding, which onViewCreated then reads. onStart sizes, centres, dims and styles
 * the dialog window. viewModel is only declared here; @JvmField exposes it as a plain Java field.
 */
package app.ixvenix.args

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import bindings.CardItemData
import com.solviren.hdphotoeditor.R
import actions.HomeActions

class PreviewInfoDialog : DialogFragment() {

    @JvmField
    var viewModel: HomeActions? = null
    /**
     * Null until onCreateView succeeds, and onViewCreated dereferences it with !!, so it relies on
     * that call order.
     */
    private var binding: CardItemData? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The root must be a RelativeLayout, because it is cast to one once all views are found.
        val rootView = inflater.inflate(2131558560, container, false)

        // Find views based on their IDs; a missing one is reported by its resource name
        var missingId = R.id.btn_add_contact
        val addButton = rootView.findViewById<TextView>(R.id.btn_add_contact)
        // missingId is moved forward before each lookup, so a failure names the view being sought.
        // For example, if linkTv is absent, the exception reports linkTv.
        if (addButton != null) {
            missingId = R.id.messageTxt
            // messageTxt is only checked for presence and is not passed to CardItemData.
            if (rootView.findViewById<TextView>(R.id.messageTxt) != null) {
                missingId = R.id.linkTv
                val linkText = rootView.findViewById<TextView>(R.id.linkTv)
                if (linkText != null) {
                    missingId = R.id.iv_close_icon
                    val closeIcon = rootView.findViewById<ImageView>(R.id.iv_close_icon)
                    if (closeIcon != null) {
                        val layout = rootView as RelativeLayout
                        binding = CardItemData(layout, addButton, linkText, closeIcon, 2)
                        return layout
                    }
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + rootView.resources.getResourceName(missingId)
        )
    }


    override fun onStart() {
        super.onStart()
        // Set dialog width to 90%
        val displayMetrics = context?.resources?.displayMetrics
        // On a 1080-pixel-wide screen the window gets 972 pixels, and toInt truncates any
        // fraction. With no context the resize is skipped, but gravity and dim still apply.
        val width = (displayMetrics?.widthPixels?.times(0.9))?.toInt()
        width?.let {
            dialog?.window?.setLayout(it, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        dialog?.window?.setGravity(Gravity.CENTER)

        dialog?.window?.setDimAmount(1.0f) // Full dim background

        context?.let {
            dialog?.window?.setBackgroundDrawable(
                ContextCompat.getDrawable(
                    it,
                    2131231314
                )
            )
        }
    }

    /**
     * Tags 0, 1 and 2 tell DialogButtonListener which of the three views was clicked.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set click listeners
        (binding!!.primaryView as TextView).setOnClickListener(DialogButtonListener(this, 0))

        (binding!!.secondaryView as TextView).setOnClickListener(DialogButtonListener(this, 1))

        (binding!!.iconView as ImageView).setOnClickListener(DialogButtonListener(this, 2))
    }

}
