/*
 * Home screen that lets the user pick an image from the system media picker, take one with the
 * camera activity, or choose a category and open a preview dialog. The picker result goes to
 * IxveNixHomeResultCallback in mode 0, and the camera result goes to it in mode 1. The category
 * choice is written to the activity-scoped CategoryViewModel, so any other fragment of the same
 * activity reads the same selection. onCreateView must build the binding first, because
 * onViewCreated dereferences it to attach the click listeners.
 */
package com.example.hairandbeardmodule.ui

import actions.HomeActions
import ads.AdsHelper
import app.analytics.AnalyticsHolder
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import makeup.handlers.BackPressHandler
import com.velberel.module.hdcamerapro.HDCameraMainActivity
import androidx.viewbinding.ViewBindings
import com.solviren.hdphotoeditor.R
import config.ConfigViewModel
import databinding.HomeBinding
import app.ixvenix.args.IxveNixHomeResultCallback
import app.ixvenix.args.PreviewInfoDialog
import app.imagesave.ClickHandler
import java.io.File
import viewmodel.CategoryViewModel

class IxveNixHomeFragment : Fragment(), HomeActions, View.OnClickListener {

    /**
     * Set only when onCreateView finds every required child, so the !! uses in onViewCreated
     * depend on that call having succeeded.
     */
    private var binding: HomeBinding? = null
    private val homeViewModel: CategoryViewModel by activityViewModels()

    /**
     * Registered as a property initializer, which is early enough for registerForActivityResult
     * (it must happen before the fragment is started).
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { IxveNixHomeResultCallback(this, 0).onActivityResult(it) }
    private val configViewModel: ConfigViewModel by activityViewModels()

    /**
     * Assigned in onCreate, so calling openCamera before onCreate would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var resultLauncher: ActivityResultLauncher<Intent>

    override fun openGallery() {
        val pickImageIntent = AdsHelper.createPickRequest()
        permissionLauncher.launch(pickImageIntent)
    }

    override fun openCamera() {
        // The event is logged before the launch, so it is recorded even if the camera activity is
        // cancelled.
        AnalyticsHolder.get().logEvent(null,"select_camera")
        val bundle = Bundle().apply {
            putString("camera_event", "module")
            // The config keys come from the activity-scoped ConfigViewModel and travel to the
            // camera activity as a Parcelable extra.
            putParcelable("configKeys", configViewModel.configKeys)
        }
        val intent = Intent(requireContext(),HDCameraMainActivity::class.java).apply {
            putExtras(bundle)
        }
        resultLauncher.launch(intent)
    }

    override fun onClick(v: View?) {

        // Any view other than R.id.beard, including a null view, falls through to "hair_m".
        if (v != null && v.id==R.id.beard){
            homeViewModel.select("beard")
        }else{
            homeViewModel.select("hair_m")
        }

        // The dialog is shown only while attached to an activity, and it receives this fragment as
        // its viewModel.
        activity?.let{
            PreviewInfoDialog().apply {
                viewModel=this@IxveNixHomeFragment
                show(it.supportFragmentManager, tag)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The callback is bound to this fragment's lifecycle, so the dispatcher drops it when the
        // fragment is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this,BackPressHandler(this,6))
        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { IxveNixHomeResultCallback(this, 1).onActivityResult(it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(2131558562, container, false)
        // Every required child is looked up; the first missing id is reported
        var missingId = 2131362046
        val beardView = ViewBindings.findChildViewById<TextView>(view, 2131362046)
        if (beardView != null) {
            missingId = 2131362196
            if (ViewBindings.findChildViewById<TextView>(view, 2131362196) != null) {
                missingId = 2131362474
                val secondTextView = ViewBindings.findChildViewById<TextView>(view, 2131362474)
                if (secondTextView != null) {
                    missingId = 2131362502
                    val iconView = ViewBindings.findChildViewById<ImageView>(view, 2131362502)
                    if (iconView != null) {
                        missingId = 2131362503
                        if (ViewBindings.findChildViewById<TextView>(view, 2131362503) != null) {
                            missingId = 2131362504
                            if (ViewBindings.findChildViewById<ImageView>(view, 2131362504) != null) {
                                // Some children are only checked for presence and are not passed
                                // into HomeBinding.
                                val root = view as ConstraintLayout
                                binding = HomeBinding(root, beardView, secondTextView, iconView, 2)
                                return root
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its resource name for the error message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.actionButton.setOnClickListener(ClickHandler(this, 22))

        // Prepares the picture folder and a content uri for a new photo file; the uri itself is not kept
        context?.let {
            // The folder lives in app-specific external storage under Pictures and is created on
            // first use; the file name uses the current millisecond time to keep names distinct.
            val photoFile = File(it.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "hair_and_beard").apply {
                if (!exists()) mkdirs()
            }.let { dir ->
                File(dir, "img_${System.currentTimeMillis()}.jpg")
            }

            // The authority is the package name plus ".provider"; FileProvider throws
            // IllegalArgumentException if the path is not covered by that provider's configured
            // paths.
            FileProvider.getUriForFile(it, "${it.applicationContext.packageName}.provider", photoFile)
        }

        // Both category buttons share onClick, which tells them apart only by the beard id.
        binding!!.otherCategoryButton.setOnClickListener(this)
        binding!!.categoryButton.setOnClickListener(this)
    }
}
