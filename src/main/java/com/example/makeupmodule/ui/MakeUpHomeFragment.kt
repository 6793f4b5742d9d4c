/*
 * Home screen of the make-up flow. It offers three ways to reach preview_fragment, and each one
 * passes an "imageUri" string. The camera path uses a photo taken into a FileProvider uri prepared
 * in onViewCreated. The gallery path uses an image picked with the system photo picker. The sample
 * path uses a bundled drawable.
 */
package com.example.makeupmodule.ui

import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import com.solviren.hdphotoeditor.R
import databinding.MakeUpHomeBinding
import java.io.File

class MakeUpHomeFragment : Fragment() {
    var binding: MakeUpHomeBinding? = null
    lateinit var galleryLauncher: ActivityResultLauncher<PickVisualMediaRequest>
    var photoUri: Uri? = null

    /**
     * Registered when the fragment is constructed, because result launchers must be registered
     * before the fragment is started. The result only tells whether the camera wrote to photoUri.
     */
    val cameraLauncher = registerForActivityResult(ActivityResultContracts.TakePicture()) { result ->
        onImagePickedFromLauncher(result == true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is tied to this fragment's lifecycle. The isAdded check stops a navigation
        // lookup on a detached fragment.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (isAdded) {
                    findNavController().navigateUp()
                }
            }
        })
        galleryLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            if (uri == null) return@registerForActivityResult
            val destinationId = R.id.preview_fragment
            val bundle = Bundle().apply { putString("imageUri", uri.toString()) }
            findNavController().navigate(destinationId, bundle, null, null)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.make_up_home, container, false)

        // Fails on the first required view that the layout lacks
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(id)))

        // Every listed id is checked, but only the camera, sample and gallery views go into the
        // binding.
        val cameraButton = ViewBindings.findChildViewById<View>(rootView, 2131362154) as TextView? ?: missingView(2131362154)
        ViewBindings.findChildViewById<View>(rootView, 2131362196) as TextView? ?: missingView(2131362196)
        val sampleButton = ViewBindings.findChildViewById<View>(rootView, 2131362448) as TextView? ?: missingView(2131362448)
        val galleryButton = ViewBindings.findChildViewById<View>(rootView, 2131362502) as ImageView? ?: missingView(2131362502)
        ViewBindings.findChildViewById<View>(rootView, 2131362503) as TextView? ?: missingView(2131362503)
        ViewBindings.findChildViewById<View>(rootView, 2131362504) as ImageView? ?: missingView(2131362504)
        ViewBindings.findChildViewById<View>(rootView, 2131362722) as RelativeLayout? ?: missingView(2131362722)
        val root = rootView as ConstraintLayout
        binding = MakeUpHomeBinding(root, cameraButton, sampleButton, galleryButton, 0)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the context is null, photoUri stays null and the camera click below does nothing.
        context?.let { ctx ->
            val photoFile = File(ctx.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "make_up").apply {
                if (!exists()) mkdirs()
            }
            // The timestamp gives each view creation a new name, in the form img_<millis>.jpg.
            val fileName = "img_${System.currentTimeMillis()}.jpg"
            photoUri = File(photoFile, fileName).let {
                // Only a uri is made here, because the camera app writes the file. The authority
                // "<package>.provider" has to match the FileProvider declared for the app.
                FileProvider.getUriForFile(ctx, "${ctx.applicationContext.packageName}.provider", it)
            }
        }

        binding!!.cameraButton.setOnClickListener {
            try {
                // A null photoUri throws here, and the empty catch swallows it along with any
                // launch failure.
                cameraLauncher.launch(photoUri!!)
            } catch (e: Exception) {
            }
        }

        binding!!.sampleButton.setOnClickListener {
            val destinationId = R.id.preview_fragment
            val bundle = Bundle().apply { putString("imageUri", "android.resource://" + requireContext().packageName + "/" + R.drawable.ic_default_img) }
            findNavController().navigate(destinationId, bundle, null, null)
        }

        binding!!.galleryButton.setOnClickListener {
            try {
                // Limits the picker to images.
                galleryLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.SingleMimeType("image/*")))
            } catch (e: Exception) {
            }
        }
    }

    private fun onImagePickedFromLauncher(success: Boolean) {
        // When the capture is cancelled or fails, the fragment stays here and photoUri is kept for
        // the next try.
        if (success) {
            val destinationId = R.id.preview_fragment
            val bundle = Bundle().apply { putString("imageUri", photoUri.toString()) }
            findNavController().navigate(destinationId, bundle, null, null)
        }
    }
}
