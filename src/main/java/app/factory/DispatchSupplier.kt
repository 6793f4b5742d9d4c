package app.factory

import ads.applovin.NativeAdBinder
import ads.applovin.NativeAdHolder
import ads.core2.AdLoader
import ads.core2.SplashAdController
import ads.core2.SplashAdStarter
import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.adapters.ColorAdapter
import app.assets.ContextHolder
import app.binding.LayoutRewardDialogBinding
import crashlytics.rollout.SerializableCompat
import app.coroutine.CoroutineLauncher
import app.creation.DirectoryType
import app.database.DatabaseHelper
import app.database.SharedStatement
import app.galberio.GalbeRioIntents
import app.notification.NotificationContext
import app.galnorio.GalnoRioRewardedDialog
import app.weldarex.WeldaRexIntents
import app.service.ServiceUtils
import app.cydelin.DispatchTask
import app.util.ActivityUtils
import app.util3.BundleUtils
import com.airbnb.lottie.LottieAnimationView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.example.apibackend.common.ApiBackendRemoteKeys
import com.example.apibackend.service.FCMService
import com.example.hairandbeardmodule.HairAndBeardMainActivity
import com.example.makeupmodule.MakeUpMainActivity
import com.example.photoanimatemodule.WeldaRexMainActivity
import com.example.photoanimatemodule.presentation.WeldaRexLoadingFragment
import com.example.photoanimatemodule.presentation.WeldaRexOperationActivity
import com.example.photoanimatemodule.presentation.WeldaRexQueueListFragment
import com.example.photoanimatemodule.presentation.WeldaRexResultFragment
import com.helper.ads.library.core.ui.BaseSplashActivity
import com.helper.ads.library.core.utils.ConfigKeys
import java.io.Serializable
import lib.module.selvizo.presentation.SelviZoOperationFragment
import lib.module.collagemodule.CollageMainActivity
import lib.module.galberio.presentation.GalbeRioOperationActivity
import lib.module.galberio.presentation.GalbeRioQueueListFragment
import lib.module.objectremovermodule.presentation.GalnoRioMainActivity
import lib.module.photocore.MyCreationActivity
import lib.module.toonmemodule.presentation.ToonMeModuleFragmentResult
import lib.module.toonmemodule.presentation.ToonMeModuleFragmentSelection
import lib.module.toonmemodule.presentation.ToonMeModuleMainActivity
import weldarex.module.OperationHost

/** Deferred value or action; [kind] selects what is computed from [target]. */
class DispatchSupplier(val target: Any, val kind: Int) : () -> Any? {

