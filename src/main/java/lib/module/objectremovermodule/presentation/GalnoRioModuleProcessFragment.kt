/*
 * Screen for editing an object removal. It shows the starting bitmap in a crop view and keeps an
 * EditHistory, taken from the view model, that drives undo, redo and reset. Clicks go to listener
 * objects picked by index, and updateButtonStates restyles the buttons from the history.
 * View-model events are observed for the life of the view, and the listeners for rewarded-click
 * and process results are set again on every resume. requestRewardedAd stores the result and mask
 * bitmaps, then shows either a rewarded ad or a dialog.
 */
package lib.module.objectremovermodule.presentation

import mask.MaskData
import mask.setImageBitmap
import makeup.handlers.BackPressHandler
import observer.ObserverWrapper
import app.fragments.BaseBindingFragment
import ads.core2.AdViewBinder
import android.graphics.Bitmap
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.View
import androidx.activity.ComponentActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentResultListener
import androidx.fragment.app.clearFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.solviren.hdphotoeditor.App
import com.helper.ads.library.core.utils.ConfigKeys
import lib.module.objectremovermodule.databinding.ProcessFragmentBinding
import app.galnorio.GalnoRioDialogFragment
import app.galnorio.GalnoRioRewardedDialog
import app.galnorio.GalnoRioViewModel
import app.galnorio.ProcessFragmentCallback
import app.galnorio.GalnoRioModuleProcessFragmentArgs
import app.galnorio.ProcessFragmentClickListener
import app.galnorio.ProcessResultListener
import app.galnorio.ProcessToolbarClickListener
import kotlinx.coroutines.Job as RemovalTask
import image.match.EditHistory
import image.match.MatchResult
import app.galnorio.processImageCoroutine
import ads.support.AdApplication
import ads.support.AdUtils.Companion.isActivityAlive
import com.canhub.cropper.CropImageOptions
import com.solviren.hdphotoeditor.R

