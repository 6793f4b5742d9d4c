/*
 * Runs one of many small bodies through a single Function1: the integer kind, fixed at
 * construction, picks the branch, target is the object that branch casts to the type it needs, and
 * p is the argument passed to invoke. Most branches place a banner into an activity's ad layout
 * through BannerFactory. The rest format collection or map elements for text, step an onboarding
 * pager back, fill a page builder, pass a task result to a fragment, build navigation actions,
 * read the data queue table, cancel a job or run a callback. The class keeps no mutable state, and
 * a target that does not match its kind fails with a ClassCastException when invoke runs.
 */
package app.factory

import ads.core2.AdSize
import ads.support.AdUtils
import ads.support.BannerFactory
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import databinding.ActivityBinding
import databinding.OnboardingPhotoEditorPageBinding
import com.velberel.module.zalvono.BgRemovedActivity
import com.solviren.hdphotoeditor.onboarding.SnapcraftOnboardingActivity
import com.example.hairandbeardmodule.HairAndBeardMainActivity
import com.example.haircolormoduletemp.HairColorTempMainActivity
import com.example.makeupmodule.MakeUpMainActivity
import com.example.photoanimatemodule.WeldaRexMainActivity
import com.example.photoanimatemodule.presentation.WeldaRexOperationActivity
import app.utils.AppHelpers
import dataqueue.DataQueueEntity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import lib.module.galberio.GalbeRioMainActivity
import lib.module.galberio.presentation.GalbeRioLoadingFragment
import lib.module.objectremovermodule.presentation.GalnoRioMainActivity
import lib.module.toonmemodule.presentation.ToonMeModuleMainActivity
import modulebinding.AdContainerBinding
import galberio.ui.ActionGalbeRioQueueListFragmentToGalbeRioResultFragment
import galberio.ui.ActionQueueStatusToQueue
import app.ui.PageBuilder
import status.FaceSwapStatus
import lib.module.objectremovermodule.databinding.ObjectRemoverModuleActivityMainBinding
import util.RequestCancelledException

// One lambda class for many call sites; [kind] selects the body that runs.
@Suppress("UNCHECKED_CAST")
class DispatchingLambda(private val target: Any?, private val kind: Int) : Function1<Any?, Any?> {

