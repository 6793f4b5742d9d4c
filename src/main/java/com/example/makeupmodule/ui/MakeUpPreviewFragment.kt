/*
 * Shows the chosen image and lets the user edit it. A horizontal list of fifteen editor option
 * labels feeds EditorOptionAdapter, and a two-column grid lists the items from the view model's
 * liveData. Next draws optionsLayout to a PNG in the cache directory and passes that file's uri on
 * to result_fragment. Back and close both navigate up.
 */
package com.example.makeupmodule.ui

import app.makeup.EditorOptionAdapter
import app.makeup.ItemAdapter
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import androidx.viewbinding.ViewBindings
import com.solviren.hdphotoeditor.R
import databinding.PreviewLayoutHolder
import makeup.handlers.MakeUpPreviewFragmentArgs
import app.viewmodel.AppViewModel

class MakeUpPreviewFragment : Fragment() {
    var binding: PreviewLayoutHolder? = null
    lateinit var imageUri: String
    val navArgs: MakeUpPreviewFragmentArgs by navArgs()
    val viewModel: AppViewModel by viewModels()
    /**
     * Starts at 0. Each change rebinds the whole item grid through its observer in onViewCreated.
     */
    val selectedPosition = MutableLiveData(0)
    /**
     * Created with the fragment, so it outlives each view and is attached again to the new
     * RecyclerView whenever the view is recreated.
     */
    val adapter = ItemAdapter(this)
    /**
     * When next is clicked, only the entries that are FlipImageView are affected, because their
     * control items are hidden before the capture.
     */
    val items = ArrayList<Any>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read in onCreate, so imageUri is set before any view exists. Reading it earlier throws
        // because it is lateinit.
        imageUri = navArgs.imageUri
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.make_up_preview, container, false)

        // Fails on the first required view that the layout lacks
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(id)))

        // Each required view is checked in turn. The text view and relative layout are only
        // checked, not kept.
        val imageContainer = ViewBindings.findChildViewById<FrameLayout>(rootView, 2131362166) ?: missingView(2131362166)
        val optionRecycler = ViewBindings.findChildViewById<RecyclerView>(rootView, 2131362182) ?: missingView(2131362182)
        val optionsLayout = ViewBindings.findChildViewById<ConstraintLayout>(rootView, 2131362230) ?: missingView(2131362230)
        ViewBindings.findChildViewById<TextView>(rootView, 2131362503) ?: missingView(2131362503)
        val itemRecycler = ViewBindings.findChildViewById<RecyclerView>(rootView, 2131362686) ?: missingView(2131362686)
        val backButton = ViewBindings.findChildViewById<ImageView>(rootView, 2131363217) ?: missingView(2131363217)
        val closeButton = ViewBindings.findChildViewById<ImageView>(rootView, 2131363218) ?: missingView(2131363218)
        ViewBindings.findChildViewById<RelativeLayout>(rootView, 2131363219) ?: missingView(2131363219)
        val previewImage = ViewBindings.findChildViewById<ImageView>(rootView, 2131363221) ?: missingView(2131363221)
        val nextButton = ViewBindings.findChildViewById<TextView>(rootView, 2131363222) ?: missingView(2131363222)
        val root = rootView as RelativeLayout
        binding = PreviewLayoutHolder(
            root,
            imageContainer,
            optionRecycler,
            optionsLayout,
            itemRecycler,
            backButton,
            closeButton,
            previewImage,
            nextButton
        )
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Glide is tied to the image view, so the request ends with the view.
        Glide.with(binding!!.previewImage)
            .load(imageUri)
            .into(binding!!.previewImage)

        // The labels are built and attached only when the fragment has a context. They are passed
        // in this order, fifteen of them.
        context?.let { ctx ->
            val options = listOf(
                ctx.getString(2132017275),
                ctx.getString(2132017341),
                ctx.getString(2132017416),
                ctx.getString(2132017443),
                ctx.getString(2132017501),
                ctx.getString(2132017502),
                ctx.getString(2132017500),
                ctx.getString(2132017503),
                ctx.getString(2132017567),
                ctx.getString(2132017574),
                ctx.getString(2132017572),
                ctx.getString(2132017594),
                ctx.getString(2132017724),
                ctx.getString(2132017813),
                ctx.getString(2132017960)
            )

            val editorOptionAdapter = EditorOptionAdapter(this, options)
            val layoutManager = LinearLayoutManager(ctx, LinearLayoutManager.HORIZONTAL, false)
            binding!!.optionRecycler.layoutManager = layoutManager
            binding!!.optionRecycler.adapter = editorOptionAdapter
        }

        binding!!.backButton.setOnClickListener {
            findNavController().navigateUp()
        }

        // Two columns, so each row holds two items.
        binding!!.itemRecycler.layoutManager = GridLayoutManager(context, 2)

        binding!!.itemRecycler.adapter = adapter
        // Observing with viewLifecycleOwner drops the observer when the view is destroyed. A null
        // value shows an empty grid, and every update redraws the whole grid.
        viewModel.liveData.observe(viewLifecycleOwner) {
            adapter.items = it ?: emptyList<Any>()
            adapter.notifyDataSetChanged()
        }

        binding!!.nextButton.setOnClickListener {
            val destinationId = R.id.result_fragment
            // The photo with its make-up overlays is drawn to a cache file, whose uri goes on.
            val frame = binding!!.optionsLayout
            items.forEach { (it as? app.flipview.FlipImageView)?.setControlItemsHidden(true) }   // the overlays without their handles
            // createBitmap throws for a width or height of 0, so a layout that has not been
            // measured yields a 1×1 bitmap instead.
            val made = android.graphics.Bitmap.createBitmap(maxOf(frame.width, 1), maxOf(frame.height, 1), android.graphics.Bitmap.Config.ARGB_8888)
            // Renders the frame and all its children, which holds the photo and its overlays, into
            // the bitmap.
            frame.draw(android.graphics.Canvas(made))
            // The fixed name means each capture overwrites the last. PNG is lossless, so the
            // quality value of 100 has no effect.
            val file = java.io.File(requireContext().cacheDir, "make_up_result.png").apply { outputStream().use { made.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) } }
            val bundle = Bundle().apply { putString("imageUri", android.net.Uri.fromFile(file).toString()) }
            findNavController().navigate(destinationId, bundle, null, null)
        }

        selectedPosition.observe(viewLifecycleOwner) {
            adapter.notifyDataSetChanged()
        }

        binding!!.closeButton.setOnClickListener {
            findNavController().navigateUp()
        }
    }
}
