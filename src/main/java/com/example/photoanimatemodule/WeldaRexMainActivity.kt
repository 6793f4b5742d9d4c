/*
 * Builds the photo-animate home screen: it applies a themed style, wires the back, select-photo,
 * history, camera and status buttons, and registers two result launchers whose results go to
 * WeldaRexResultCallback with indices 0 and 1. On creation it checks connectivity and, when
 * offline, asks the application, cast to PaywallDialogHost, to show its paywall dialog. It shows a
 * one-off dialog when the launching intent carries KEY_SUCCESS_REQUEST set to true, and reads the
 * remote keys from the extras. It then highlights the bottom layout with a spotlight while the
 * stored "shown" preference is false.
 */
package com.example.photoanimatemodule

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.example.apibackend.common.ApiBackendRemoteKeys
import com.helper.ads.library.core.utils.ConfigKeys
import com.helper.ads.library.core.utils.CoreSharedPreferences
import com.module.librarybaseui.ui.BaseActivity
import androidx.core.os.BundleCompat
import android.content.Intent
import com.example.photoanimatemodule.presentation.WeldaRexOperationActivity
import databinding.ActivityPhotoAnimateMainBinding
import databinding.AlertDialogRequestFeatureBinding
import ads.AdsHelper
import paywallui.PaywallDialogHost
import styles.ThemeStyleable
import overlay.LayoutMaskSpotLabelBinding
import spotlight.SpotlightBuilder
import spotlightview.SpotlightView
import target.SpotlightTarget
import target.SpotlightTargets
import viewmodel.MainViewModel
import weldarex.module.ProviderSupplier
import weldarex.module.WeldaRexNavigationTask
import weldarex.module.WeldaRexResultCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import android.net.Uri