    /**
     * The value returned depends on the branch: whatever BannerFactory returns, a String, Unit, a
     * navigation action object, a list of DataQueueEntity, or the result of another function.
     */
    override fun invoke(p: Any?): Any? {
        return when (kind) {
            0 -> {
                val activity = target as MakeUpMainActivity
                // binding!! throws a NullPointerException if the activity has no binding yet, and
                // adLayout must be an AdContainerBinding for the cast to pass.
                val container = (activity.binding!!.adLayout as AdContainerBinding).container
                // A null configKeys passes a null key to the factory instead of failing.
                BannerFactory.createBottomBanner(container, activity.configKeys?.nativeEnableKey)
            }
            1 -> {
                val activity = target as ToonMeModuleMainActivity
                val layoutAds = activity.binding.layoutAds
                BannerFactory.createBanner(
                    layoutAds,
                    AdSize.NATIVE_BANNER_LARGE,
                    activity.configKeys?.nativeEnableKey
                )
            }
            2 -> {
                val activity = target as WeldaRexMainActivity
                val layoutAds = activity.binding.layoutAds
                BannerFactory.createTopBanner(layoutAds, activity.configKeys?.bannerEnableKey)
            }
            4 -> {
                val activity = target as WeldaRexOperationActivity
                val layoutAds = activity.binding.layoutAds
                val configKeys = activity.configKeys
                BannerFactory.createTopBanner(layoutAds, configKeys?.bannerEnableKey)
            }
            5 -> {
                val collection = target as AbstractCollection<*>
                // Renders one element of a collection being joined into text. The identity check
                // stops a collection that holds itself from recursing without end, and a null
                // element becomes "null" through Kotlin's Any?.toString().
                if (p === collection) "(this Collection)" else p.toString()
            }
            6 -> {
                // Formats one map entry as key=value, swapping either side for "(this Map)" when
                // it is the map itself: ("a", 1) gives "a=1", and an entry whose value is the map
                // gives "a=(this Map)".
                val entry = p as Map.Entry<*, *>
                val map = target as AbstractMap<*, *>
                val key = entry.key
                val builder = StringBuilder()
                    .append(if (key === map) "(this Map)" else key.toString())
                    .append('=')
                val value = entry.value
                builder.append(if (value !== map) value.toString() else "(this Map)").toString()
            }
            8 -> {
                val activity = target as GalbeRioMainActivity
                val layoutAds = activity.binding.layoutAds
                BannerFactory.createTopBanner(layoutAds, activity.configKeys?.bannerEnableKey)
            }
            10 -> {
                val activity = target as SnapcraftOnboardingActivity
                // Moves the pager back one page, for example from page 2 to page 1. On the first
                // page (0) nothing changes.
                if (activity.getPager().currentItem != 0) {
                    val pager = activity.getPager()
                    pager.currentItem = pager.currentItem - 1
                }
                Unit
            }
            11 -> {
                val page = p as PageBuilder
                // The page receives the photo-editor page's inflate and target as its
                // content. Target must be a Function2.
                page.inflate = { inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean -> OnboardingPhotoEditorPageBinding.inflate(inflater, parent, attach) }
                page.content = target as Function2<Any?, Any?, Any?>
                Unit
            }
            13 -> {
                // The swap task's result: the folder its output was unpacked to. The fragment
                // hears it once it is resumed.
                val fragment = target as GalbeRioLoadingFragment
                // The cast to String happens inside the callback, so a result of another type
                // fails only when the callback runs, not when it is scheduled.
                AdUtils.launchInFragment(fragment, p) { fragment.onTaskResult(it as String, true) }
                Unit
            }
            14 -> {
                // The action carries the status's name as text, not the status object itself.
                val responseStatus = (target as FaceSwapStatus).name
                ActionQueueStatusToQueue(responseStatus)
            }
            15 -> {
                // The action carries the entity's folderPath, which may be null.
                ActionGalbeRioQueueListFragmentToGalbeRioResultFragment((target as DataQueueEntity).folderPath)
            }
            17 -> {
                // Each call creates a new scope on the main dispatcher and does not keep the Job.
                // invoke returns Unit before the Runnable has run, and the caller has no handle to
                // cancel it.
                CoroutineScope(Dispatchers.Main).launch { (target as Runnable).run() }
                Unit
            }
            19 -> {
                val connection = p as SQLiteConnection
                // Reads the whole queue table with the newest request first.
                val statement = connection.prepare("Select * From data_Queue_table order by date_request DESC")
                try {
                    // Column indices are resolved once by name before any row is read. A missing
                    // column throws here, and the finally block still closes the statement.
                    val outputIdIndex = getColumnIndexOrThrow(statement, "output_id")
                    val statusIndex = getColumnIndexOrThrow(statement, "status")
                    val appIndex = getColumnIndexOrThrow(statement, "app")
                    val sourceUriIndex = getColumnIndexOrThrow(statement, "source_uri")
                    val destUrlIndex = getColumnIndexOrThrow(statement, "dest_url")
                    val folderPathIndex = getColumnIndexOrThrow(statement, "folder_path")
                    val dateRequestIndex = getColumnIndexOrThrow(statement, "date_request")
                    val dateResponseIndex = getColumnIndexOrThrow(statement, "date_response")
                    val list = ArrayList<DataQueueEntity>()
                    // step() moves to the next row and returns false when no rows remain, so an
                    // empty table yields an empty list.
                    while (statement.step()) {
                        val outputId = if (statement.isNull(outputIdIndex)) null else statement.getText(outputIdIndex)
                        val statusText = if (statement.isNull(statusIndex)) null else statement.getText(statusIndex)
                        // The status column must not be null. A null fails at !! and aborts the
                        // whole read.
                        val status = AppHelpers.fromString(statusText!!)
                        val app = if (statement.isNull(appIndex)) null else statement.getText(appIndex)
                        val sourceUri = if (statement.isNull(sourceUriIndex)) null else statement.getText(sourceUriIndex)
                        val destUrl = if (statement.isNull(destUrlIndex)) null else statement.getText(destUrlIndex)
                        val folderPath = if (statement.isNull(folderPathIndex)) null else statement.getText(folderPathIndex)
                        // The nullable epoch value is handed to AppHelpers.fromTimestamp as it is,
                        // with a SQL NULL passed as null.
                        val requestDate = AppHelpers.fromTimestamp(
                            if (statement.isNull(dateRequestIndex)) null else statement.getLong(dateRequestIndex)
                        )
                        val responseDate = AppHelpers.fromTimestamp(
                            if (statement.isNull(dateResponseIndex)) null else statement.getLong(dateResponseIndex)
                        )
                        // outputId, app, sourceUri and requestDate are required (!!), while
                        // destUrl, folderPath and responseDate may be null. One row with a null
                        // required field throws and discards the rows read so far.
                        list.add(
                            DataQueueEntity(outputId!!, status, app!!, sourceUri!!, destUrl, folderPath, requestDate!!, responseDate)
                        )
                    }
                    list
                } finally {
                    // Runs on both the normal and the exceptional exit, so the prepared statement
                    // is always released.
                    statement.close()
                }
            }
            21 -> {
                // p selects how the job ends: true cancels it with a RequestCancelledException as
                // the cause, false cancels it plainly. A null ref or a job that is no longer
                // active is left alone.
                val cancelled = p as Boolean
                val jobRef = target as Ref.ObjectRef<Job?>
                val job = jobRef.element
                if (job != null && job.isActive) {
                    if (cancelled) {
                        // This re-reads jobRef.element with ?., so a ref cleared after the check
                        // above is skipped.
                        jobRef.element?.cancel(RequestCancelledException())
                    } else {
                        jobRef.element?.cancel(null)
                    }
                }
                Unit
            }
            // Calls the wrapped function and returns its result unchanged.
            22 -> {
                (target as Function0<*>).invoke()
            }
            23 -> {
                val activity = target as GalnoRioMainActivity
                // The binding must be an ObjectRemoverModuleActivityMainBinding for the cast to
                // pass.
                val layoutAds = (activity.binding as ObjectRemoverModuleActivityMainBinding).layoutAds
                BannerFactory.createBottomBanner(layoutAds, activity.configKeys?.nativeEnableKey)
            }
            24 -> {
                val activity = target as HairAndBeardMainActivity
                val container = (activity.binding.adLayout as AdContainerBinding).container
                BannerFactory.createBottomBanner(container, activity.configKeys?.nativeEnableKey)
            }
            28 -> {
                val activity = target as BgRemovedActivity
                val binding: ActivityBinding = activity.binding
                // nativeSmallLayout must be a LinearLayout, otherwise the cast throws.
                val nativeSmallLayout = binding.nativeSmallLayout as LinearLayout
                BannerFactory.createBanner(
                    nativeSmallLayout,
                    AdSize.NATIVE_BANNER,
                    activity.configKeys?.nativeEnableKey
                )
            }
            else -> {
                // Every kind without its own branch lands here, for example 3, 7, 9 or 27. Any of
                // them with a target that is not a HairColorTempMainActivity throws. Unlike kinds
                // 2, 4 and 8, this top banner uses the native key.
                val activity = target as HairColorTempMainActivity
                val container = (activity.binding.adLayout as AdContainerBinding).container
                BannerFactory.createTopBanner(container, activity.configKeys?.nativeEnableKey)
            }
        }
    }
}
