/*
 * Shows a chosen image at full size with retake and share actions. The image reference comes from
 * the navigation arguments as previewImage. Glide loads it into the binding's image view. The same
 * value is handed to both action listeners, told apart by index 0 and 1. The required views are
 * checked at inflation and grouped in a CardItemData held in binding.
 */
package com.example.haircolormoduletemp.ui

import bindings.CardItemData
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import com.solviren.hdphotoeditor.R
import app.valronia.ui.PreviewActionClickListener
import app.valronia.ui.PreviewFragmentArgs

class ValroNiaPreviewFragment : Fragment() {

    var binding: CardItemData? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // If any of the three required ids is absent, inflation stops with its resource name; a
        // root that is not a RelativeLayout fails the later cast.
        val view: View = inflater.inflate(R.layout.preview_fragment, container, false)
        val iv_preview = view.findViewById<ImageView>(R.id.iv_preview)
        if (iv_preview == null) {
            val name = view.resources.getResourceName(R.id.iv_preview)
            throw NullPointerException("Missing required view with ID: $name")
        }
        val llretakeMain = view.findViewById<LinearLayout>(R.id.llretakeMain)
        if (llretakeMain == null) {
            val name = view.resources.getResourceName(R.id.llretakeMain)
            throw NullPointerException("Missing required view with ID: $name")
        }
        val llSharePrev = view.findViewById<LinearLayout>(R.id.llSharePrev)
        if (llSharePrev == null) {
            val name = view.resources.getResourceName(R.id.llSharePrev)
            throw NullPointerException("Missing required view with ID: $name")
        }
        CardItemData(
            view as RelativeLayout,
            iv_preview,
            llretakeMain,
            llSharePrev,
            6
        ).also { binding = it }
        return view
    }

    /**
     * Holds the navigation arguments, parsed from the fragment's arguments bundle on first access;
     * if the fragment has no arguments, that access throws.
     */
    val viewModel: PreviewFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val value = viewModel
        val ctx = context
        val imageUri = value.previewImage

        // Without a context no image is loaded, but the retake and share listeners are still set.
        if (ctx != null) {
            Glide.with(ctx)
                .load(imageUri)
                .into(binding!!.imageView as ImageView)
        }

        (binding!!.retakeAction as LinearLayout).setOnClickListener(PreviewActionClickListener(this, imageUri, 0))
        (binding!!.shareAction as LinearLayout).setOnClickListener(PreviewActionClickListener(this, imageUri, 1))
    }
}
