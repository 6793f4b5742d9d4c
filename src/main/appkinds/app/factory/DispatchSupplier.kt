/*
 * Produces, on each call, a value that depends on kind. Most kinds read ConfigKeys from an
 * activity's launch extras. Others return a NavController, a resource dimension, an iterator, a
 * notification service, an asset list or a new binding. Kinds 6, 8 and 12 navigate and return
 * Unit: they act only while the host activity is alive and of the expected type, start an intent
 * with FLAG_ACTIVITY_CLEAR_TOP and KEY_SUCCESS_REQUEST set to true, and then finish the current
 * activity. Kinds 14, 15, 16 and 24 have no branch, so they also reach the ColorAdapter branch.
 */
package app.factory

import ads.core2.AdLoader
import ads.core2.SplashAdStarter
import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.adapters.ColorAdapter
import photoeditor.ui.adapters.EffectOptionAdapter
import app.creation.DirectoryType
import app.collage.CollageUtils
import app.notification.NotificationContext
import app.galnorio.GalnoRioRewardedDialog
import launch.LaunchIntents
import app.cydelin.DispatchTask
import ads.support.AdUtils.Companion.isActivityAlive
import app.util3.BundleUtils
import com.example.hairandbeardmodule.HairAndBeardMainActivity
import com.example.makeupmodule.MakeUpMainActivity
import com.example.photoanimatemodule.WeldaRexMainActivity
import com.example.photoanimatemodule.presentation.WeldaRexLoadingFragment
import com.example.photoanimatemodule.presentation.WeldaRexOperationActivity
import com.example.photoanimatemodule.presentation.WeldaRexQueueListFragment
import com.example.photoanimatemodule.presentation.WeldaRexResultFragment
import com.helper.ads.library.core.ui.BaseSplashActivity
import lib.module.objectremovermodule.databinding.LayoutBinding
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
     * Each kind casts target to one fixed type, so a kind paired with the wrong target throws
     * ClassCastException. Any kind outside 0 to 27 falls through to the ColorAdapter branch.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val intent = (target as MakeUpMainActivity).intent
                // All the ConfigKeys kinds (0, 3, 4, 11, 21 and 26) read the same extra and give
                // null when the intent has no extras.
                val extras = intent.extras
                (if (extras != null) BundleUtils.getParcelableCompat(extras, ConfigKeys.EXTRA_KEY, ConfigKeys::class.java) else null) as ConfigKeys?
            }
            // Returns a DispatchTask that will run task 0, without running it.
            1 -> DispatchTask(target as ToonMeModuleFragmentResult, 0)
            2 -> {
                // The safe cast gives null when the fragment is detached or hosted by another
                // activity type, and the result is then null.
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
            // A dimension given by a raw resource id; getDimensionPixelSize rounds it to whole
            // pixels.
            5 -> (target as SelviZoOperationFragment).resources.getDimensionPixelSize(2131165371)
            6 -> {
                val fragment = target as WeldaRexLoadingFragment
                val activity = fragment.activity
                if (isActivityAlive(activity) && activity is WeldaRexOperationActivity) {
                    val intent = LaunchIntents.create(activity, fragment.configKeys, fragment.remoteKeys)
                    // Assigning flags replaces any flags the intent already had, and CLEAR_TOP
                    // removes the activities above an existing instance of the target.
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    intent.putExtra("KEY_SUCCESS_REQUEST", true)
                    activity.startActivity(intent)
                    // When the activity is gone or of another type, nothing starts, and Unit is
                    // returned either way.
                    activity.finish()
                }
                Unit
            }
            7 -> {
                // The fragment is looked up by a raw view id; if it is null or not a
                // NavHostFragment, the cast throws.
                val fragment = (target as WeldaRexOperationActivity).supportFragmentManager
                    .findFragmentById(2131363200)
                (fragment as NavHostFragment).navController
            }
            8 -> {
                val fragment: Fragment = target as WeldaRexQueueListFragment
                val activity = fragment.activity
                if (isActivityAlive(activity) && activity is Activity && activity is OperationHost) {
                    // This assumes the OperationHost is a WeldaRexOperationActivity. Any other
                    // host type throws ClassCastException here.
                    val operationActivity = activity as WeldaRexOperationActivity
                    val intent = LaunchIntents.create(activity, operationActivity.configKeys, operationActivity.remoteKeys)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    intent.putExtra("KEY_SUCCESS_REQUEST", true)
                    activity.startActivity(intent)
                    fragment.requireActivity().finish()
                }
                Unit
            }
            // getDimension returns a Float that toInt truncates, so 12.7 becomes 12, unlike the
            // rounding in kind 5.
            9 -> (target as WeldaRexResultFragment).resources.getDimension(2131165369).toInt()
            // Iterates the array's elements as Any; a target that is not an array throws.
            10 -> (target as Array<*>).iterator()
            11 -> {
                val intent = (target as CollageMainActivity).intent
                val extras = intent.extras
                (if (extras != null) BundleUtils.getParcelableCompat(extras, ConfigKeys.EXTRA_KEY, ConfigKeys::class.java) else null) as ConfigKeys?
            }
            12 -> {
                val fragment: Fragment = target as GalbeRioQueueListFragment
                val activity = fragment.activity
                if (isActivityAlive(activity) && activity is GalbeRioOperationActivity) {
                    val keys = activity.configKeys
                    val projectId = activity.projectId
                    // The project id goes into the intent builder and is also added as its own
                    // extra.
                    val intent = CollageUtils.createGalbeRioIntent(activity, keys, projectId,
                        activity.apiRemoteKeys)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    intent.putExtra("KEY_SUCCESS_REQUEST", true)
                    intent.putExtra("KEY_PROJECT_ID", projectId)
                    activity.startActivity(intent)
                    fragment.requireActivity().finish()
                }
                Unit
            }
            // Joins the loader's ad format and ad unit id with an underscore.
            13 -> (target as AdLoader).let { adLoader ->
                buildString {
                    append(adLoader.adFormat)
                    append('_')
                    append(adLoader.adUnitId)
                }
            }
            // Kinds 17 and 18 do the same thing: they invoke the starter's action only for its
            // effect and discard its result.
            17 -> {
                ((target as SplashAdStarter).action as () -> Any?).invoke()
                Unit
            }
            18 -> {
                ((target as SplashAdStarter).action as () -> Any?).invoke()
                Unit
            }
            // The service is cast to NotificationManager with no null check.
            19 -> (target as NotificationContext).context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Returns the target unchanged.
            20 -> target
            21 -> {
                val intent = (target as GalnoRioMainActivity).intent
                val extras = intent.extras
                (if (extras != null) BundleUtils.getParcelableCompat(extras, ConfigKeys.EXTRA_KEY, ConfigKeys::class.java) else null) as ConfigKeys?
            }
            // The reward dialog's layout, bound the way its ViewBinding class binds it.
            22 -> LayoutBinding.inflate((target as GalnoRioRewardedDialog).layoutInflater)
            23 -> {
                (target as BaseSplashActivity).progressAnimator.pause()
                Unit
            }
            25 -> {
                val intent = (target as MyCreationActivity).intent
                // Before API 33, the untyped call is used with a safe cast, so an extra of another
                // type gives null.
                val serializable: Serializable? = if (Build.VERSION.SDK_INT >= 33) {
                    intent.getSerializableExtra("EXTRA_KEY_DIRECTORY_TYPE", DirectoryType::class.java)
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
            // Returns the names of the entries in the "background" asset folder; the adapter's
            // context is cast to Context first.
            27 -> ((target as EffectOptionAdapter).context as Context).assets.list("background")
            else -> (target as ColorAdapter).context.resources.getStringArray(2130903049)
        }
    }
}
