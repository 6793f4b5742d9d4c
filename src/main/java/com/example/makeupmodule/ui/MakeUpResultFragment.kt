/*
 * Shows the finished make-up image from the "imageUri" argument. It offers back, home, save and
 * share. Save and share go through ResultClickListener. shareImage sends a given uri to a system
 * share chooser.
 */
package com.example.makeupmodule.ui

import makeup.handlers.ResultClickListener
import android.content.Intent
import android.net.Uri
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
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import androidx.viewbinding.ViewBindings
import com.solviren.hdphotoeditor.R
import databinding.MakeUpResultBinding
import makeup.handlers.MakeUpPreviewFragmentArgs
import app.cydelin.DispatchTask

class MakeUpResultFragment : Fragment() {
    var binding: MakeUpResultBinding? = null
    /**
     * Reuses the preview screen's argument class, so it expects the same "imageUri" key that the
     * preview screen sends.
     */
    val navArgs: MakeUpPreviewFragmentArgs by navArgs()
    lateinit var imageUri: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before onCreateView, so onViewCreated can load it.
        imageUri = navArgs.imageUri
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.make_up_result, container, false)

        // Fails on the first required view that the layout lacks
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(id)))

        ViewBindings.findChildViewById<LinearLayout>(rootView, 2131362111) ?: missingView(2131362111)
        ViewBindings.findChildViewById<RelativeLayout>(rootView, 2131363223) ?: missingView(2131363223)
        val resultImage = ViewBindings.findChildViewById<ImageView>(rootView, 2131363253) ?: missingView(2131363253)
        ViewBindings.findChildViewById<TextView>(rootView, 2131363279) ?: missingView(2131363279)
        val backButton = ViewBindings.findChildViewById<ImageView>(rootView, 2131363280) ?: missingView(2131363280)
        val saveButton = ViewBindings.findChildViewById<LinearLayout>(rootView, 2131363281) ?: missingView(2131363281)
        val homeButton = ViewBindings.findChildViewById<ImageView>(rootView, 2131363282) ?: missingView(2131363282)
        val shareButton = ViewBindings.findChildViewById<LinearLayout>(rootView, 2131363332) ?: missingView(2131363332)
        val root = rootView as ConstraintLayout
        binding = MakeUpResultBinding(root, resultImage, backButton, saveButton, homeButton, shareButton, 0)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Loads the image into the result view, and the request is bound to that view's lifecycle.
        Glide.with(binding!!.resultImage)
            .load(imageUri)
            .into(binding!!.resultImage)

        binding!!.backButton.setOnClickListener {
            findNavController().navigateUp()
        }


        binding!!.homeButton.setOnClickListener {
            // Goes to home_fragment without any arguments.
            val destinationId = R.id.home_fragment
            findNavController().navigate(destinationId, null, null, null)
        }

        // Save and share go through the rewarded offer (ResultClickListener 2 and 3).
        binding!!.saveButton.setOnClickListener(ResultClickListener(this, 2))

        binding!!.shareButton.setOnClickListener(ResultClickListener(this, 3))
    }

    /**
     * Shares one image through the system chooser. The read-grant flag lets the chosen app open a
     * content uri it could not read otherwise.
     */
    fun shareImage(imageUri: Uri) {
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "image/*"
            putExtra(Intent.EXTRA_STREAM, imageUri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        startActivity(Intent.createChooser(shareIntent, "Share Your MakeUp with your friends"))
    }

    /**
     * Registered when the fragment is constructed, as result launchers require. The
     * granted-or-denied result is ignored.
     */
    val shareLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { result -> }
    val backCallback = DispatchTask(this, 4)
}
