/*
 * Builds a reward dialog whose views follow the RewardStatus in subsviewmodel and whose two
 * buttons are handled by GalbeRioClickListener. onCreateView inflates the layout and binds its
 * five required children, and onStart sizes and darkens the window. onViewCreated then attaches
 * the status observer and the click listeners. Neither subsviewmodel nor fragmentHost is set in
 * this class. subsviewmodel needs a value before the view is created for the observer to attach,
 * and fragmentHost needs one for the watch button to reach the adjustment fragment.
 */
package galberio.ui2

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ViewSwitcher
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBindings
import com.airbnb.lottie.LottieAnimationView
import databinding.DialogFaceSwapBinding
import host.FragmentHost

class GalbeRioDialogFragment : DialogFragment() {
     /**
      * Set only by onCreateView, after all five views are found; onViewCreated dereferences it
      * with !!.
      */
     var binding: DialogFaceSwapBinding?= null
     lateinit var subsviewmodel: SubscriptionViewModel
     /**
      * Read by the watch button. While it is null, ShowAd clicks only dismiss the dialog and other
      * non-Exit clicks do nothing.
      */
     var fragmentHost: FragmentHost?= null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(2131558548, container, false)
        // Id reported when a required view is missing
        var missingId = 2131362141
        rootView.run {
            // Each lookup runs only if the previous view was found, and missingId moves to the
            // next id just before that lookup. The exception therefore names the first absent
            // view: with the watch button present and the close button absent, it reports the
            // close button's id.
            val watchButton = ViewBindings.findChildViewById<View>(this, 2131362141) as AppCompatTextView?
            if (watchButton != null) {
                missingId = 2131362551
                val closeButton = ViewBindings.findChildViewById<View>(this, 2131362551) as ImageView?
                if (closeButton != null) {
                    missingId = 2131362798
                    val progressBar = ViewBindings.findChildViewById<View>(this, 2131362798) as LottieAnimationView?
                    if (progressBar != null) {
                        missingId = 2131363404
                        val textSwitcher = ViewBindings.findChildViewById<View>(this, 2131363404) as ViewSwitcher?
                        if (textSwitcher != null) {
                            missingId = 2131363551
                            val textView = ViewBindings.findChildViewById<View>(this, 2131363551) as AppCompatTextView?
                            if (textView != null) {
                                // The binding needs a LinearLayout root; any other root type
                                // throws ClassCastException here.
                                val layout = rootView as LinearLayout
                                binding = DialogFaceSwapBinding(
                                    layout,
                                    watchButton,
                                    closeButton,
                                    progressBar,
                                    textSwitcher,
                                    textView
                                )
                                return layout
                            }
                        }
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(missingId)))
        }

    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            val metrics = resources.displayMetrics
            // The dialog takes 80% of the screen width, truncated, so 1080 px gives 864 px; the
            // height wraps the content.
            val dialogWidth = (metrics.widthPixels * 0.8).toInt()
            window.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        dialog?.window?.decorView?.setBackgroundResource(android.R.color.black)

        // A dim amount of 1 fully dims everything behind the dialog.
        dialog?.window?.setDimAmount(1f)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        context?.let { context ->
            // Setup ViewModel and observers
            if (::subsviewmodel.isInitialized) {
                // Observing with viewLifecycleOwner removes the observer when this view is
                // destroyed. LiveData also delivers its current value, if there is one, as soon as
                // the observer becomes active.
                subsviewmodel.liveState.observe(viewLifecycleOwner) { status ->
                    Log.d("statuseddd", status.toString())
                    // The branches only hide views or change text and never make a view visible. A
                    // view hidden by Exit or Hidden therefore stays hidden for the rest of this
                    // view's life, and null or other statuses leave the views unchanged.
                    when (status) {
                        // Exceptions from the view updates are caught and logged under
                        // setTextErrorFailure, so a failed update does not propagate out of the
                        // observer.
                        RewardStatus.ShowAd -> try {
                            binding?.run {
                                progressBar.visibility = View.GONE
                                textView.setText("OK")
                            }
                        } catch (e: Exception) {
                            Log.d("setTextErrorFailure", e.message.toString())
                        }

                        RewardStatus.Exit -> try {
                            binding?.run {
                                progressBar.visibility = View.GONE
                                textView.visibility = View.GONE
                                textView.setText("Close")
                                textSwitcher.visibility = View.GONE
                            }
                        } catch (e: Exception) {
                            Log.d("setTextErrorFailure", e.message.toString())
                        }

                        RewardStatus.Hidden -> try {
                            binding?.run {
                                progressBar.visibility = View.GONE
                                textView.visibility = View.GONE
                                textSwitcher.visibility = View.GONE
                            }
                        } catch (e: Exception) {
                            Log.d("setTextErrorFailure", e.message.toString())
                        }

                        else -> {
                        }
                    }
                }
            }
        }

        // Click listeners
        binding!!.watchButton.setOnClickListener(GalbeRioClickListener(this@GalbeRioDialogFragment, 0))
        binding!!.closeButton.setOnClickListener(GalbeRioClickListener(this@GalbeRioDialogFragment, 1))
    }

}
