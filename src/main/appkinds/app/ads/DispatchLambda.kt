/*
 * Bundles many small callbacks into one function type. The constructor stores a case number and
 * two untyped values, and invoke casts those values and its input to whatever that case needs. The
 * cases forward an ad-network result, place banners, react to rewarded-ad load outcomes, update
 * reward-dialog views, handle image save and object-removal results, apply a font, handle face
 * detection and report reached steps as analytics events once. A wrong value only fails at invoke
 * time, as a ClassCastException. Most cases return Unit, but some return what they build or
 * launch.
 */
package app.ads

import adexceptions.AdLoadFailException
import adexceptions.AdLoadRequestLimitException
import ads.core2.AdSize
import ads.core.AdNetworkResult
import adstate.AdFailed
import adstate.AdStateIdle
import app.aging.AgingImageLoadListener
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import android.widget.ViewSwitcher
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.velberel.module.zalvono.PreviewActivity
import com.velberel.module.zalvono.SelectionActivity
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.helper.ads.library.core.utils.ConfigKeys
import com.lib.module.transformationaging.fragments.AgingFirstFragment
import ads.support.AdUtils
import ads.support.BannerFactory
import ads.support.FailedResult
import ads.support.PermissionDenied
import ads.support.SaveResult
import ads.support.SuccessResult
import com.google.mlkit.vision.face.Face
import androidx.navigation.fragment.findNavController
import androidx.core.content.res.ResourcesCompat
import kotlinx.coroutines.launch
import lib.module.selvizo.presentation.SelviZoOperationFragment
import lib.module.selvizo.presentation.SelviZoResultFragment
import lib.module.collagemodule.CollageMainActivity
import lib.module.collagemodule.FilterCollageActivity
import lib.module.galberio.presentation.GalbeRioOperationActivity
import lib.module.objectremovermodule.presentation.GalnoRioModuleProcessFragment
import lib.module.photocore.MyCreationActivity
import lib.module.photocore.ShowImageActivity
import lib.module.photoeditor.PhotoEditorActivity
import lib.module.photoeditor.fragments.PhotoEditorFragment
import app.galnorio.NoResult
import app.galnorio.GalnoRioModuleProcessFragmentArgs
import app.galnorio.GalnoRioActionGalnoRioModuleobjectremovermoduleprocessfragmentToObjectRemoverobjectremoverresultfragment
import app.galnorio.RemoverAction
import remover.RemoverActionSkipped
import app.galnorio.RemoverEvent
import app.galnorio.RequestSentFailed
import image.match.MatchResult
import galberio.ui2.GalbeRioDialogFragment
import galberio.ui2.RewardStatus
import ads.applovin.RewardedAd
import rewardhost.CoroutineHost
import rewardloader.RewardAdLoader
import qualedor.WeldaRexActionHandler
import tracking.AppEventTracker
import com.helper.ads.library.core.utils.CoreSharedPreferences

