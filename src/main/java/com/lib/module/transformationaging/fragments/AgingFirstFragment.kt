/*
 * Gets a photo and checks it for faces before the aging flow goes on. onCreateView stores the
 * display size in ScreenSize and inflates the layout. onViewCreated looks up the views, sets an
 * AgingPickListener on the FaceFilter, then either runs detectFaces on a "photo_uri" argument or
 * opens the gallery picker through pickLauncher. detectFaces shows the loading view, runs ML Kit
 * face detection on the URI, passes successes with the path to DispatchLambda mode 23 and failures
 * to AgingPickListener, and closes the detector once the task completes.
 */
package com.lib.module.transformationaging.fragments

import app.aging.AgingClickListener
import app.aging.AgingPickListener
import app.ads.CallbackListener
import app.ads.DispatchLambda
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.activity.result.contract.ActivityResultContracts
import androidx.navigation.fragment.findNavController
import com.airbnb.lottie.LottieAnimationView
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetectorOptions
import com.lib.module.transformationaging.utils.FaceFilter
import java.io.IOException
import screen.ScreenSize

class AgingFirstFragment : androidx.fragment.app.Fragment() {

    /**
     * These view fields stay null until onViewCreated. findViewById also returns null for an ID
     * that is not found, which is why later calls use safe calls.
     */
    var resultImage: ImageView? = null
    var rootLayout: RelativeLayout? = null
    var loadingView: TextView? = null
    var continueButton: AppCompatButton? = null
    var pickButton: AppCompatButton? = null
    var backButton: ImageButton? = null
    var faceFilter: FaceFilter? = null
    var photoUri: String? = null

    // Using the new Activity Result APIs
    // Registered in the initializer because registration must happen before the fragment is
    // CREATED.
    val pickLauncher =
        registerForActivityResult(
            ActivityResultContracts.GetContent(),
            AgingPickListener(this)
        )

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // ScreenSize is global state, overwritten with the current display's pixel size each time
        // this view is created.
        val metrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(metrics)
        ScreenSize.width = metrics.widthPixels
        ScreenSize.height = metrics.heightPixels
        return inflater.inflate(2131558553, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<ImageView>(2131362632)
        view.findViewById<LottieAnimationView>(2131361978)

        continueButton = view.findViewById(2131362125);
        pickButton = view.findViewById(2131362103);
        backButton = view.findViewById(2131362130);
        resultImage = view.findViewById(2131362642);
        rootLayout = view.findViewById(2131363268);
        loadingView = view.findViewById(2131363527);
        faceFilter = view.findViewById(2131362390);
        // The face detection listener, the pick result handler and the detection failure handler
        // each get their own AgingPickListener instance.
        faceFilter?.setFaceDetectionListener(AgingPickListener(this))

        // The URI comes from the "photo_uri" argument. Without one (the module's start), the
        // gallery picker asks for the photo and AgingPickListener detects faces on it.
        val args: Bundle? = arguments
        if (args?.getString("photo_uri") != null) {
            val isFromCamera = args.getBoolean("is_camera", false)
            // Detection starts right away on the supplied URI, and the picker is not opened.
            detectFaces(args.getString("photo_uri"))
        } else {
            // The filter accepts any image MIME type.
            pickLauncher.launch("image/*")
        }
        // A single listener class handles pick, continue and back, chosen by modes 0, 1 and 2.
        pickButton?.setOnClickListener(AgingClickListener(this, 0))
        continueButton?.setOnClickListener(AgingClickListener(this, 1))
        backButton?.setOnClickListener(AgingClickListener(this, 2))
    }

    fun detectFaces(filePath: String?) {
        // Builds the detector with the default FaceDetectorOptions.
        val options = FaceDetectorOptions.Builder().build()
        loadingView?.visibility = View.VISIBLE
        try {
            // fromFilePath throws IOException when the URI cannot be read, which sends control to
            // the catch below.
            val image: InputImage = InputImage.fromFilePath(requireContext(), Uri.parse(filePath))
            val detector = FaceDetection.getClient(options)
            detector
                .process(image)
                .addOnSuccessListener(CallbackListener(6) { DispatchLambda(23, this, filePath)(it) })
                .addOnFailureListener(AgingPickListener(this))
                .addOnCompleteListener { detector.close() }
        } catch (e: IOException) {
            // requireContext and findNavController throw when the fragment is detached, so the
            // error path runs only while it is added.
            if (isAdded) {
                rootLayout?.visibility = View.GONE
                Toast.makeText(
                    requireContext(),
                    requireContext().getString(2132017263),
                    Toast.LENGTH_SHORT
                )
                    .show()
                // popBackStack returns false when there is no entry to pop, and in that case the
                // whole activity is finished.
                if (!findNavController().popBackStack()) requireActivity().finish()
            }
        }
    }

}