class WeldaRexMainActivity :
    BaseActivity<ActivityPhotoAnimateMainBinding>(ActivityPhotoAnimateMainBinding::inflate) {
    /**
     * Reads the first attribute of ThemeStyleable.attrs from the current theme and applies that
     * style over the theme with force set to true, so its values replace existing ones. When the
     * attribute is missing, the literal fallback id is used instead. The TypedArray is recycled
     * afterwards because it is a pooled object that must not be held.
     */
    override fun setupBeforeCreate() {
        val attrs = obtainStyledAttributes(null, ThemeStyleable.attrs)
        val resId = attrs.getResourceId(0, 2132084048)
        theme.applyStyle(resId, true)
        attrs.recycle()
    }
    private val viewModel: MainViewModel by viewModels()

    /**
     * Lazy so the extras are read on first access; null when the activity was started without
     * extras or without the ConfigKeys.EXTRA_KEY entry that its starters put.
     */
    val configKeys: ConfigKeys? by lazy {
        intent?.extras?.let {
            BundleCompat.getParcelable(
                it, ConfigKeys.EXTRA_KEY,
                ConfigKeys::class.java
            )
        }
    }

    /**
     * Public var that onCreate fills from the "remoteKeys" parcelable extra; it stays null when
     * the activity has no extras or no such entry.
     */
    var remoteKeys: ApiBackendRemoteKeys? = null

    /**
     * Assigned only at the end of onCreate, so reading it any earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var resultLauncher: ActivityResultLauncher<Intent>

    /**
     * Registered in a property initializer because registerForActivityResult must run before the
     * activity reaches STARTED. The picker returns a nullable Uri, which is handed to
     * WeldaRexResultCallback with index 0; the cast makes that callback fit the contract's result
     * type.
     */
    @Suppress("UNCHECKED_CAST")
    val activityResultLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia(),
        WeldaRexResultCallback(this, 0) as ActivityResultCallback<Uri?>)

    companion object {
        const val defaultFlag = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.btnBack.setOnClickListener {
            finish()
        }

        val connectivityManager =
            getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        // On API 29 and above, the active network's capabilities must include
        // NET_CAPABILITY_INTERNET; a null active network or null capabilities counts as offline.
        // Below 29 it falls back to the deprecated NetworkInfo.isConnected, where a null
        // NetworkInfo also counts as offline.
        val isConnected = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
        } else {
            @Suppress("DEPRECATION")
            val activeNetworkInfo = connectivityManager.activeNetworkInfo // Deprecated property
            activeNetworkInfo != null && activeNetworkInfo.isConnected
        }
        // Being offline is the only trigger here. The application object must implement
        // PaywallDialogHost, otherwise this cast throws ClassCastException.
        if (!isConnected) {
            (application as PaywallDialogHost).showPaywallDialog(this@WeldaRexMainActivity
            )
        }

        // The callback is bound to this activity's lifecycle and replaces the default back
        // handling with finish(), the same action as btnBack.
        onBackPressedDispatcher.addCallback(this) {
            finish()
        }

        //======================
        // ===== Alert dialog show if success state ======
        //========================
        intent?.extras?.getBoolean("KEY_SUCCESS_REQUEST", false)?.let { isSuccess ->
            if (isSuccess) {
                // The dialog's background and image are resolved from theme attributes at run
                // time, so the style applied in setupBeforeCreate decides which drawables appear.
                val viewBinding = AlertDialogRequestFeatureBinding.inflate(LayoutInflater.from(this))
                val typedValue1 = TypedValue()
                theme.resolveAttribute(
                    com.solviren.hdphotoeditor.R.attr.photoAnimateAlertBackground, typedValue1, true
                )
                val bgFeatureAlertDialog: Drawable? = ContextCompat.getDrawable(this, typedValue1.resourceId)
                val typedValue2 = TypedValue()
                theme.resolveAttribute(
                    com.solviren.hdphotoeditor.R.attr.photoAnimateAlertImage, typedValue2, true
                )
                val imageFeatureAlertDialog: Drawable? = ContextCompat.getDrawable(this, typedValue2.resourceId)
                val alertDialog = AlertDialog.Builder(this, 2132082998)
                    .setView(viewBinding.root)
                    .create()
                // The dialog is shown first and its content views are filled afterwards. They are
                // the same views passed to setView, so the image, background, bottom padding and
                // message still appear in the open dialog.
                alertDialog.show()
                viewBinding.ivFeature.setImageDrawable(imageFeatureAlertDialog)
                viewBinding.layoutBackground.background = bgFeatureAlertDialog
                viewBinding.ivFeature.setPaddingRelative(
                    0,
                    0, 0, resources.getDimension(2131165384).toInt()
                )
                viewBinding.tvMessage.setText(2132018072)
                alertDialog.setOnDismissListener { _ ->
                    run { }
                }
                // The OK button only dismisses the dialog; nothing else reacts to the choice.
                viewBinding.btnOk.setOnClickListener {
                    alertDialog.dismiss()
                }
            }
        }

        // BundleCompat picks the typed getParcelable on API 33 and above and the older untyped
        // call below that, so the lookup works on every level. A missing bundle or entry yields
        // null.
        remoteKeys = intent.extras?.let {
            BundleCompat.getParcelable(
                it, "remoteKeys",
                ApiBackendRemoteKeys::class.java
            )
        }

        val referenceId = intent.getStringExtra("rewardId")
        val rewardedEnableKey = intent.getStringExtra("rewardedEnableKey")

        binding.btnSelectPhoto.setOnClickListener {
            getContentFromDevice()
        }

        binding.btnHistory.setOnClickListener {
            PhotoNavigationUtils.navigateToHistory(this)
        }

        // The camera and the status shortcuts (failed, done, time out, in progress: tasks 0-3).
        binding.btnCamera.setOnClickListener { WeldaRexNavigationTask(this, 5).run() }
        binding.btnStatusFailed.setOnClickListener { WeldaRexNavigationTask(this, 0).run() }
        binding.btnStatusCompleted.setOnClickListener { WeldaRexNavigationTask(this, 1).run() }
        binding.btnStatusTimeOut.setOnClickListener { WeldaRexNavigationTask(this, 2).run() }
        binding.btnStatusInProgress.setOnClickListener { WeldaRexNavigationTask(this, 3).run() }

        // Highlight the bottom layout once, until the spotlight has been marked as shown
        val bottomLayout = binding.bottomLayout
        // The shared preferences are initialised before they are read. When pref is still null,
        // the flag counts as false and the spotlight is shown.
        CoreSharedPreferences.tryInit(bottomLayout.context)
        val isSpotlightShowed = CoreSharedPreferences.pref
            ?.getBoolean("photo_animate_module_main_spotlight_showed", false) ?: false
        if (!isSpotlightShowed) {
            // Converts 12dp to pixels for the gap between the highlight and the target. For
            // example, at density 3.0 this gives 36 px.
            val paddingOffset = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 12f, resources.displayMetrics
            ).toInt()
            val labelBinding = LayoutMaskSpotLabelBinding.inflate(layoutInflater)
            val spotlightBuilder = SpotlightBuilder()
            // The targets list must exist before a target is added below. dismissOnTouch lets a
            // single tap close the overlay.
            spotlightBuilder.targets = ArrayList<Any?>()
            spotlightBuilder.dismissOnTouch = true
            spotlightBuilder.onDismiss = { }
            // The decor view is the container, so the overlay covers the whole window, including
            // the system-bar areas.
            spotlightBuilder.container = window.decorView as ViewGroup
            spotlightBuilder.overlayView = SpotlightView(this)
            val targetFactory = {
                SpotlightTarget(bottomLayout, labelBinding.root, paddingOffset)
            }
            // The target is added only when the builder reports that it is not already showing, so
            // an overlay that is on screen never gets a second copy of the same target.
            if (!spotlightBuilder.isShowing) {
                @Suppress("UNCHECKED_CAST")
                (spotlightBuilder.targets as ArrayList<Any?>).add(SpotlightTargets.create(targetFactory()))
            }
            spotlightBuilder.onEnded = { ProviderSupplier(0)() }
            (spotlightBuilder.overlayView as SpotlightView).setBackgroundColor(Color.parseColor("#80000000"))
            // Called last, after targets, container, overlay and colour are set, because show()
            // works with whatever the builder holds at that moment.
            spotlightBuilder.show()
        }
        // Still registered during onCreate, before STARTED as the API requires. The results of
        // activities started through resultLauncher go to WeldaRexResultCallback with index 1.
        @Suppress("UNCHECKED_CAST")
        resultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(), WeldaRexResultCallback(this, 1) as ActivityResultCallback<ActivityResult>
        )
    }

    /** Opens the system photo picker; the chosen photo goes on to the operation screen. */
    private fun getContentFromDevice() {
        WeldaRexNavigationTask(this, 4).run()
    }
}
