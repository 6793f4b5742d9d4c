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
import androidx.fragment.app.Y_2
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import com.bumptech.glide.d_2
import databinding.ResultBinding
import app.creation.CallbackDispatcher
import app.ixvenix.args.IxveNixResultFragmentArgs
import app.ixvenix.args.ResultButtonListener
import app.ixvenix.args.ResultRunnable

class IxveNixResultFragment : Fragment() {

    private val viewModel: IxveNixResultFragmentArgs by navArgs()
    lateinit var resultImage: String
    private var binding: ResultBinding? = null
    var shareHelper: ResultRunnable? = null
    /**
     * Registered during construction because launchers must exist before the fragment is created.
     */
    val activityLauncher = registerForActivityResult(Y_2(4), CallbackDispatcher(this, 7))
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read from navigation arguments; resultImage must not be accessed before onCreate.
        resultImage = viewModel.getImageUri()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(2131558564, container, false)
        // Every required child is looked up; the first missing id is reported
        var missingId = 2131362111
        // This LinearLayout and the following RelativeLayout and TextView are only checked for
        // presence and are not kept in the binding.
        if (d_2.l<LinearLayout>(2131362111, view) != null) {
            missingId = 2131362469
            if (d_2.l<RelativeLayout>(2131362469, view) != null) {
                missingId = 2131363253
                val resultView = d_2.l<ImageView>(2131363253, view)
                if (resultView != null) {
                    missingId = 2131363279
                    if (d_2.l<TextView>(2131363279, view) != null) {
                        missingId = 2131363280
                        val secondImageView = d_2.l<ImageView>(2131363280, view)
                        if (secondImageView != null) {
                            missingId = 2131363281
                            val linearLayout = d_2.l<LinearLayout>(2131363281, view)
                            if (linearLayout != null) {
                                missingId = 2131363282
                                val thirdImageView = d_2.l<ImageView>(2131363282, view)
                                if (thirdImageView != null) {
                                    missingId = 2131363332
                                    val secondLinearLayout = d_2.l<LinearLayout>(2131363332, view)
                                    if (secondLinearLayout != null) {
                                        // The layout root must be a ConstraintLayout, or this cast
                                        // throws ClassCastException.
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
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.run {
            // The index from 0 to 3 tells the listener which of the four buttons was pressed.
            actionButton.setOnClickListener(ResultButtonListener(this@IxveNixResultFragment, 0))
            secondActionButton.setOnClickListener(ResultButtonListener(this@IxveNixResultFragment, 1))

            // The load is bound to the image view's host lifecycle, and the string is used as
            // given, with no parsing here.
            val imageRequest = Glide
                .with(resultImageView)
                .load(resultImage)
            imageRequest.into(resultImageView)
            thirdActionButton.setOnClickListener(ResultButtonListener(this@IxveNixResultFragment, 2))
            fourthActionButton.setOnClickListener(ResultButtonListener(this@IxveNixResultFragment, 3))
        }
    }
}
