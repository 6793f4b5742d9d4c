/*
 * Runs the first hair colour screen: two option cards, their labels and a continue button, plus
 * image input from the system photo picker or from a camera activity built with the host's config.
 * Selection and readiness are kept in four public boolean fields. updateSelection and
 * updateOptionStates copy those fields onto the views' selected state and alpha. Results from both
 * launchers arrive in ImageResultCallback. askForCropping sends a URI onward with the current
 * option through AdUtils. The binding exists only between onCreateView and onDestroyView, so every
 * binding!! access must fall in that span.
 */
package com.example.haircolormoduletemp.ui

import app.valronia.ui.FirstFragmentBinding
import com.velberel.module.hdcamerapro.HDCameraMainActivity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.example.haircolormoduletemp.HairColorTempMainActivity
import com.solviren.hdphotoeditor.R
import com.helper.ads.library.core.utils.ConfigKeys
import ads.support.AdUtils
import actions.HomeActions
import app.valronia.ui.ImageResultCallback
import app.valronia.ui.FirstFragmentClickListener
import app.valronia.ui.FirstToSecondAction
import app.valronia.ui.enableButtonCoroutine
import kotlinx.coroutines.launch

class ValroNiaFirstFragment : Fragment() , HomeActions {

    /**
     * Launches the photo picker limited to images; the picked URI, or null if the user backs out,
     * goes to ImageResultCallback with index 0.
     */
    override fun openGallery() {
        val option = PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
        permissionLauncher.launch(option)
    }

    override fun openCamera() {
        val activity = activity
        // Returns quietly when AdUtils reports the host as not alive, so a tap during teardown
        // launches nothing.
        if (!AdUtils.isActivityAlive(activity)) {
            return
        }
        val hairColorTempMainActivity: HairColorTempMainActivity?
        hairColorTempMainActivity = activity as? HairColorTempMainActivity
        if (hairColorTempMainActivity == null) {
            return
        }
        // The first camera tap may run the lazy initializer here; later taps reuse its result.
        val configKeys =
            hairColorTempMainActivity.config.value as ConfigKeys?
        val intent: Intent?
        intent = if (configKeys != null) {
            val requireActivity = requireActivity()
            HDCameraMainActivity.createIntent(requireActivity, configKeys)
        } else {
            // Without config keys no camera intent can be built, so nothing is launched.
            return
        }
        // The camera activity's result comes back to ImageResultCallback with index 1.
        intentLauncher.launch(intent)
    }

    fun updateOptionStates() {
        // Set the alpha values based on the selected option
        if (isSecondOptionSelected) {
            // Second option is selected: Full opacity for selected, 50% for unselected
            (binding!!.alternateLabel as TextView).alpha = 1.0f  // Fully opaque
            (binding!!.defaultLabel as TextView).alpha = 0.5f  // Less opaque
        } else {
            // Second option not selected: 50% for the second label, full opacity for the first
            (binding!!.alternateLabel as TextView).alpha = 0.5f  // Half opacity
            (binding!!.defaultLabel as TextView).alpha = 1.0f  // Full opacity
        }

        // Both flags must be true; for example, isFirstReady true with isSecondReady false leaves
        // the button unselected.
        val buttonEnabled = isFirstReady && isSecondReady
        (binding!!.continueButton as TextView).isSelected = buttonEnabled
    }

    /**
     * Exactly one card is selected at a time: false selects the default card, and true selects the
     * alternate one.
     */
    fun updateSelection() {
        (binding!!.defaultCard as RelativeLayout).isSelected = !isFirstOptionSelected
        (binding!!.alternateCard as RelativeLayout).isSelected = isFirstOptionSelected

        val buttonEnabled = isFirstReady && isSecondReady // Enable button once both are ready
        (binding!!.continueButton as TextView).isSelected = buttonEnabled // Set button state
    }

