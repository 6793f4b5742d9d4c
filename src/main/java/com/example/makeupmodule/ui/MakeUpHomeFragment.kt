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
import androidx.fragment.app.Fragment
import androidx.fragment.app.Y_2
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.d_2
import com.example.makeupmodule.R
import databinding.MakeUpHomeBinding
import java.io.File

class MakeUpHomeFragment : Fragment() {
    var binding: MakeUpHomeBinding? = null
    lateinit var galleryLauncher: ActivityResultLauncher<Any?>

    /**
     * Only a result equal to true navigates; false or null does nothing.
     */
    val cameraLauncher = registerForActivityResult(Y_2(2)) { result ->
        onImagePickedFromLauncher(result == true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is tied to this fragment's lifecycle. isAdded stops navigation while the
        // fragment is detached.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (isAdded) {
                    findNavController().navigateUp()
                }
            }
        })
        // Registered in onCreate, before the fragment starts, as the result API requires.
        galleryLauncher = registerForActivityResult(Y_2(5)) { uri ->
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

        // Views that are only checked for presence still abort onCreateView if the layout lacks
        // them.
        val cameraButton = d_2.l(2131362154, rootView) as TextView? ?: missingView(2131362154)
        d_2.l(2131362196, rootView) as TextView? ?: missingView(2131362196)
        val sampleButton = d_2.l(2131362448, rootView) as TextView? ?: missingView(2131362448)
        val galleryButton = d_2.l(2131362502, rootView) as ImageView? ?: missingView(2131362502)
        d_2.l(2131362503, rootView) as TextView? ?: missingView(2131362503)
        d_2.l(2131362504, rootView) as ImageView? ?: missingView(2131362504)
        d_2.l(2131362722, rootView) as RelativeLayout? ?: missingView(2131362722)
        val root = rootView as ConstraintLayout
        binding = MakeUpHomeBinding(root, cameraButton, sampleButton, galleryButton, 0)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // getUriForFile needs a FileProvider with authority "<packageName>.provider" whose paths
        // cover this folder; otherwise it throws.
        context?.let { ctx ->
            val photoFile = File(ctx.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "make_up").apply {
                if (!exists()) mkdirs()
            }
            val fileName = "img_${System.currentTimeMillis()}.jpg"
            File(photoFile, fileName).let {
                FileProvider.getUriForFile(ctx, "${ctx.applicationContext.packageName}.provider", it)
            }
        }

        // Any exception from the launch is swallowed, so the tap then has no visible effect.
        binding!!.cameraButton.setOnClickListener {
            try {
                cameraLauncher.launch(null)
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
                // The picker shows only image MIME types.
                galleryLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.SingleMimeType("image/*")))
            } catch (e: Exception) {
            }
        }
    }

    private fun onImagePickedFromLauncher(success: Boolean) {
        if (success) {
            val destinationId = R.id.preview_fragment
            // A successful capture still passes the bundled default drawable onward.
            val bundle = Bundle().apply { putString("imageUri", "android.resource://" + requireContext().packageName + "/" + R.drawable.ic_default_img) }
            findNavController().navigate(destinationId, bundle, null, null)
        }
    }
}