    /**
     * Casts target to the type each kind expects and returns that kind's value. Kinds 0 to 28 have
     * their own branches, and any other kind falls to the else branch, which treats target as a
     * SharedStatement. A target of the wrong type throws ClassCastException. Branches that only
     * perform an action return Unit so that every path still yields Any?.
     */
    override fun invoke(): Any? {
        return when (kind) {
            // Reads ConfigKeys from the launching intent's extras under ConfigKeys.EXTRA_KEY. When
            // the intent carries no extras the result is null rather than an exception. Kinds 3,
            // 4, 11, 21 and 26 repeat this lookup for other activity types.
            0 -> {
                val intent = (target as MakeUpMainActivity).intent
                val extras = intent.extras
                (if (extras != null) BundleUtils.getParcelableCompat(extras, ConfigKeys.EXTRA_KEY, ConfigKeys::class.java) else null) as ConfigKeys?
            }
            // Only builds a DispatchTask with kind 0 around the fragment and returns it; nothing
            // is run here.
            1 -> DispatchTask(target as ToonMeModuleFragmentResult, 0)
            2 -> {
                // The safe cast makes the result null when the fragment has no activity or its
                // host is another type, instead of throwing.
                val activity = (target as ToonMeModuleFragmentSelection).activity as? ToonMeModuleMainActivity
                activity?.configKeysLazy?.value as ConfigKeys?
            }
            3 -> {
                val intent = (target as ToonMeModuleMainActivity).intent
                val extras = intent.extras
                (if (extras != null) BundleUtils.getParcelableCompat(extras, ConfigKeys.EXTRA_KEY, ConfigKeys::class.java) else null) as ConfigKeys?
            }
            4 -> {
                val intent = (target as WeldaRexMainActivity).intent
                val extras = intent.extras
                (if (extras != null) BundleUtils.getParcelableCompat(extras, ConfigKeys.EXTRA_KEY, ConfigKeys::class.java) else null) as ConfigKeys?
            }
            // getDimensionPixelSize gives a rounded Int in pixels, whereas kind 9 truncates
            // getDimension with toInt, so 10.7f becomes 10 there.
            5 -> (target as SelviZoOperationFragment).resources.getDimensionPixelSize(2131165371)
            6 -> {
                // Nothing happens unless the host activity is active and is a
                // WeldaRexOperationActivity; in every case the branch returns Unit.
                val fragment = target as WeldaRexLoadingFragment
                val activity = fragment.activity
                if (ActivityUtils.isActive(activity) && activity is WeldaRexOperationActivity) {
                    // The new intent reuses the fragment's configKeys and remoteKeys, so the
                    // relaunched screen gets the same settings.
                    val intent = WeldaRexIntents.newIntent(activity, fragment.configKeys, fragment.remoteKeys)
                    // Assigning flags replaces any flags newIntent set rather than adding to them;
                    // CLEAR_TOP drops activities above an existing instance of the target.
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    intent.putExtra("KEY_SUCCESS_REQUEST", true)
                    activity.startActivity(intent)
                    // finish comes after startActivity, so the launch is made from a still-running
                    // activity and the current screen then leaves the back stack.
                    activity.finish()
                }
                Unit
            }
            7 -> {
                // The NavHostFragment is looked up by container id on each call, so the
                // NavController is not cached here; the cast throws if that id holds no fragment
                // or a different type.
                val fragment = (target as WeldaRexOperationActivity).supportFragmentManager
                    .findFragmentById(2131363200)
                (fragment as NavHostFragment).navController
            }
            8 -> {
                val fragment: Fragment = target as WeldaRexQueueListFragment
                val activity = fragment.activity
                // All three checks must hold: the activity is active, it is an Activity, and it
                // implements OperationHost.
                if (ActivityUtils.isActive(activity) && activity is Activity && activity is OperationHost) {
                    // This assumes the OperationHost is a WeldaRexOperationActivity. Any other
                    // host type throws ClassCastException here.
                    val operationActivity = activity as WeldaRexOperationActivity
                    // configKeys and remoteKeys come from the host activity here, where kind 6
                    // takes them from the fragment.
                    val intent = WeldaRexIntents.newIntent(activity, operationActivity.configKeys, operationActivity.remoteKeys)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    intent.putExtra("KEY_SUCCESS_REQUEST", true)
                    activity.startActivity(intent)
                    // requireActivity returns the same activity checked above, which is known to
                    // be non-null at this point.
                    fragment.requireActivity().finish()
                }
                Unit
            }
            // toInt truncates the Float dimension toward zero, with no rounding.
            9 -> (target as WeldaRexResultFragment).resources.getDimension(2131165369).toInt()
            // Each call returns a fresh iterator over the array, starting at its first element.
            10 -> (target as Array<*>).iterator()
            11 -> {
                val intent = (target as CollageMainActivity).intent
                val extras = intent.extras
                (if (extras != null) BundleUtils.getParcelableCompat(extras, ConfigKeys.EXTRA_KEY, ConfigKeys::class.java) else null) as ConfigKeys?
            }
            12 -> {
                val fragment: Fragment = target as GalbeRioQueueListFragment
                val activity = fragment.activity
                if (ActivityUtils.isActive(activity) && activity is GalbeRioOperationActivity) {
                    val keys = activity.configKeys()
                    // The project id is read once and used twice, both for newIntent and as the
                    // KEY_PROJECT_ID extra, so both carry the same value, possibly null.
                    val projectId = activity.projectIdLazy.value as String?
                    val intent = GalbeRioIntents.newIntent(activity, keys, projectId,
                        activity.remoteKeysLazy.value as ApiBackendRemoteKeys)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    intent.putExtra("KEY_SUCCESS_REQUEST", true)
                    intent.putExtra("KEY_PROJECT_ID", projectId)
                    activity.startActivity(intent)
                    fragment.requireActivity().finish()
                }
                Unit
            }
            // Joins the ad format and ad unit id with an underscore. For example, format NATIVE
            // and unit abc give NATIVE_abc.
            13 -> (target as AdLoader).let { adLoader ->
                buildString {
                    append(adLoader.getAdFormat())
                    append('_')
                    append(adLoader.getSettings().adUnitId)
                }
            }
            14 -> {
                val binder = (target as NativeAdHolder).binder as NativeAdBinder
                // The layout comes from the binder, and each view role is bound to a fixed
                // resource id.
                MaxNativeAdViewBinder.Builder(binder.layoutFor())
                    .setTitleTextViewId(2131363519)
                    .setBodyTextViewId(2131363506)
                    .apply {
                        // The media container is optional: it is set only when the binder returns
                        // a non-null id, which is converted with toInt.
                        val mediaViewId = binder.getMediaViewId()
                        if (mediaViewId != null) {
                            setMediaContentViewGroupId(mediaViewId.toInt())
                        }
                    }
                    .setOptionsContentViewGroupId(2131361924)
                    .setIconImageViewId(2131362495)
                    .setCallToActionButtonId(2131362117)
                    .build()
            }
            15 -> {
                (target as SplashAdController).pendingCallback = null
                Unit
            }
            // Reading value runs the lazy initializer on the first call only; later calls return
            // the same cached instance.
            16 -> ((target as CoroutineLauncher).holder.createBinder as Lazy<*>).value
            17 -> {
                ((target as SplashAdStarter).action as () -> Any?).invoke()
                Unit
            }
            18 -> {
                ((target as SplashAdStarter).action as () -> Any?).invoke()
                Unit
            }
            // Looks up the notification system service through the holder's context and casts it
            // to NotificationManager.
            19 -> (target as NotificationContext).context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Returns target unchanged, so the supplier acts as a constant.
            20 -> target
            21 -> {
                val intent = (target as GalnoRioMainActivity).intent
                val extras = intent.extras
                (if (extras != null) BundleUtils.getParcelableCompat(extras, ConfigKeys.EXTRA_KEY, ConfigKeys::class.java) else null) as ConfigKeys?
            }
            22 -> {
                // Inflates with no parent and attachToRoot false, so the returned view is the
                // layout's own root and is not attached anywhere.
                val view = (target as GalnoRioRewardedDialog).layoutInflater.inflate(2131558746, null, false)
                // Id of the first required child view that is missing
                var missingId = 2131362108
                val imageView = com.bumptech.glide.d_2.l(2131362108, view) as ImageView?
                if (imageView != null) {
                    missingId = 2131362140
                    val constraintLayout = com.bumptech.glide.d_2.l(2131362140, view) as ConstraintLayout?
                    if (constraintLayout != null) {
                        missingId = 2131362559
                        // The results for this id and the one at the LinearLayout step are only
                        // checked for presence; neither is passed to the binding.
                        if ((com.bumptech.glide.d_2.l(2131362559, view) as ImageView?) != null) {
                            missingId = 2131362708
                            val frameLayout = com.bumptech.glide.d_2.l(2131362708, view) as FrameLayout?
                            if (frameLayout != null) {
                                missingId = 2131362723
                                if ((com.bumptech.glide.d_2.l(2131362723, view) as LinearLayout?) != null) {
                                    missingId = 2131362802
                                    val lottieView = com.bumptech.glide.d_2.l(2131362802, view) as LottieAnimationView?
                                    if (lottieView != null) {
                                        missingId = 2131363511
                                        val firstTextView = com.bumptech.glide.d_2.l(2131363511, view) as TextView?
                                        if (firstTextView != null) {
                                            missingId = 2131363529
                                            val secondTextView = com.bumptech.glide.d_2.l(2131363529, view) as TextView?
                                            if (secondTextView != null) {
                                                missingId = 2131363551
                                                val thirdTextView = com.bumptech.glide.d_2.l(2131363551, view) as TextView?
                                                if (thirdTextView != null) {
                                                    missingId = 2131363554
                                                    val compatTextView = com.bumptech.glide.d_2.l(2131363554, view) as AppCompatTextView?
                                                    if (compatTextView != null) {
                                                        // The root view is cast to ConstraintLayout, and
                                                        // only the nine views checked in order above go into
                                                        // the binding.
                                                        return LayoutRewardDialogBinding(view as ConstraintLayout, imageView,
                                                            constraintLayout, frameLayout, lottieView, firstTextView,
                                                            secondTextView, thirdTextView, compatTextView)
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // getResourceName turns the numeric id into its readable package, type and entry
                // name for the exception text.
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            23 -> {
                (target as BaseSplashActivity).progressAnimator.pause()
                Unit
            }
            // Delegates to ServiceUtils and returns whatever resolveDependencies produces.
            24 -> ServiceUtils.resolveDependencies(target as FCMService)
            25 -> {
                val intent = (target as MyCreationActivity).intent
                // On API 33 and later the read goes through SerializableCompat. Earlier versions
                // use the deprecated getSerializableExtra with EXTRA_KEY_DIRECTORY_TYPE, where the
                // safe cast gives null for a missing or foreign value.
                val serializable: Serializable? = if (Build.VERSION.SDK_INT >= 33) {
                    SerializableCompat.readDirectoryType(intent)
                } else {
                    intent.getSerializableExtra("EXTRA_KEY_DIRECTORY_TYPE") as? DirectoryType
                }
                serializable as DirectoryType?
            }
            26 -> {
                val intent = (target as HairAndBeardMainActivity).intent
                val extras = intent.extras
                (if (extras != null) BundleUtils.getParcelableCompat(extras, ConfigKeys.EXTRA_KEY, ConfigKeys::class.java) else null) as ConfigKeys?
            }
            // Lists the asset entries under background; the result may be empty.
            27 -> ((target as ContextHolder).context as Context).assets.list("background")
            // Loads a string array resource through the adapter's context each time this is
            // invoked.
            28 -> (target as ColorAdapter).context.resources.getStringArray(2130903049)
            else -> {
                // The else branch covers every kind outside 0 to 28. It builds the SQL from the
                // statement and compiles it on the writable database.
                val statement = target as SharedStatement
                val sql = statement.createQuery()
                val database = statement.database as DatabaseHelper
                // checkThread and checkTransaction run before compileStatement, so compiling only
                // happens once both have returned.
                database.checkThread()
                database.checkTransaction()
                database.openHelper().writableDatabase.compileStatement(sql)
            }
        }
    }
}