    /**
     * Read by updateSelection; false means the default card is the selected one.
     */
    var isFirstOptionSelected = false
    /**
     * Read by updateOptionStates to choose which label is dimmed, and passed on by askForCropping.
     */
    var isSecondOptionSelected = false
    /**
     * Registered as a property initializer, because the Activity Result API requires registration
     * before the fragment is created.
     */
    val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.PickVisualMedia(),
        ImageResultCallback(this, 0)::onActivityResult
    )
    /**
     * Registered for the same reason; this launcher starts the camera activity built in
     * openCamera.
     */
    val intentLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ImageResultCallback(this, 1)::onActivityResult
    )

    /**
     * Both must be true for the continue button to show as selected.
     */
    var isFirstReady = false
    var isSecondReady = false
    /**
     * Null outside the view's lifetime, where binding!! throws NullPointerException.
     */
    var binding: FirstFragmentBinding? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Ten ids must exist, or inflation stops with the absent one's resource name; five of
        // those views and the root are passed to the binding.
        val view: View = inflater.inflate(R.layout.first_fragment, container, false)
        val tv_get_suggestions =
            view.findViewById<TextView>(R.id.tv_get_suggestions)
        if (tv_get_suggestions == null) {
            val name = view.resources.getResourceName(R.id.tv_get_suggestions)
            throw NullPointerException("Missing required view with ID: $name")
        }
        val tvTitle =
            view.findViewById<TextView>(R.id.tvTitle)
        if (tvTitle == null) {
            val name = view.resources.getResourceName(R.id.tvTitle)
            throw NullPointerException("Missing required view with ID: $name")
        }
        val ll_photo_selector =
            view.findViewById<LinearLayout>(R.id.ll_photo_selector)
        if (ll_photo_selector == null) {
            val name = view.resources.getResourceName(R.id.ll_photo_selector)
            throw NullPointerException("Missing required view with ID: $name")
        }
        val tv_photo_selector_result =
            view.findViewById<TextView>(R.id.tv_photo_selector_result)
        if (tv_photo_selector_result == null) {
            val name = view.resources.getResourceName(R.id.tv_photo_selector_result)
            throw NullPointerException("Missing required view with ID: $name")
        }
        val rl_photo_selector =
            view.findViewById<RelativeLayout>(R.id.rl_photo_selector)
        if (rl_photo_selector == null) {
            val name = view.resources.getResourceName(R.id.rl_photo_selector)
            throw NullPointerException("Missing required view with ID: $name")
        }
        val tv1_photo_selector_result =
            view.findViewById<TextView>(R.id.tv1_photo_selector_result)
        if (tv1_photo_selector_result == null) {
            val name = view.resources.getResourceName(R.id.tv1_photo_selector_result)
            throw NullPointerException("Missing required view with ID: $name")
        }
        val tv1_photo_selector =
            view.findViewById<TextView>(R.id.tv1_photo_selector)
        if (tv1_photo_selector == null) {
            val name = view.resources.getResourceName(R.id.tv1_photo_selector)
            throw NullPointerException("Missing required view with ID: $name")
        }
        val ll1_photo_selector =
            view.findViewById<LinearLayout>(R.id.ll1_photo_selector)
        if (ll1_photo_selector == null) {
            val name = view.resources.getResourceName(R.id.ll1_photo_selector)
            throw NullPointerException("Missing required view with ID: $name")
        }
        val admissionPhotoOverlay =
            view.findViewById<RelativeLayout>(R.id.rlOverlay)
        if (admissionPhotoOverlay == null) {
            val name = view.resources.getResourceName(R.id.rlOverlay)
            throw NullPointerException("Missing required view with ID: $name")
        }
        val tvGallery =
            view.findViewById<TextView>(R.id.tvGallery)
        if (tvGallery == null) {
            val name = view.resources.getResourceName(R.id.tvGallery)
            throw NullPointerException("Missing required view with ID: $name")
        }
        FirstFragmentBinding(
            view as RelativeLayout,
            tv_get_suggestions,
            tv_photo_selector_result,
            rl_photo_selector,
            tv1_photo_selector,
            admissionPhotoOverlay,
            4
        ).also { binding = it }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the fragment keeps no destroyed views; the next onCreateView builds a new
        // one.
        binding = null
    }

    /**
     * Only onResume sets this, so it stays true when the view is recreated.
     */
    var hasResumed = false

    /** A photo taken with the camera goes on to the second screen, as a picked one does. */
    fun askForCropping(uri: Uri) {
        // The URI goes as a string, along with isSecondOptionSelected as it stands at call time.
        AdUtils.observeInFragment(this, FirstToSecondAction(isSecondOptionSelected, uri.toString()))
    }

    override fun onResume() {
        super.onResume()
        // The first resume after creation is skipped; later ones, such as coming back from the
        // picker or camera, redraw the views from the flags.
        if (hasResumed) {
            updateSelection()
            updateOptionStates()
        }
        hasResumed = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a context no coroutine starts; the job runs in the fragment's lifecycleScope, so
        // it is cancelled when the fragment is destroyed, not when its view is.
        val ctx = context
        if (ctx != null) {
            lifecycleScope.launch { enableButtonCoroutine(this@ValroNiaFirstFragment, ctx) }
        }

        (binding!!.defaultCard as RelativeLayout).setOnClickListener(
            FirstFragmentClickListener(
                this,
                0
            )
        )
        (binding!!.alternateCard as RelativeLayout).setOnClickListener(
            FirstFragmentClickListener(
                this,
                1
            )
        )
        (binding!!.alternateLabel as TextView).setOnClickListener(
            FirstFragmentClickListener(
                this,
                2
            )
        )
        (binding!!.defaultLabel as TextView).setOnClickListener(
            FirstFragmentClickListener(
                this,
                3
            )
        )
        (binding!!.continueButton as TextView).setOnClickListener(
            FirstFragmentClickListener(
                this,
                4
            )
        )

    }
}
