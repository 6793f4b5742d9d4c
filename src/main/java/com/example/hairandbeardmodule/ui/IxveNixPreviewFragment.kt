/*
 * Preview screen that shows the image whose uri arrives through navigation arguments and offers
 * editor options in a two-column grid. The steps run in order: onCreate reads the uri,
 * onCreateView builds the binding, and onViewCreated loads the image with Glide and wires the
 * listeners. Changes to the shared category selection and to the local loading flag are handled by
 * PreviewObserver in modes 0 and 1. Button clicks go to PreviewClickListener in modes 0 to 2, and
 * taps on the preview image go to a ClickDispatcher that keeps state between clicks.
 */
package com.example.hairandbeardmodule.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bindings.FragmentBinding
import makeup.handlers.FunctionObserver
import com.bumptech.glide.Glide
import androidx.viewbinding.ViewBindings
import app.makeup.ClickDispatcher
import app.makeup.EditorOptionAdapter
import app.ixvenix.args.IxveNixPreviewFragmentArgs
import app.ixvenix.args.PreviewClickListener
import app.ixvenix.args.PreviewObserver
import kotlin.jvm.internal.Ref
import viewmodel.CategoryViewModel
import app.flipview.FlipImageView

class IxveNixPreviewFragment : Fragment() {

    var binding: FragmentBinding? = null
    /**
     * Created together with the fragment, so one adapter instance serves every view this fragment
     * creates.
     */
    val adapter = EditorOptionAdapter(this)
    var previewSource: FlipImageView? = null
    /**
     * Read from the navigation arguments in onCreate; any access before that throws.
     */
    lateinit var uriBackImage: String
    var activeFlag = false
    var visibleFlag = true
    /**
     * Using activityViewModels with the same CategoryViewModel type as the home fragment gives
     * both fragments the same instance within one activity.
     */
    private val previewViewModel: CategoryViewModel by activityViewModels()
    /**
     * The navArgs delegate reads the fragment arguments lazily on first access.
     */
    private val paramsViewModel: IxveNixPreviewFragmentArgs by navArgs()
    /**
     * Starts as false and is observed in onViewCreated through PreviewObserver in mode 1.
     */
    val loadingLiveData: MutableLiveData<Boolean> = MutableLiveData(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        uriBackImage = paramsViewModel.getImageUri()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(2131558563, container, false)
        // Every required child is looked up; the first missing id is reported
        var missingId = 2131362166
        val frameLayout = ViewBindings.findChildViewById<FrameLayout>(view, 2131362166)
        if (frameLayout != null) {
            missingId = 2131362230
            val constraintLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362230)
            if (constraintLayout != null) {
                missingId = 2131362686
                val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, 2131362686)
                if (recyclerView != null) {
                    missingId = 2131363217
                    val imageView = ViewBindings.findChildViewById<ImageView>(view, 2131363217)
                    if (imageView != null) {
                        missingId = 2131363218
                        val secondImageView = ViewBindings.findChildViewById<ImageView>(view, 2131363218)
                        if (secondImageView != null) {
                            missingId = 2131363219
                            if (ViewBindings.findChildViewById<TextView>(view, 2131363219) != null) {
                                missingId = 2131363220
                                if (ViewBindings.findChildViewById<RelativeLayout>(view, 2131363220) != null) {
                                    missingId = 2131363221
                                    val thirdImageView = ViewBindings.findChildViewById<ImageView>(view, 2131363221)
                                    if (thirdImageView != null) {
                                        missingId = 2131363222
                                        val titleView = ViewBindings.findChildViewById<TextView>(view, 2131363222)
                                        if (titleView != null) {
                                            // The TextView and RelativeLayout children are only
                                            // checked for presence and are not stored in
                                            // FragmentBinding.
                                            val root = view as RelativeLayout
                                            binding = FragmentBinding(root, frameLayout, constraintLayout, recyclerView, imageView, secondImageView, thirdImageView, titleView)
                                            return root
                                        }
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
        // Glide ties the request to the view's lifecycle; fitCenter scales the image to fit inside
        // the view while keeping its aspect ratio.
        Glide.with(binding!!.previewImage as ImageView)
            .load(uriBackImage)
            .fitCenter()
            .into(binding!!.previewImage as ImageView)
        binding!!.actionButton.setOnClickListener(PreviewClickListener(this, 0))


        // Both observers use viewLifecycleOwner, so they are removed when the view is destroyed
        // and added again when it is recreated.
        previewViewModel.selectedCategory.observe(viewLifecycleOwner, FunctionObserver(7,PreviewObserver(this, 0)))
        loadingLiveData.observe(viewLifecycleOwner, FunctionObserver(7,PreviewObserver(this, 1)))
        binding!!.run {
            (optionsList as RecyclerView).layoutManager = GridLayoutManager(context, 2)
            (optionsList as RecyclerView).adapter = adapter
            secondActionButton.setOnClickListener(PreviewClickListener(this@IxveNixPreviewFragment, 1))
            // One BooleanRef is shared with the single ClickDispatcher, so its value persists
            // across taps on the preview image.
            val clickState = Ref.BooleanRef()
            (previewImage as ImageView).setOnClickListener(ClickDispatcher(17, clickState, this@IxveNixPreviewFragment))
            thirdActionButton.setOnClickListener(PreviewClickListener(this@IxveNixPreviewFragment, 2))
        }
    }

}