/** Function object shared by many call sites; [caseIndex] picks the behaviour that [invoke] runs. */
class DispatchLambda(
    @JvmField val caseIndex: Int,
    @JvmField val argument: Any?,
    @JvmField val receiver: Any?,
) : (Any?) -> Any? {
    /**
     * Lets a lambda be passed as argument; it is stored the same way as any other value.
     */
    constructor(caseIndex: Int, argument: (Any?) -> Any?, receiver: Any?) : this(caseIndex, argument as Any?, receiver)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?): Any? =
        when (caseIndex) {
            // The network init's result goes to the listener that asked for the init.
            0 -> (argument as (AdNetworkResult) -> Unit).invoke(input as AdNetworkResult)
            // Decodes the image at argument's URI and puts it into the fragment's view. It returns
            // null when the stream cannot be opened or decoded, otherwise whatever setBitmap
            // returns; use closes the stream either way.
            1 -> {
                val context = input as Context
                val uri = argument as Uri
                val bitmap = context.contentResolver.openInputStream(uri)?.use(BitmapFactory::decodeStream)
                if (bitmap == null) null else (receiver as SelviZoOperationFragment).binding?.index?.setBitmap(bitmap)
            }
            2 -> {
                val context = input as Context
                // A null or unlisted SaveResult reaches the else branch and throws
                // NoWhenBranchMatchedException.
                when (val result = argument as SaveResult?) {
                    is FailedResult -> Toast.makeText(context, "failed", Toast.LENGTH_SHORT).show()
                    // On denied permission, it asks for the permission again through the
                    // fragment's launcher.
                    PermissionDenied -> (receiver as SelviZoResultFragment).resultLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    is SuccessResult -> {
                        val fragment = receiver as SelviZoResultFragment
                        Toast.makeText(context, 2132017364, Toast.LENGTH_SHORT).show()
                        // Granting read permission on the URI lets the chosen viewer app open the
                        // saved image.
                        val intent =
                            Intent(Intent.ACTION_VIEW).apply {
                                setDataAndType(result.uri, "image/*")
                                flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                            }
                        val chooser = Intent.createChooser(intent, fragment.getString(2132017369))
                        fragment.startActivity(chooser)
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                Unit
            }
            // Each banner case (3, 4, 6, 14, 15, 16, 21) passes a layout and an enable key to
            // createTopBanner; a null config gives a null key, which is passed on as is.
            3 -> (input as BannerFactory).createTopBanner(argument as LinearLayout, (receiver as CollageMainActivity).getConfigKeys()?.bannerEnableKey)
            4 -> (input as BannerFactory).createTopBanner(((argument as FilterCollageActivity).binding as lib.module.photocore.databinding.PhotoCoreModuleActivityFilterCollageBinding).layoutAds, (receiver as ConfigKeys).bannerEnableKey)
            // Runs the host's handler on its lifecycle scope. When the ad is not loaded,
            // withinLimit is true only if the last state is a failure caused by
            // AdLoadRequestLimitException.
            5 -> {
                val isLoaded = input as Boolean
                val activity = argument as CoroutineHost
                if (isLoaded) {
                    activity.lifecycleScope.launch { activity.onLoadedAction() }
                } else {
                    val adState = (receiver as RewardedAd).lastState
                    val withinLimit =
                        adState is AdFailed &&
                            adState.error is AdLoadRequestLimitException
                    activity.lifecycleScope.launch { activity.onNotLoadedAction(withinLimit) }
                }
                Unit
            }
            6 -> (input as BannerFactory).createTopBanner(argument as LinearLayout, (receiver as GalbeRioOperationActivity).configKeys?.bannerEnableKey)
            7 -> {
                val status = input as RewardStatus
                val fragment = argument as GalbeRioDialogFragment
                // Error and Unavailable share one layout, and Failed sets different texts; Loading
                // only switches to the progress bar. binding must be non-null whenever a status
                // arrives, or !! throws.
                when {
                    status == RewardStatus.Error || status == RewardStatus.Unavailable -> {
                        fragment.context?.let { Toast.makeText(it, 2132017541, Toast.LENGTH_SHORT).show() }
                        AdUtils.showNextIfDifferent(fragment.binding!!.textSwitcher, fragment.binding!!.textView)
                        fragment.binding!!.textView.setText(2132017540)
                        fragment.binding!!.textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                        fragment.binding!!.watchButton.setText(2132017541)
                    }
                    status == RewardStatus.Ready -> {
                        AdUtils.showNextIfDifferent(fragment.binding!!.textSwitcher, fragment.binding!!.textView)
                        fragment.binding!!.textView.setText(2132017553)
                        val context = receiver as Context
                        // Resolves a theme attribute through the receiver context to a drawable
                        // resource id, which becomes the text's start icon.
                        val iconResId = TypedValue().also { context.theme.resolveAttribute(2130969242, it, true) }.resourceId
                        fragment.binding!!.textView.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(context, iconResId), null, null, null)
                    }
                    status == RewardStatus.Loading -> AdUtils.showNextIfDifferent(fragment.binding!!.textSwitcher, fragment.binding!!.progressBar)
                    status == RewardStatus.Failed -> {
                        AdUtils.showNextIfDifferent(fragment.binding!!.textSwitcher, fragment.binding!!.textView)
                        fragment.binding!!.textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                        fragment.binding!!.watchButton.setText(2132017531)
                        fragment.binding!!.textView.setText(2132017530)
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                Unit
            }
            // Maps the load outcome to a RewardStatus. Loaded gives Ready and an idle ad gives
            // Unavailable. A request-limit failure, or a load failure with code 500 or 501, gives
            // Failed; any other code, such as 404, gives Error. Other failure types and other
            // states make no call.
            8 -> {
                val isLoaded = input as Boolean
                val rewardAdLoader = receiver as RewardAdLoader
                Log.d("RewardAdLoader", "awaitLoad triggered $isLoaded")
                val loadedAction = argument as (Any?) -> Any?
                if (isLoaded) {
                    Log.d("RewardAdLoader", "RewardedStatus.Loaded")
                    loadedAction(RewardStatus.Ready)
                } else {
                    Log.d("RewardAdLoader", "RewardedStatus.Not Loaded")
                    val adState = rewardAdLoader.rewardedAd.lastState
                    if (adState == AdStateIdle) {
                        loadedAction(RewardStatus.Unavailable)
                    } else if (adState is AdFailed) {
                        Log.d("RewardAdLoader", "AdState.Fail")
                        val error = adState.error
                        if (error is AdLoadRequestLimitException) {
                            Log.d("RewardAdLoader", "AdLoadRequestLimitException")
                            loadedAction(RewardStatus.Failed)
                        } else if (error is AdLoadFailException) {
                            Log.d("RewardAdLoader", "AdLoadFailException")
                            when (error.code) {
                                500, 501 -> loadedAction(RewardStatus.Failed)
                                else -> loadedAction(RewardStatus.Error)
                            }
                        }
                    }
                }
                Unit
            }
            // Runs processImage in the fragment's view-lifecycle scope, so it is cancelled when
            // the view is destroyed; the launched Job is returned.
            10 -> {
                val context = input as Context
                val fragment = argument as GalnoRioModuleProcessFragment
                val request = receiver as MatchResult
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    fragment.processImage(request, context)
                }
            }
            // Only NoResult and RequestSentFailed show a message and dismiss the progress dialog.
            // Plain events and skipped actions do nothing, and any other value throws
            // NoWhenBranchMatchedException.
            11 -> {
                val context = input as Context
                when (argument) {
                    is RemoverEvent -> Unit
                    is RemoverAction ->
                        when (argument) {
                            is RemoverActionSkipped -> Unit
                            NoResult -> {
                                val fragment = receiver as GalnoRioModuleProcessFragment
                                Toast.makeText(context, 2132017983, Toast.LENGTH_SHORT).show()
                                fragment.progressDialog?.dismiss()
                            }
                            is RequestSentFailed -> {
                                val fragment = receiver as GalnoRioModuleProcessFragment
                                Toast.makeText(context, 2132018002, Toast.LENGTH_SHORT).show()
                                fragment.progressDialog?.dismiss()
                            }
                            else -> throw NoWhenBranchMatchedException()
                        }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            // Builds and returns the navigation action to the result screen. It carries the saved
            // URI, the original image URI from the fragment's args and the output file path;
            // result.file must be non-null.
            12 -> {
                val result = argument as SuccessResult
                val fragment = receiver as GalnoRioModuleProcessFragment
                val processArgs: GalnoRioModuleProcessFragmentArgs = fragment.args
                val outputImgPath = result.file!!.path
                val originalImgUri = processArgs.imgUriStr
                val destinationUri = result.uri
                GalnoRioActionGalnoRioModuleobjectremovermoduleprocessfragmentToObjectRemoverobjectremoverresultfragment(destinationUri.toString(), originalImgUri, outputImgPath)
            }
            // Follows the same decision tree as case 8, but launches a handler method on the
            // loader owner's lifecycle scope. The outcomes are loaded, idle (logged as loading),
            // request limit, code 500 or 501, or any other load-failure code; other failures and
            // states launch nothing.
            13 -> {
                val isLoaded = input as Boolean
                val adLoader = receiver as RewardAdLoader
                val action = argument as WeldaRexActionHandler
                Log.d("RewardAdLoader", "awaitLoad triggered $isLoaded")
                val lifecycleOwner = adLoader.owner
                if (isLoaded) {
                    Log.d("RewardAdLoader", "RewardedStatus.Loaded")
                    lifecycleOwner.lifecycleScope.launch { action.onLoadedAction() }
                } else {
                    Log.d("RewardAdLoader", "RewardedStatus.Not Loaded")
                    val adState = adLoader.rewardedAd.lastState
                    if (adState == AdStateIdle) {
                        Log.d("RewardAdLoader", "AdState.Loading")
                        lifecycleOwner.lifecycleScope.launch { action.onLoadingAction() }
                    } else if (adState is AdFailed) {
                        Log.d("RewardAdLoader", "AdState.Fail")
                        val error = adState.error
                        if (error is AdLoadRequestLimitException) {
                            Log.d("RewardAdLoader", "AdLoadRequestLimitException")
                            lifecycleOwner.lifecycleScope.launch { action.onRequestLimitAction() }
                        } else if (error is AdLoadFailException) {
                            Log.d("RewardAdLoader", "AdLoadFailException")
                            when (error.code) {
                                500, 501 -> lifecycleOwner.lifecycleScope.launch { action.onFailRetryAction() }
                                else -> lifecycleOwner.lifecycleScope.launch { action.onFailOtherAction() }
                            }
                        }
                    }
                }
                Unit
            }
            14 -> (input as BannerFactory).createTopBanner((argument as lib.module.photocore.FilterCollageActivity).binding.layoutAds, (receiver as ConfigKeys).bannerEnableKey)
            15 -> (input as BannerFactory).createTopBanner((argument as MyCreationActivity).binding.layoutAds as LinearLayout, (receiver as ConfigKeys).bannerEnableKey)
            16 -> (input as BannerFactory).createTopBanner((argument as ShowImageActivity).binding.layoutAds, (receiver as ConfigKeys).bannerEnableKey)
            18 -> (input as BannerFactory).createBanner(
                (argument as PreviewActivity).binding.nativeSmallLayout,
                AdSize.NATIVE_BANNER,
                (receiver as ConfigKeys?)?.nativeEnableKey,
            )
            19 -> (input as BannerFactory).createBanner(
                (argument as SelectionActivity).binding.nativeBannerLayout as LinearLayout,
                AdSize.NATIVE_BANNER,
                (receiver as ConfigKeys?)?.nativeEnableKey,
            )
            21 -> (input as BannerFactory).createTopBanner(argument as LinearLayout, (receiver as PhotoEditorActivity).config?.bannerEnableKey)
            // input is a font resource id; getFont resolves it with the fragment's context, so the
            // fragment must be attached.
            22 -> {
                (argument as EditText).typeface = ResourcesCompat.getFont((receiver as PhotoEditorFragment).requireContext(), input as Int)
                Unit
            }
            // Handles a face detection result; both progress views are hidden first. A null or
            // empty list, or more than one face, shows a message and leaves by popping the back
            // stack, or finishing the activity when nothing was popped. Exactly one face stores
            // the photo URI and loads the photo, but only while the fragment is added and resumed.
            23 -> {
                val faces = input as List<*>?
                val fragment = argument as AgingFirstFragment
                fragment.loadingView?.visibility = View.GONE
                fragment.rootLayout?.visibility = View.GONE
                if (!faces.isNullOrEmpty()) {
                    if (faces.size > 1) {
                        Toast
                            .makeText(fragment.requireContext(), fragment.requireContext().getString(2132017261), Toast.LENGTH_SHORT)
                            .show()
                        if (fragment.isAdded) {
                            if (!fragment.findNavController().popBackStack()) fragment.requireActivity().finish()
                        }
                    } else {
                        fragment.photoUri = receiver as String?
                        val face = faces[0] as Face
                        if (fragment.isAdded && fragment.isResumed) {
                            Glide
                                .with(fragment.requireContext())
                                .asBitmap()
                                .override(com.bumptech.glide.request.target.Target.SIZE_ORIGINAL) // the face box is in the photo's own pixels
                                .load(fragment.photoUri)
                                .listener(AgingImageLoadListener(fragment, face))
                                .into(fragment.resultImage!!)
                        }
                    }
                } else {
                    Toast
                        .makeText(fragment.requireContext(), fragment.requireContext().getString(2132017263), Toast.LENGTH_SHORT)
                        .show()
                    if (fragment.isAdded) {
                        if (!fragment.findNavController().popBackStack()) fragment.requireActivity().finish()
                    }
                }
                Unit
            }
            else -> {
                // Reports each step whose number is at most input. For paramsMap [(1, a), (3, b),
                // (5, c)] and input 3, events a and b are logged unless their names are already in
                // the saved set, and c waits for a later step.
                val paramsMap = argument as List<Pair<Number, String>>
                // Reports each reached step's event once; sent event names are kept in preferences.
                fun params(currentStep: Int) {
                    val stepsToLog = paramsMap.filter { it.first.toInt() <= currentStep }
                    for ((_, eventName) in stepsToLog) {
                        val tracker = receiver as AppEventTracker
                        // The tracker's store is the app's shared preferences.
                        val sentEvents = CoreSharedPreferences.pref!!.getStringSet("sent_fullscreen_show_events", emptySet()) ?: emptySet()
                        if (!sentEvents.contains(eventName)) {
                            tracker.logEvent(eventName)
                            val prefs = CoreSharedPreferences.pref!!
                            // The set is read again and copied before writing, since the instance
                            // returned by getStringSet must not be modified; apply updates the
                            // in-memory set at once, so a duplicate name later in paramsMap is not
                            // logged again.
                            val current = prefs.getStringSet("sent_fullscreen_show_events", emptySet()) ?: emptySet()
                            if (!current.contains(eventName)) {
                                val updated = current.toMutableSet()
                                updated.add(eventName)
                                val editor = prefs.edit()
                                editor.putStringSet("sent_fullscreen_show_events", updated)
                                editor.apply()
                            }
                        }
                    }
                }
                // input must be an Int step. Any caseIndex without its own branch, including 9, 17
                // and 20, lands here and needs argument to be this list.
                params(input as Int)
                Unit
            }
        }
}
