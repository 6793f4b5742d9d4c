/*
 * Sets up a screen bound to the face swap layout. A theme style is applied before creation, and
 * onCreate then shows a rewarded ad, checks connectivity and asks the Application for its paywall
 * dialog when offline. It also shows a feature dialog when the intent asks for one and wires three
 * buttons to GalbeRioClickListener with indices 0 to 2. Two activity-result launchers hand their
 * results to GalbeRioResultListener: the media picker is registered during construction and the
 * generic one in onCreate.
 */
package lib.module.galberio

import ads.support.AdUtils
import paywallui.PaywallDialogHost
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.os.BundleCompat
import com.helper.ads.library.core.utils.ConfigKeys
import com.module.librarybaseui.ui.BaseActivity
import databinding.AlertDialogRequestFeatureBinding
import app.factory.DispatchingLambda
import galberio.GalbeRioClickListener
import galberio.GalbeRioResultListener
import styles.ThemeStyleable
import databinding.FaceSwapModuleActivityFaceSwapMainBinding
import galberio.GalbeRioIntentProvider
import viewmodels.FaceSwapViewModel
import com.solviren.hdphotoeditor.R

class GalbeRioMainActivity : BaseActivity<FaceSwapModuleActivityFaceSwapMainBinding>(FaceSwapModuleActivityFaceSwapMainBinding::inflate) {

	private val viewModel: FaceSwapViewModel by viewModels()
	/**
	 * Parsed on first use, which is the rewarded ad call in onCreate; it is null when there are no
	 * extras or no ConfigKeys under EXTRA_KEY.
	 */
	val configKeys: ConfigKeys? by lazy { intent.extras?.let { BundleCompat.getParcelable(it, ConfigKeys.EXTRA_KEY, ConfigKeys::class.java) } }
	val lazyState = lazy(GalbeRioIntentProvider(this, 1))
	val lazyCallback = lazy(GalbeRioIntentProvider(this, 2))
	private val requestedRewardId: String? by lazy { intent.getStringExtra("rewardId") }
	private val requestedRewardedEnableKey: String? by lazy { intent.getStringExtra("rewardedEnableKey") }

	override fun setupBeforeCreate() {
		// A null attribute set makes obtainStyledAttributes read from the current theme, and index
		// 0 is the first entry of ThemeStyleable.attrs.
		val array = obtainStyledAttributes(null, ThemeStyleable.attrs)
		// Falls back to R.style.Theme_GalbeRio_BottomSheet when the theme sets no value.
		// applyStyle with true overrides values already in the theme. The array must be recycled
		// after reading.
		val resourceId = array.getResourceId(0, R.style.Theme_GalbeRio_BottomSheet)
		theme.applyStyle(resourceId, true)
		array.recycle()
	}



	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		//For ad
		AdUtils.showRewardedAd(this@GalbeRioMainActivity, configKeys?.rewardedEnableKey) {
		}
		binding.headerButton.setOnClickListener(GalbeRioClickListener(this, 0))

		// Check whether an internet connection is available
		val manager = getSystemService("connectivity") as ConnectivityManager
		// On API 29 and up, the capabilities of the active network are queried, and a null network
		// or null capabilities count as offline. Older versions use activeNetworkInfo, where null
		// also counts as offline.
		val isConnected = if (Build.VERSION.SDK_INT >= 29) {
			manager.getNetworkCapabilities(manager.activeNetwork)?.hasCapability(12) ?: false
		} else {
			manager.activeNetworkInfo?.isConnected == true
		}
		// When offline, the Application must implement PaywallDialogHost for this cast to succeed.
		if (!isConnected) {
			(application as PaywallDialogHost).showPaywallDialog(this)
		}
		AdUtils.launchUniqueCoroutine(this,DispatchingLambda(this,8))
		// Missing extras make the safe call yield null, which is not true, so the dialog is
		// skipped.
		if (intent != null && intent.extras?.getBoolean(
				"KEY_SUCCESS_REQUEST",
				false
			) == true
		) {
			val dialogBinding = AlertDialogRequestFeatureBinding.inflate(LayoutInflater.from(this))
			val backgroundValue = TypedValue()
			// The background and icon are theme attributes resolved to resource ids, and those ids
			// are then loaded as drawables.
			theme.resolveAttribute(2130969273, backgroundValue, true)
			val background = ContextCompat.getDrawable(this, backgroundValue.resourceId)
			val iconValue = TypedValue()
			theme.resolveAttribute(2130969247, iconValue, true)
			val icon = ContextCompat.getDrawable(this, iconValue.resourceId)
			val dialog = AlertDialog.Builder(this, 2132082998).setView(dialogBinding.root).create()
			dialog.show()
			dialogBinding.ivFeature.setImageResource(2131231267)
			dialogBinding.ivFeature.setPaddingRelative(0, 0, 0, resources.getDimension(2131165384).toInt())
			dialogBinding.tvMessage.setText(2132017554)
			dialog.setOnDismissListener { }
			// This replaces the image set from a resource id a few lines above with the icon
			// resolved from the theme.
			dialogBinding.ivFeature.setImageDrawable(icon)
			dialogBinding.layoutBackground.setBackgroundDrawable(background)
			dialogBinding.btnOk.setOnClickListener { dialog.dismiss() }
		}
		val rewardId = intent.getStringExtra("rewardId")
		val keyRewardAdEnable = intent.getStringExtra("rewardedEnableKey")

		// The header button uses index 0 and these two buttons use 1 and 2, so one listener class
		// tells the three apart by that number.
		binding.selectPhotoButton.setOnClickListener(GalbeRioClickListener(this, 1))
		binding.selectImageButton.setOnClickListener(GalbeRioClickListener(this, 2))
		// Registered in onCreate, which is before the activity starts, as
		// registerForActivityResult requires; results go to the listener with index 1.
		resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { GalbeRioResultListener(this, 1).onActivityResult(it) }
	}

	/**
	 * The property initializer registers this launcher while the activity is constructed, and the
	 * picked media result goes to the listener with index 0.
	 */
	val pickerLauncher =
		registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { GalbeRioResultListener(this, 0).onActivityResult(it) }


	/**
	 * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
	 */
	lateinit var resultLauncher: ActivityResultLauncher<android.content.Intent>


	companion object{
		private const val defaultValue = 0
	}

}
