/*
 * Shows the hair colour editor. onCreateView checks and binds the preview image, painted image,
 * overlay, loader, progress bar, detecting text and colour list, and puts the overlay in
 * single-image mode. onViewCreated starts loading the URI from the navigation arguments in a
 * SegmentationViewModel, then observes two LiveData streams from it. A loaded bitmap goes to
 * ColorPaletteBinder with the genderBool argument, and combined results go to a
 * SegmentationCallback. Tapping either image goes to OptionClickListener with index 0 or 1.
 */
package com.example.haircolormoduletemp.ui

import app.makeup.ItemAdapter
import makeup.handlers.FunctionObserver
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import com.solviren.hdphotoeditor.R
import com.example.haircolormoduletemp.utils.OverlayView
import com.google.mediapipe.tasks.vision.core.RunningMode
import mc.FragmentBinding
import app.valronia.ui.ValroNiaSecondFragmentArgs
import app.valronia.ui.OptionClickListener
import app.valronia.ui.ColorPaletteBinder
import app.valronia.ui.SegmentationCallback
import app.segment.SegmentationViewModel

@Suppress("DEPRECATION")
class ValroNiaSecondFragment : Fragment() {
    var binding: FragmentBinding? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View = inflater.inflate(R.layout.second_fragment, container, false)
        val ivHairPreview = view.findViewById<ImageView>(R.id.ivHairPreview)
        if (ivHairPreview == null) {
            val name = view.resources.getResourceName(R.id.ivHairPreview)
            throw NullPointerException("Missing required view with ID: $name")
        }
        val ivPainted = view.findViewById<ImageView>(R.id.ivPainted)
        if (ivPainted == null) {
            val name = view.resources.getResourceName(R.id.ivPainted)
            throw NullPointerException("Missing required view with ID: $name")
        }
        val overlay = view.findViewById<OverlayView>(R.id.overlay)
        if (overlay == null) {
            val name = view.resources.getResourceName(R.id.overlay)
            throw NullPointerException("Missing required view with ID: $name")
        }
        val rlLoader = view.findViewById<RelativeLayout>(R.id.rlLoader)
        if (rlLoader == null) {
            val name = view.resources.getResourceName(R.id.rlLoader)
            throw NullPointerException("Missing required view with ID: $name")
        }
        val progress = view.findViewById<ProgressBar>(R.id.progress)
        if (progress == null) {
            val name = view.resources.getResourceName(R.id.progress)
            throw NullPointerException("Missing required view with ID: $name")
        }
        val tvDetecting = view.findViewById<TextView>(R.id.tvDetecting)
        if (tvDetecting == null) {
            val name = view.resources.getResourceName(R.id.tvDetecting)
            throw NullPointerException("Missing required view with ID: $name")
        }
        val rvColors = view.findViewById<RecyclerView>(R.id.rvColors)
        if (rvColors == null) {
            val name = view.resources.getResourceName(R.id.rvColors)
            throw NullPointerException("Missing required view with ID: $name")
        }
        FragmentBinding(
            view as ConstraintLayout,
            ivHairPreview,
            ivPainted,
            overlay,
            rlLoader,
            progress,
            tvDetecting,
            rvColors
        ).also { binding = it }
        // RunningMode.IMAGE is the MediaPipe mode for one still image at a time, which matches a
        // single loaded photo rather than a camera stream.
        overlay.runningMode = RunningMode.IMAGE
        // binding was assigned just above, so the !! cannot fail here.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so no views outlive their view; observers tied to viewLifecycleOwner are removed
        // before this point.
        binding = null

    }

    /**
     * Scoped to the fragment, so it survives view recreation, such as on rotation, but not the
     * fragment itself.
     */
    val imageViewModel: SegmentationViewModel by viewModels()

    val args: ValroNiaSecondFragmentArgs by navArgs()

    /**
     * Built once per fragment instance, with the same callback class used for combinedLiveData but
     * with index 1.
     */
    val colorsAdapter = ItemAdapter(SegmentationCallback(this, 1))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val config = args
        val uriString = args.uri
        Log.d("uri_string", uriString)
        val viewModel = imageViewModel
        // Runs on every onViewCreated, so a recreated view starts the load again on the retained
        // view model.
        viewModel.startLoad(uriString)
        // The observer is removed when the view is destroyed; a LiveData that already holds a
        // bitmap delivers it again to the new observer, and a value that is not a Bitmap makes the
        // cast throw.
        viewModel.bitmapLiveData.observe(
            viewLifecycleOwner,
            FunctionObserver(8) { ColorPaletteBinder(this, config.genderBool)(it as Bitmap) }
        )

        val runnable = FunctionObserver(8, SegmentationCallback(this, 0))
        viewModel.combinedLiveData.observe(viewLifecycleOwner, runnable)

        // Taps on the painted image and on the original preview reach the same listener class with
        // indices 0 and 1.
        val listener = binding!!.ivPainted
        listener.setOnClickListener(
            OptionClickListener(this, 0)
        )
        val listener2 = binding!!.ivHairPreview
        listener2.setOnClickListener(
            OptionClickListener(this, 1)
        )
    }
}
