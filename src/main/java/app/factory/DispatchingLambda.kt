/*
 * Implements one `Function1` whose behaviour is chosen by the integer `kind` given at
 * construction, with `target` as the object the chosen body works on and `p` as the call argument.
 * Each branch casts both values to the types it expects, then does one job: attach an ad to a
 * screen's layout, format a collection, map entry or type projection as text, read queue rows from
 * SQLite, cancel or clear a job, build a navigation action, or set a field. Some branches schedule
 * more work by wrapping it in new `IndexedLambda` or `BoundLambda` instances. Construction and
 * invocation are the only steps, so a `kind` must always be paired with a `target` of the matching
 * type.
 */
package app.factory

import actions.BoundLambda
import adresult.LoadFailure
import adresult.LoadResult
import ads.core2.AdLoader
import ads.NativeAdType
import ads.RunnableTask
import adscope.AdAttachScope
import android.net.Uri
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.l0_2
import androidx.sqlite.SQLiteConnection
import animatebinding.WeldaRexMainBinding
import animatebinding.WeldaRexOperationBinding
import bgbinding.BgRemovedBinding
import com.velberel.module.zalvono.BgRemovedActivity
import com.solviren.hdphotoeditor.onboarding.SnapcraftOnboardingActivity
import com.example.hairandbeardmodule.HairAndBeardMainActivity
import com.example.haircolormoduletemp.HairColorTempMainActivity
import com.example.makeupmodule.MakeUpMainActivity
import com.example.photoanimatemodule.WeldaRexMainActivity
import com.example.photoanimatemodule.presentation.WeldaRexOperationActivity
import com.ironsource.sdk.controller.v_2
import com.ironsource.vh
import dataqueue.DataQueueEntity
import dbsetup.ConnectionConfig
import dbsetup.ConnectionFactory
import faceswapbinding.GalbeRioMainBinding
import helpers.CommonUtils
import kotlin.jvm.internal.F_2
import kotlin.jvm.internal.Ref
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import lib.module.selvizo.presentation.SelviZoOperationFragment
import lib.module.galberio.GalbeRioMainActivity
import lib.module.galberio.presentation.GalbeRioLoadingFragment
import lib.module.objectremovermodule.presentation.GalnoRioMainActivity
import lib.module.toonmemodule.presentation.ToonMeModuleMainActivity
import listeners.ResultDispatcher
import modulebinding.AdContainerBinding
import galberio.ui.ActionGalbeRioQueueListFragmentToGalbeRioResultFragment
import galberio.ui.ActionQueueStatusToQueue
import onboarding.PageBuilder
import queue.QueueItem
import queue.ResponseStatus
import removerbinding.GalnoRioMainBinding
import screens.AnimatedScreen
import storage.DatabaseConnection
import storage.DatabaseOwner
import templatesbinding.SelviZoOperationBinding
import toonmebinding.CydeLinMainBinding
import tracking.JobTracker
import util.Converters
import util.RequestCancelledException
import viewmodel.ApplyStateTask
import viewmodel.RefreshParentTask
import viewmodel.StateController

// One lambda class for many call sites; [kind] selects the body that runs.
@Suppress("UNCHECKED_CAST")
class DispatchingLambda(private val target: Any?, private val kind: Int) : Function1<Any?, Any?> {