class GalnoRioModuleProcessFragment :
    BaseBindingFragment<ProcessFragmentBinding>(ProcessFragmentBinding::inflate) {

    /**
     * Scoped to this fragment through ownerProducer, so it lives in the fragment's own
     * ViewModelStore and is not shared with the activity or sibling fragments.
     */
    val processViewModel: GalnoRioViewModel by viewModels(
        ownerProducer = { this },
    )
    val args: GalnoRioModuleProcessFragmentArgs by navArgs()
    var removalTask: RemovalTask? = null

    /** The view model that sends the removal job: the one whose events this screen observes. */
    val sharedViewModel: GalnoRioViewModel get() = processViewModel

    /** The loading dialog shown while the removal job runs. */
    var viewModel: GalnoRioDialogFragment? = null
    val progressDialog: GalnoRioDialogFragment? get() = viewModel

    val logTag = "GalnoRioModuleProc"
    /**
     * Returns the same string as logTag.
     */
    val TAG: String get() = logTag

    /**
     * The bitmaps are stored before any checks, so they are kept even when the fragment is
     * detached or the host is not GalnoRioMainActivity; in those cases nothing else happens.
     */
    fun requestRewardedAd(resultBitmap: Bitmap?, maskBitmap: Bitmap?) {
        this.resultBitmap = resultBitmap
        this.maskBitmap = maskBitmap
        if (isAdded && activity != null) {
            val hostActivity = activity
            if (isActivityAlive(hostActivity) && hostActivity is GalnoRioMainActivity) {
                val adApplication = hostActivity.application as? AdApplication
                // On the ad path the application is also cast to App. The reward callback passes
                // resultBitmap with !!, so that bitmap must be non-null by then.
                if (adApplication != null) {
                    (adApplication as App).showRewardedAd(
                        hostActivity,
                        "object_remover_rewarded",
                        { AdViewBinder(this, hostActivity, resultBitmap!!, maskBitmap, 1)(it) }
                    )
                } else {
                    // Without ad support the user is asked through a dialog instead
                    val fragmentManager = parentFragmentManager
                    // With no config keys, adUnitId stays null. The dialog gets the message
                    // resource under "KEY_BUNDLE_MESSAGE" and is shown on the parent manager with
                    // the tag "rewarded_fragment".
                    val keys: ConfigKeys? = hostActivity.configKeys
                    val dialog = GalnoRioRewardedDialog()
                    dialog.adUnitId = keys?.rewardedEnableKey
                    dialog.arguments = bundleOf(
                        "KEY_BUNDLE_MESSAGE" to R.string.enable_maintenance_content
                    )
                    dialog.show(fragmentManager, "rewarded_fragment")
                }
            }
        }
    }

    /**
     * Built on first read. The processor is reset to initialBitmap and cropSettings only when it
     * has no current item, so a processor that already holds a state keeps it. The first read also
     * forces initialBitmap, which may decode an image.
     */
    val history: EditHistory by lazy {
        processViewModel.obtainProcessor().also { if (it.currentItem() == null) it.reset(initialBitmap, cropSettings) }
    }

    /**
     * Every button-state check reads the history through this getter.
     */
    fun getProcessor(): EditHistory = history

    /** Done: the image of [request] is written and the result screen opens. */
    suspend fun processImage(request: MatchResult, context: Context) {
        // All the work is delegated to the processImageCoroutine extension on the request.
        request.processImageCoroutine(context, this)
    }

    /**
     * The default color of the state list behind the theme's colorPrimary. If no context is
     * attached at first read, it falls back to opaque black. Being lazy, it is computed once and
     * reused afterwards.
     */
    val enabledColor by lazy {
        context?.let {
            return@lazy AppCompatResources.getColorStateList(
                it,
                getResourceId(R.attr.colorPrimary)
            )!!.defaultColor
        }
        return@lazy 0xff000000.toInt()
    }


    /**
     * Same as enabledColor, but from colorSecondary, with opaque white when there is no context.
     */
    val disabledColor by lazy {
        context?.let {
            return@lazy AppCompatResources.getColorStateList(
                it,
                getResourceId(R.attr.colorSecondary)
            )!!.defaultColor
        }
        return@lazy 0xffffffff.toInt()
    }
    var sourceBitmap: Bitmap? = null
    /**
     * This and maskBitmap are set by requestRewardedAd.
     */
    var resultBitmap: Bitmap? = null
    var maskBitmap: Bitmap? = null

    val cropOptions by lazy {
        CropImageOptions()
    }
    /**
     * Uses a Bitmap argument under INITIAL_BITMAP if there is one, and otherwise decodes the image
     * at args.imgUriStr. requireArguments throws if the fragment has no arguments. The !! throws
     * if the stream can't be opened or the decode gives null.
     */
    val initialBitmap: Bitmap by lazy {
        requireArguments().getParcelable<Bitmap>(INITIAL_BITMAP)
            ?: requireContext().contentResolver.openInputStream(android.net.Uri.parse(args.imgUriStr))?.use { android.graphics.BitmapFactory.decodeStream(it) }!!
    }
    val cropSettings: MaskData by lazy {
        requireArguments().getParcelable<MaskData>("EXTRA_CROP_SETTINGS") ?: MaskData(null, 0)
    }

    /**
     * Returns the screen to its starting state: the canvas is emptied, progress and retry are
     * hidden, and undo and redo are restyled as inactive.
     */
    fun resetViews() {
        binding?.apply {
            // Removes the canvas children without requesting a new layout pass.
            layoutCanvas.removeAllViewsInLayout()
            tvProgress.visibility = View.GONE
            progressBar.visibility = View.GONE
            btnRetry.visibility = View.GONE
            cropImageView.isShowCropOverlay = false
            cropImageView.invalidate()
            btnSave.visibility = View.VISIBLE
        }
        updateRedoButton(false)
        updateUndoButton(false)
    }

    /**
     * The same callback object serves every view of this fragment. It is enabled in onViewCreated
     * and disabled in onDestroyView.
     */
    val backPressedCallback = BackPressHandler(5, this, false)

    /** The resource a theme attribute of this fragment's context points at. */
    fun getResourceId(attr: Int): Int {
        val value = TypedValue()
        requireContext().theme.resolveAttribute(attr, value, true)
        return value.resourceId
    }

    override fun createBinding(): ProcessFragmentBinding? {
        binding?.apply {
            val fragment = this@GalnoRioModuleProcessFragment
            // This reads the history, so the lazy EditHistory and initialBitmap are both created
            // here, before the crop view gets its image.
            updateButtonStates()
            // The save and done buttons share index 2, so both run the same action.
            btnSave.setOnClickListener(ProcessFragmentClickListener(fragment, 2))
            doneButton.setOnClickListener(ProcessFragmentClickListener(fragment, 2))
            fabBack.setOnClickListener(ProcessFragmentClickListener(fragment, 0))
            btnReset.setOnClickListener(ProcessFragmentClickListener(fragment, 1))
            // Both floating buttons start disabled here, after updateButtonStates has run, and
            // stay off until it runs again.
            fabUndo.isEnabled = false
            fabRedo.isEnabled = false
            cropImageView.setImageBitmap(initialBitmap, cropSettings)
            cropImageView.setImageCropOptions(cropOptions)
            cropImageView.isShowCropOverlay = false
            cropImageView.invalidate()
            // The listener index picks the action. For redo and undo (indices 2 and 3), the
            // binding is passed before the fragment.
            fabUndo.setOnClickListener(ProcessToolbarClickListener(fragment, this, 0))
            fabRedo.setOnClickListener(ProcessToolbarClickListener(fragment, this, 1))
            btnRedo.setOnClickListener(ProcessToolbarClickListener(this, fragment, 2))
            btnUndo.setOnClickListener(ProcessToolbarClickListener(this, fragment, 3))
            btnRemove.setOnClickListener(ProcessToolbarClickListener(fragment, this, 4))
        }
        return binding
    }

    fun updateButtonStates() {
        // Undo needs at least two history entries, so with one entry it is off. Redo needs at
        // least one redo entry.
        binding?.fabUndo?.isEnabled = getProcessor().allMaskBeans.size > 1
        binding?.fabRedo?.isEnabled = getProcessor().allRedoMaskBeans.isNotEmpty()
        binding?.btnReset?.apply {
            // Reset is active only when resetPath yields a bitmap that Bitmap.sameAs finds
            // different from initialBitmap in size, config or pixels. A null path or a null bitmap
            // leaves it inactive.
            val active = getProcessor().resetPath()?.bitmap?.let {
                !it.sameAs(initialBitmap)
            } == true
            setTextColor(if (active) enabledColor else disabledColor)
            // The icon goes in the top slot. The same color and icon choice is used in the undo
            // and redo methods below.
            setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                if (active)
                    R.drawable.ic_reset_active
                else R.drawable.ic_reset_deactive_new,
                0,
                0
            )
            this.isEnabled = active
        }

    }

    /**
     * This only restyles the text color and top icon; it leaves isEnabled unchanged, unlike the
     * reset button.
     */
    fun updateUndoButton(isActive: Boolean) {
        binding?.btnUndo?.apply {
            setTextColor(if (isActive) enabledColor else disabledColor)
            setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                if (isActive)
                    R.drawable.ic_undo_active
                else R.drawable.ic_undo_deactive,
                0,
                0
            )
        }
    }

    fun updateRedoButton(isActive: Boolean) {
        binding?.btnRedo?.apply {
            setTextColor(if (isActive) enabledColor else disabledColor)
            setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                if (isActive)
                    R.drawable.ic_redo_active
                else R.drawable.ic_redo_deactive,
                0,
                0
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Events are delivered only while the view's lifecycle is active.
        processViewModel.events.observe(viewLifecycleOwner, ObserverWrapper(5, ProcessFragmentCallback(this, 0)))
        val homeActivity = activity
        // The back callback is added only for a live ComponentActivity host. Because it is bound
        // to viewLifecycleOwner, it is removed when the view is destroyed.
        if (isActivityAlive(homeActivity) && homeActivity is ComponentActivity) {
            homeActivity.onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                backPressedCallback
            )
            backPressedCallback.isEnabled = true
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        backPressedCallback.isEnabled = false
    }

    override fun onResume() {
        super.onResume()
        Log.d(logTag, "onResume")
        // The Fragment extension clears the listener on parentFragmentManager, the same manager
        // used below. Because this fragment is the lifecycle owner, results arrive only while it
        // is at least started.
        clearFragmentResultListener("KEY_REQUEST_REWARDED_CLICK_STATE")
        parentFragmentManager.setFragmentResultListener(
            "KEY_REQUEST_REWARDED_CLICK_STATE",
            this@GalnoRioModuleProcessFragment,
            FragmentResultListener { key, bundle -> ProcessResultListener(this@GalnoRioModuleProcessFragment, 0)(key, bundle) }
        )

        clearFragmentResultListener("KEY_REQUEST_PROCESS_RESULT")
        parentFragmentManager.setFragmentResultListener(
            "KEY_REQUEST_PROCESS_RESULT",
            this@GalnoRioModuleProcessFragment,
            FragmentResultListener { key, bundle -> ProcessResultListener(this@GalnoRioModuleProcessFragment, 1)(key, bundle) }
        )
    }

    companion object {
        /** The argument key of the image the screen starts with. */
        const val INITIAL_BITMAP = "INITIAL_BITMAP"
    }
}
