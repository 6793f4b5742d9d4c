/*
 * Final screen that loads the result image from the uri in navigation arguments into an ImageView
 * with Glide. It attaches four buttons to ResultButtonListener in modes 0 to 3. A
 * permission-request launcher is registered at construction, and its granted or denied result goes
 * to CallbackDispatcher in mode 7. The uri is read in onCreate and the binding is built in
 * onCreateView, so onViewCreated depends on both having run.
 */
package com.example.hairandbeardmodule.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.activity.result.contract.ActivityResultContracts
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import androidx.viewbinding.ViewBindings
import databinding.ResultBinding
import app.creation.CallbackDispatcher
import app.ixvenix.args.IxveNixResultFragmentArgs
import app.ixvenix.args.ResultButtonListener
import app.ixvenix.args.ResultRunnable

class IxveNixResultFragment : Fragment() {

    /**
     * The navArgs delegate reads the fragment arguments lazily, here on first use in onCreate.
     */
    private val viewModel: IxveNixResultFragmentArgs by navArgs()
    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var resultImage: String
    private var binding: ResultBinding? = null
    /**
     * Starts as null and is not assigned anywhere in this class.
     */
    var shareHelper: ResultRunnable? = null
    /**
     * The RequestPermission contract delivers a Boolean that is true when the permission is
     * granted; registration happens during construction, which is early enough for
     * registerForActivityResult.
     */
    val activityLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { CallbackDispatcher(this, 7).onActivityResult(it) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        resultImage = viewModel.getImageUri()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(2131558564, container, false)
        // Every required child is looked up; the first missing id is reported
        var missingId = 2131362111
        if (ViewBindings.findChildViewById<LinearLayout>(view, 2131362111) != null) {
            missingId = 2131362469
            if (ViewBindings.findChildViewById<RelativeLayout>(view, 2131362469) != null) {
                missingId = 2131363253
                val resultView = ViewBindings.findChildViewById<ImageView>(view, 2131363253)
                if (resultView != null) {
                    missingId = 2131363279
                    if (ViewBindings.findChildViewById<TextView>(view, 2131363279) != null) {
                        missingId = 2131363280
                        val secondImageView = ViewBindings.findChildViewById<ImageView>(view, 2131363280)
                        if (secondImageView != null) {
                            missingId = 2131363281
                            val linearLayout = ViewBindings.findChildViewById<LinearLayout>(view, 2131363281)
                            if (linearLayout != null) {
                                missingId = 2131363282
                                val thirdImageView = ViewBindings.findChildViewById<ImageView>(view, 2131363282)
                                if (thirdImageView != null) {
                                    missingId = 2131363332
                                    val secondLinearLayout = ViewBindings.findChildViewById<LinearLayout>(view, 2131363332)
                                    if (secondLinearLayout != null) {
                                        // The first LinearLayout, the RelativeLayout and the
                                        // TextView are only checked for presence; ResultBinding
                                        // keeps the other five children.
                                        val root = view as ConstraintLayout
                                        binding = ResultBinding(root, resultView, secondImageView, linearLayout, thirdImageView, secondLinearLayout, 1)
                                        return root
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the name of the first missing id for the error message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.run {
            actionButton.setOnClickListener(ResultButtonListener(this@IxveNixResultFragment, 0))
            secondActionButton.setOnClickListener(ResultButtonListener(this@IxveNixResultFragment, 1))

            // No transformation is applied, so the image is scaled according to the ImageView's
            // own scale type.
            val imageRequest = Glide
                .with(resultImageView)
                .load(resultImage)
            imageRequest.into(resultImageView)
            thirdActionButton.setOnClickListener(ResultButtonListener(this@IxveNixResultFragment, 2))
            fourthActionButton.setOnClickListener(ResultButtonListener(this@IxveNixResultFragment, 3))
        }
    }
}