    /**
     * Each branch casts before doing anything, so a wrong `kind`/`target` pairing throws
     * `ClassCastException` before any side effect. Branches that exist only for their side effects
     * return `Unit`, so every result fits `Any?`.
     */
    override fun invoke(p: Any?): Any? {
        return when (kind) {
            // Puts a native ad into the container of the shared ad layout; if `configKeys` is
            // null, the key passed is null.
            0 -> {
                val scope = p as AdAttachScope
                val activity = target as MakeUpMainActivity
                val container = (activity.binding.adLayout as AdContainerBinding).container
                AdAttachScope.attachNative(scope, container, activity.configKeys?.nativeEnableKey)
            }
            // Asks for the large native banner type in `layoutAds`, where kind 28 asks for the
            // plain `NATIVE_BANNER`.
            1 -> {
                val scope = p as AdAttachScope
                val activity = target as ToonMeModuleMainActivity
                val layoutAds = (activity.binding as CydeLinMainBinding).layoutAds
                AdAttachScope.attachNativeWithType(
                    scope,
                    layoutAds,
                    NativeAdType.NATIVE_BANNER_LARGE,
                    activity.configKeys?.nativeEnableKey
                )
            }
            // Attaches a banner rather than a native ad, keyed by the banner flag.
            2 -> {
                val scope = p as AdAttachScope
                val activity = target as WeldaRexMainActivity
                val layoutAds = (activity.binding as WeldaRexMainBinding).layoutAds
                AdAttachScope.attachBanner(scope, layoutAds, activity.configKeys?.bannerEnableKey)
            }
            // Receives a picked `Uri`, or null when nothing was picked; with null, nothing
            // changes.
            3 -> {
                val uri = p as Uri?
                if (uri != null) {
                    // With a null binding the `?.` chains skip all three visibility changes, yet
                    // the hand-off below still runs.
                    val fragment = target as SelviZoOperationFragment
                    (fragment.binding as SelviZoOperationBinding?)?.placeholderView?.visibility = View.GONE
                    (fragment.binding as SelviZoOperationBinding?)?.pickerView?.visibility = View.GONE
                    (fragment.binding as SelviZoOperationBinding?)?.progressView?.visibility = View.VISIBLE
                    // Placeholder and picker are hidden and progress is shown first, so the
                    // loading state is visible before `BoundLambda(1, ...)` processes the uri on
                    // the fragment.
                    CommonUtils.runOnFragment(fragment, BoundLambda(1, uri, fragment))
                }
                Unit
            }
            4 -> {
                val scope = p as AdAttachScope
                val activity = target as WeldaRexOperationActivity
                val layoutAds = (activity.binding as WeldaRexOperationBinding).layoutAds
                // Unlike the other ad branches, the config keys are read from the view model, not
                // the activity.
                val configKeys = activity.viewModel.configKeys
                AdAttachScope.attachBanner(scope, layoutAds, configKeys?.bannerEnableKey)
            }
            // Formats one element for the collection's text. The identity check stops endless
            // recursion when a collection contains itself: a list holding itself prints that
            // element as "(this Collection)". A null element prints "null" through
            // `Any?.toString()`.
            5 -> {
                val collection = target as AbstractCollection<*>
                if (p === collection) "(this Collection)" else p.toString()
            }
            // Formats one map entry as key=value, so the entry ("a", 1) gives "a=1". A key or
            // value that is the map itself prints as "(this Map)".
            6 -> {
                val entry = p as Map.Entry<*, *>
                val map = target as AbstractMap<*, *>
                val key = entry.key
                val builder = StringBuilder()
                    .append(if (key === map) "(this Map)" else key.toString())
                    .append('=')
                val value = entry.value
                builder.append(if (value !== map) value.toString() else "(this Map)").toString()
            }
            // Drops the tracker's reference to its job; `p` is ignored.
            7 -> {
                (target as JobTracker).activeJob = null
                Unit
            }
            8 -> {
                val scope = p as AdAttachScope
                val activity = target as GalbeRioMainActivity
                val layoutAds = (activity.binding as GalbeRioMainBinding).layoutAds
                AdAttachScope.attachBanner(scope, layoutAds, activity.configKeys?.bannerEnableKey)
            }
            // Hides the animated view; if the binding is null, nothing happens.
            9 -> {
                (target as AnimatedScreen).binding?.animatedView?.visibility = View.GONE
                Unit
            }
            // Steps the onboarding pager back one page but never below the first: page 2 goes to
            // 1, and page 0 stays at 0.
            10 -> {
                val activity = target as SnapcraftOnboardingActivity
                if (activity.viewPager.currentItem != 0) {
                    val pager = activity.viewPager
                    pager.currentItem = pager.currentItem - 1
                }
                Unit
            }
            // Configures a page with `IndexedLambda(18)` as its inflate step and `target` as its
            // content, so `target` must be a two-argument function.
            11 -> {
                val page = p as PageBuilder
                page.inflate = IndexedLambda(18)
                page.content = target as Function2<Any?, Any?, Any?>
                Unit
            }
            // Launches `ApplyStateTask` on a scope obtained for the controller and
            // `RefreshParentTask` on one obtained for its parent. Launching does not wait for the
            // first task to finish, so no order between the two is enforced here beyond launch
            // order.
            12 -> {
                val enabled = p as Boolean
                val controller = target as StateController
                l0_2.i(controller).launch(block = ApplyStateTask(controller, enabled, null))
                l0_2.i(controller.parent).launch(block = RefreshParentTask(controller, null))
                Unit
            }
            // Runs `IndexedLambda(21)` on the loading fragment; `p` is ignored.
            13 -> {
                CommonUtils.runOnFragment(target as GalbeRioLoadingFragment, IndexedLambda(21))
                Unit
            }
            // Builds the navigation action from the status enum's constant name.
            14 -> {
                val responseStatus = (target as ResponseStatus).name
                ActionQueueStatusToQueue(responseStatus)
            }
            // Builds the navigation action to the result screen, carrying the item's `resultKey`.
            15 -> {
                ActionGalbeRioQueueListFragmentToGalbeRioResultFragment((target as QueueItem).resultKey)
            }
            // A failure is logged as an error with its message; any other result is logged as info
            // with its description.
            16 -> {
                val result = p as LoadResult
                val loader = target as AdLoader
                if (result is LoadFailure) {
                    loader.logError("fail for " + loader.placement + " " + result.error.message)
                } else {
                    loader.logInfo(result.describe() + " for " + loader.placement)
                }
                // `lastResult` is stored before `onResult` runs, so the callback already sees the
                // new value; a null callback is skipped.
                loader.lastResult = result
                loader.onResult?.invoke(result)
                Unit
            }
            17 -> {
                // `CoroutineScope(Dispatchers.Main)` makes a fresh scope on each call, so the
                // launched job has no parent here that could cancel it; this branch returns right
                // after launching.
                CoroutineScope(Dispatchers.Main).launch(block = RunnableTask(target as Runnable, null))
                Unit
            }
            // Forwards the load result to the dispatcher and discards any return value.
            18 -> {
                (target as ResultDispatcher).onLoadResult(p as LoadResult)
                Unit
            }
            // Reads every queue row, newest `date_request` first, into `DataQueueEntity` objects.
            19 -> {
                val connection = p as SQLiteConnection
                val statement = connection.prepare("Select * From data_Queue_table order by date_request DESC")
                try {
                    // Column indices are looked up once by name, before stepping through rows; a
                    // missing column throws here, and the `finally` block still closes the
                    // statement.
                    val outputIdIndex = CommonUtils.getColumnIndexOrThrow(statement, "output_id")
                    val statusIndex = CommonUtils.getColumnIndexOrThrow(statement, "status")
                    val appIndex = CommonUtils.getColumnIndexOrThrow(statement, "app")
                    val sourceUriIndex = CommonUtils.getColumnIndexOrThrow(statement, "source_uri")
                    val destUrlIndex = CommonUtils.getColumnIndexOrThrow(statement, "dest_url")
                    val folderPathIndex = CommonUtils.getColumnIndexOrThrow(statement, "folder_path")
                    val dateRequestIndex = CommonUtils.getColumnIndexOrThrow(statement, "date_request")
                    val dateResponseIndex = CommonUtils.getColumnIndexOrThrow(statement, "date_response")
                    val list = ArrayList<DataQueueEntity>()
                    while (statement.step()) {
                        // Each column is tested with `isNull` before it is read, so a SQL NULL
                        // stays Kotlin null instead of becoming an empty or zero value.
                        val outputId = if (statement.isNull(outputIdIndex)) null else statement.getText(outputIdIndex)
                        val statusText = if (statement.isNull(statusIndex)) null else statement.getText(statusIndex)
                        // The status text, which may be null, is turned into a `ResponseStatus` by
                        // `Converters`.
                        val status = Converters.toResponseStatus(statusText)
                        val app = if (statement.isNull(appIndex)) null else statement.getText(appIndex)
                        val sourceUri = if (statement.isNull(sourceUriIndex)) null else statement.getText(sourceUriIndex)
                        val destUrl = if (statement.isNull(destUrlIndex)) null else statement.getText(destUrlIndex)
                        val folderPath = if (statement.isNull(folderPathIndex)) null else statement.getText(folderPathIndex)
                        // Each timestamp is read as a nullable Long, so a NULL column passes null
                        // on for conversion.
                        val requestDate = com.facebook.appevents.j_2.J(
                            if (statement.isNull(dateRequestIndex)) null else statement.getLong(dateRequestIndex)
                        )
                        val responseDate = com.facebook.appevents.j_2.J(
                            if (statement.isNull(dateResponseIndex)) null else statement.getLong(dateResponseIndex)
                        )
                        list.add(
                            DataQueueEntity(outputId, status, app, sourceUri, destUrl, folderPath, requestDate, responseDate)
                        )
                    }
                    // An empty table gives an empty list, not null.
                    list
                } finally {
                    // Closing in `finally` releases the statement on both success and any
                    // exception thrown during row mapping.
                    statement.close()
                }
            }
            20 -> {
                // Passes `target` and the possibly null `p` on and returns the call's result.
                v_2.k(target as v_2, p as vh?)
            }
            // Cancels the referenced job only while it is active, so a null or finished job is
            // left untouched.
            21 -> {
                val cancelled = p as Boolean
                val jobRef = target as Ref.ObjectRef<Job?>
                val job = jobRef.element
                if (job != null && job.isActive) {
                    // When `p` is true the cancellation carries a `RequestCancelledException` as
                    // its cause; otherwise it is a plain cancel with no cause.
                    if (cancelled) {
                        jobRef.element?.cancel(RequestCancelledException())
                    } else {
                        jobRef.element?.cancel(null)
                    }
                }
                Unit
            }
            22 -> {
                (target as Function0<*>).invoke()
            }
            // Native ad in `layoutAds`, using the native enable key.
            23 -> {
                val scope = p as AdAttachScope
                val activity = target as GalnoRioMainActivity
                val layoutAds = (activity.binding as GalnoRioMainBinding).layoutAds
                AdAttachScope.attachNative(scope, layoutAds, activity.configKeys?.nativeEnableKey)
            }
            // Same container path and native key as kind 0, for a different activity.
            24 -> {
                val scope = p as AdAttachScope
                val activity = target as HairAndBeardMainActivity
                val container = (activity.binding.adLayout as AdContainerBinding).container
                AdAttachScope.attachNative(scope, container, activity.configKeys?.nativeEnableKey)
            }
            // Renders one type argument as text; a null variance is the star projection and prints
            // "*".
            25 -> {
                val projection = p as KTypeProjection
                val variance = projection.variance
                if (variance == null) {
                    "*"
                } else {
                    val type = projection.type
                    // The type's text comes from `a(true)` when the type is an `F_2`, and from
                    // `toString()` otherwise.
                    val typeString = (type as? F_2)?.a(true) ?: type.toString()
                    // With `OUT` variance and a type whose text is T, the result is "out T"; `IN`
                    // gives "in T", and `INVARIANT` gives T alone.
                    when (variance) {
                        KVariance.INVARIANT -> typeString
                        KVariance.IN -> "in ".plus(typeString)
                        KVariance.OUT -> "out ".plus(typeString)
                    }
                }
            }
            26 -> {
                (target as DatabaseOwner).database = p as DatabaseConnection
                Unit
            }
            27 -> {
                (target as ConnectionFactory).open(p as ConnectionConfig)
            }
            28 -> {
                val scope = p as AdAttachScope
                val activity = target as BgRemovedActivity
                val binding: BgRemovedBinding = activity.binding
                // The small native layout is cast to `LinearLayout` before the ad is attached.
                val nativeSmallLayout = binding.nativeSmallLayout as LinearLayout
                AdAttachScope.attachNativeWithType(
                    scope,
                    nativeSmallLayout,
                    NativeAdType.NATIVE_BANNER,
                    activity.configKeys?.nativeEnableKey
                )
            }
            else -> {
                // Every kind not matched above, including negative values and values above 28,
                // lands here.
                val scope = p as AdAttachScope
                val activity = target as HairColorTempMainActivity
                val container = (activity.binding.adLayout as AdContainerBinding).container
                // Attaches a banner into the shared ad container, passing the native enable key.
                AdAttachScope.attachBanner(scope, container, activity.configKeys?.nativeEnableKey)
            }
        }
    }
}
