/*
 * Dispatches a Runnable to one of many unrelated actions chosen by kind, casting target and
 * argument to whatever types that branch expects. An instance stores only its kind and two untyped
 * payloads and does nothing until run is called. A payload pair that does not match its kind fails
 * with ClassCastException inside run, not at construction. Kinds 20 and 21 work as a pair: 20
 * inserts an image record and publishes a SaveResult, and 21 later reads that result back to clear
 * its pending flag.
 */
package app.tasks2

import E.A0_2
import E.n_2
import E.s_2
import J1.i_2
import Z7.d_2
import android.app.job.JobParameters
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.graphics.SurfaceTexture
import android.hardware.camera2.TotalCaptureResult
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.ArrayMap
import android.view.Surface
import android.view.View
import android.widget.Toast
import androidx.camera.view.PreviewView
import androidx.lifecycle.l0_2
import com.selnodex.internal.utils.a_2
import com.velberel.module.hdcamerapro.CameraFragment
import com.velberel.module.hdcamerapro.PreviewFragment
import com.velberel.module.hdcamerapro.VideoFragment
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.helper.ads.library.core.utils.ConfigKeys
import com.inmobi.media.b2_2
import com.inmobi.media.f5_2
import com.inmobi.media.h6_2
import com.inmobi.media.h7_2
import com.inmobi.media.i2_2
import com.inmobi.media.k
import com.inmobi.media.l6_2
import com.inmobi.media.pa_2
import com.inmobi.media.pb_2
import com.inmobi.media.qa_2
import com.inmobi.media.qb
import com.inmobi.media.r1_2
import com.inmobi.media.u2_2
import com.inmobi.sdk.InMobiSdk
import com.inmobi.sdk.SdkInitializationListener
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.logger.IronSourceError
import editor.EditorScreen
import hdcamera.CameraSetupTask
import hdcamera.VideoSetupTask
import java.util.HashSet
import java.util.LinkedHashMap
import jd.F_2
import jd.O_2
import lib.module.photocore.MyCreationActivity
import lib.module.photoeditor.fragments.PhotoEditorFragment
import lib.module.photoeditor.fragments.PhotoEditorPickerFragment
import media.ImageSaver
import media.SaveResult
import navigation.IntentFactory
import tasks.CompletionTask
import views.HostView
import z9.m_2

// Runs one of several deferred actions, selected by kind.
class TaskRunner(@JvmField val kind: Int, @JvmField val target: Any, @JvmField val argument: Any) : Runnable {

    /**
     * run keeps no state of its own; every effect goes through target and argument.
     */
    override fun run() {
        // Values 0 through 25 have explicit branches; any other kind, negatives included, falls
        // through to the provider-set branch at the end.
        when (kind) {
            // Kinds 0 to 5 only forward both payloads to a static method of the named type.
            0 -> h7_2.a(target as b2_2, argument as h7_2)
            1 -> l6_2.a(target as Map<*, *>, argument as h6_2)
            2 -> pb_2.a(target as pb_2, argument as qb)
            3 -> qa_2.a(target as Function1<*, *>, argument as pa_2)
            4 -> r1_2.b(target as k, argument as String)
            5 -> u2_2.a(target as i2_2, argument as f5_2)
            6 -> {
                // The toast is shown with the view's application context, while the message text
                // is resolved through the argument's context.
                val view: View = target as HostView
                val context = argument as Context
                try {
                    Toast.makeText(
                        view.context.applicationContext,
                        context.getString(2132018115),
                        Toast.LENGTH_SHORT
                    ).show()
                } catch (e: Exception) {
                    // Any exception from building or showing the toast is printed and swallowed,
                    // so this branch never throws.
                    e.printStackTrace()
                }
            }

            7 -> InMobiSdk.c(target as SdkInitializationListener, argument as String)
            8 -> {
                // View.getDisplay returns null while the preview is not attached to a window, and
                // in that case the whole setup is skipped.
                val display = (target as PreviewView).display
                if (display != null) {
                    val displayId = display.displayId
                    val fragment = argument as CameraFragment
                    fragment.displayId = displayId
                    fragment.updateCameraUi()
                    // Camera setup is launched only after the display id is stored and the UI is
                    // updated, in the scope obtained from the fragment.
                    F_2.A(l0_2.i(fragment), O_2.b, null, CameraSetupTask(fragment, null), 2)
                }
            }

            9 -> (target as PreviewFragment).showSnackbar(argument as String)
            10 -> {
                val display = (target as PreviewView).display
                if (display != null) {
                    val displayId = display.displayId
                    val fragment = argument as VideoFragment
                    fragment.displayId = displayId
                    fragment.updateCameraUi()
                    // The video branch does the same setup as kind 8.
                    F_2.A(l0_2.i(fragment), O_2.b, null, VideoSetupTask(fragment, null), 2)
                    val camera = fragment.camera
                    // It then binds the preview to previewTarget, but only when both the camera
                    // and its preview exist.
                    if (camera != null) {
                        val preview = camera.c.p
                        if (preview != null) {
                            preview.h(fragment.previewTarget)
                        }
                    }
                }
            }

            11 -> LevelPlayNativeAd.e(target as LevelPlayNativeAd, argument as IronSourceError)

            // The listener is removed from both the HashSet b and the ArrayMap c of the registry;
            // removing an absent listener changes neither collection.
            12 -> {
                val registry = (target as v.k).w
                val listeners = registry.b as HashSet<Any?>
                val listener = argument as n_2
                listeners.remove(listener)
                (registry.c as ArrayMap<Any?, Any?>).remove(listener)
            }

            13 -> {
                val camera = target as v.k
                // The id from camera.q is wrapped with the camera into a_2, then handed to J.g_2.g
                // together with the completer and the executor from d_2.t.
                val id = camera.q()
                val future = com.bumptech.glide.c_2.p(a_2(camera, id))
                val executor = d_2.t()
                J.g_2.g(true, future, argument as i_2, executor)
            }

            14 -> (target as n_2).b(argument as s_2)

            15 -> (target as n_2).c(argument as E.o_2)

            16 -> {
                val dispatcher = target as v.i_2
                val finished = HashSet<v.j_2>()
                val listeners = dispatcher.b as HashSet<v.j_2>
                // Listeners whose a returns true for this capture result are collected first,
                // because removing from a HashSet while iterating it throws
                // ConcurrentModificationException.
                for (listener in listeners) {
                    if (listener.a(argument as TotalCaptureResult)) {
                        finished.add(listener)
                    }
                }
                // removeAll is skipped when no listener finished.
                if (!finished.isEmpty()) {
                    listeners.removeAll(finished)
                }
            }

            17 -> {
                val camera = target as v.s_2
                val config = camera.q
                val completer = argument as i_2
                // Without a config the completer receives false; otherwise it receives camera.a.r
                // for the id derived from that config.
                if (config == null) {
                    completer.b(false)
                } else {
                    val id = v.s_2.v(config)
                    completer.b(camera.a.r(id))
                }
            }

            // The Surface is released before the SurfaceTexture that backs it.
            18 -> {
                (target as Surface).release()
                (argument as SurfaceTexture).release()
            }

            19 -> {
                val camera = target as v.s_2
                val useCaseId = argument as String
                camera.s("Use case $useCaseId INACTIVE", null)
                val attached = camera.a.c as LinkedHashMap<String, A0_2>
                // The entry is marked inactive and removed only if its c flag is also false; for
                // example, d true and c true ends as d false and is kept.
                if (attached.containsKey(useCaseId)) {
                    val info = attached[useCaseId] as A0_2
                    info.d = false
                    if (!info.c) {
                        attached.remove(useCaseId)
                    }
                }
                // K runs whether or not the use case id was present.
                camera.K()
            }

            20 -> {
                val saver = target as ImageSaver
                val name = argument as String
                var cursor: Cursor? = null
                try {
                    val values = ContentValues()
                    val contentUri: Uri
                    // On API 29 and above the row is inserted with is_pending set to 1, which
                    // keeps it hidden from other apps until kind 21 sets it back to 0.
                    if (Build.VERSION.SDK_INT >= 29) {
                        contentUri = MediaStore.Images.Media.getContentUri("external_primary")
                        values.put("is_pending", 1)
                    } else {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    }
                    val uri = saver.insert(name, values, contentUri)
                    // The _data column is queried to recover the file path of the inserted row.
                    cursor = saver.resolver.query(uri, arrayOf("_data"), null, null, null)
                    // A null cursor or a missing column throws here and lands in the catch, which
                    // publishes a failure result.
                    val columnIndex = cursor!!.getColumnIndexOrThrow("_data")
                    cursor.moveToFirst()
                    val path = cursor.getString(columnIndex)
                    val result = SaveResult()
                    result.success = true
                    result.path = path
                    result.uri = uri
                    result.errorMessage = null
                    // The same ContentValues are kept in the result so kind 21 can reuse them.
                    result.values = values
                    saver.result.k(result)
                } catch (e: Exception) {
                    e.printStackTrace()
                    val message = e.message
                    val result = SaveResult()
                    result.success = false
                    result.path = null
                    result.uri = null
                    result.errorMessage = message
                    result.values = null
                    saver.result.k(result)
                } finally {
                    // The cursor is closed on both the success and the failure path.
                    cursor?.close()
                }
            }

            21 -> {
                // A null value means nothing has been published yet, and the branch then does
                // nothing.
                val result = (target as ImageSaver).result.d() as SaveResult?
                if (result != null) {
                    // A failure result has null values and uri, so this branch expects the latest
                    // result to be a successful one.
                    val values = result.values!!
                    // The values are cleared so the update writes only is_pending 0, which makes
                    // the image visible.
                    values.clear()
                    values.put("is_pending", 0)
                    val uri = result.uri!!
                    (argument as ContentResolver).update(uri, values, null, null)
                }
            }

            22 -> {
                val fragment = target as PhotoEditorFragment
                // The selection is reset before all six editor panels are hidden.
                fragment.resetSelection()
                val screen = argument as EditorScreen
                screen.toolbarPanel.visibility = View.GONE
                screen.optionsPanel.visibility = View.GONE
                screen.menuPanel.visibility = View.GONE
                screen.controlsPanel.visibility = View.GONE
                screen.editPanel.visibility = View.GONE
                screen.actionPanel.visibility = View.GONE
                MyCreationActivity.needsRefresh = false
                // The CompletionTask with kind 6 is stored in pendingTask before it runs, so the
                // fragment keeps a reference to it afterwards.
                CompletionTask(fragment, 6).also { fragment.pendingTask = it }.run()
            }

            23 -> {
                val fragment = target as PhotoEditorPickerFragment
                val launcher = fragment.launcher
                val activity = fragment.requireActivity()
                // The intent is built from the activity and the ConfigKeys, then passed to
                // launcher.a.
                launcher.a(IntentFactory.create(activity, argument as ConfigKeys))
            }

            // Passing false tells the job scheduler not to reschedule this job.
            24 -> (target as JobInfoSchedulerService).jobFinished(argument as JobParameters, false)
            25 -> {
                val provider = target as z9.o_2
                val delegate = argument as Z9.b_2
                // The sentinel z9.o_2.d in b means no delegate has been provided yet; a second
                // call finds it replaced and throws.
                if (provider.b !== z9.o_2.d) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                // Under the lock, the pending handler is taken and cleared and the delegate is
                // installed as a single step.
                val handler = synchronized(provider) {
                    val pending = provider.a
                    provider.a = null
                    provider.b = delegate
                    pending
                }
                // The handler is notified only after the lock is released.
                handler.b(delegate)
            }

            else -> {
                val set = target as m_2
                val provider = argument as Z9.b_2
                // While set.b is null, providers are queued unresolved in set.a; once b exists,
                // provider.get runs and its value is added, all while holding the set's lock.
                synchronized(set) {
                    if (set.b == null) {
                        set.a.add(provider)
                    } else {
                        set.b.add(provider.get())
                    }
                }
            }
        }
    }
}
