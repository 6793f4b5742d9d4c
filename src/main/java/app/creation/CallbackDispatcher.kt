/*
 * Routes many unrelated callback interfaces through one class. The target field is the object each
 * callback acts on, and kind picks the branch in methods that serve several roles. Database work
 * in execute and apply_2 runs on a z8.i_2 store inside transactions. Kind 20 builds a second
 * dispatcher with kind 27 so that apply_2 can read the cursor it produces. Activity results,
 * permission replies and camera completer callbacks each cast target to the type their kind
 * expects, so a mismatched target and kind fails with a ClassCastException on the first call.
 */
package app.creation

import E.V_2
import E.W_2
import M2.U_2
import android.content.ClipData
import android.content.Intent
import android.database.Cursor
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CaptureRequest
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import app.camera3.ActionDialogFragment
import app.camera3.MediaFragmentBase
import com.velberel.module.zalvono.SelectionActivity
import com.velberel.module.hdcamerapro.PreviewFragment
import com.canhub.cropper.CropImageActivity
import com.canhub.cropper.CropperActivity
import com.example.hairandbeardmodule.ui.IxveNixResultFragment
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.common.collect.ImmutableList
import com.google.common.util.concurrent.ListenableFuture
import com.helper.ads.library.core.utils.ConfigKeys
import com.lib.module.transformationaging.fragments.AgingFinalFragment
import lib.module.photocore.ShowImageActivity
import oa.N_2
import oa.O_2
import revenue.CpmTracker
import storage.StorageProvider
import v.C_2
import v.D_2
import v.F_2
import v.s0_2

/**
 * Each instance serves one role, fixed by kind. Any kind value a method does not test falls into
 * that method's else branch, so kinds outside the listed ones still run some code.
 */
class CallbackDispatcher(
    val target: Any?,
    val kind: Int,
) : g.a_2<Any?>,
    k3.l_2<k3.f_2>,
    SuccessContinuation<Any?, Any?>,
    p8.f_2,
    p3.f_2,
    J1.j_2<Any?>,
    J.a_2<Any?, Any?>,
    V_2,
    A8.b_2<Any?>,
    OnCompleteListener<Any?>,
    z8.g_2<Any?, Any?> {

    /**
     * Passes the characteristics lookup straight to the w.n_2 target and returns its value
     * unchanged.
     */
    fun a(key: CameraCharacteristics.Key<*>): Any? {
        return (target as w.n_2).a(key)
    }

    override fun apply(input: Any?): ListenableFuture<Any?> {
        val future: ListenableFuture<Any?>
        val step =
            target as D_2
        // Only a literal Boolean true registers a listener. False, null or any other object
        // returns the future held in J.i_2.c without touching step.
        if (input == true) {
            val timeout = step.f
            val checker = f8.d_2(27)
            // The listener gets step.f as its timeout and an f8.d_2 checker. The caller receives
            // the listener's own future b, so that future completes through the listener once
            // step.c delivers to it.
            val listener =
                F_2(
                    timeout,
                    checker,
                )
            step.c.a(listener)
            future = listener.b
        } else {
            future =
                J.i_2.c
        }
        return future
    }

    override fun b(j: Long): Long {
        val metadata =
            target as p3.t_2
        // The product j * metadata.e is taken before dividing by 1000000, so no precision is lost
        // to an early division. For example, j = 2000000 and e = 44100 gives 88200, which is
        // passed to P2.B_2.k together with 0 and metadata.j - 1.
        return P2.B_2.k(j * metadata.e / 1000000L, 0L, metadata.j - 1L)
    }

    fun c(
        inputContentInfo: Ue.z_2,
        flags: Int,
        bundle: Bundle?,
    ): Boolean {
        val sdk = Build.VERSION.SDK_INT
        var bundle = bundle
        // On API 25 and later, when the lowest flag bit is set, permission is requested before
        // anything is read. If that request throws, the content is refused and false is returned.
        if (sdk >= 25 && (flags and 1) != 0) {
            try {
                (inputContentInfo.b as k2.f_2).q()
            } catch (e: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                return false
            }
            val parcelable = (inputContentInfo.b as k2.f_2).i() as Parcelable?
            bundle =
                if (bundle == null) {
                    Bundle()
                } else {
                    Bundle(bundle)
                }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable)
        }
        val contentInfo =
            (inputContentInfo.b as k2.f_2)
        val description = contentInfo.getDescription()
        val contentUri = contentInfo.p()
        val clipData =
            ClipData(description, ClipData.Item(contentUri))
        val builder: f2.c_2
        // API 31 and later use the Ue.z_2 builder. Older versions fill an f2.d_2 with the same
        // clip data and source value. Both paths then receive the same link and extras.
        if (sdk >= 31) {
            builder =
                Ue.z_2(clipData, 2)
        } else {
            val compatBuilder = f2.d_2()
            builder = compatBuilder
            compatBuilder.b = clipData
            compatBuilder.c = 2
        }
        builder.g(contentInfo.r())
        builder.setExtras(bundle)
        val build = builder.build()
        // True only when f2.Z_2.j returns null for the target view and the built payload.
        return f2.Z_2.j(target as View?, build) == null
    }

    override fun execute(): Any? {
        val b = target
        val result: Any?
        when (kind) {
            // Reads every dropped-event row and hands the cursor, a reason mapper and an empty map
            // to the G9.a_2 handler. The metrics object it builds is the result. The transaction
            // is marked successful only if reading finishes without throwing.
            19 -> {
                val store =
                    b as z8.i_2
                val reasonMapper = ga.o_2(17)
                val map = HashMap<Any?, Any?>()
                val database = store.d()
                database.beginTransaction()
                result =
                    try {
                        val sql = "SELECT log_source, reason, events_dropped_count FROM log_event_dropped"
                        val args = arrayOf<String>()
                        val rawQuery = database.rawQuery(sql, args)
                        val handler =
                            G9.a_2(store, 20, map, reasonMapper)
                        val metrics =
                            z8.i_2.q(rawQuery, handler) as v8.a_2
                        database.setTransactionSuccessful()
                        metrics
                    } finally {
                        database.endTransaction()
                    }
            }

            20 -> {
                val store = b as z8.i_2
                // The cutoff is the clock reading minus the store's configured age. For example,
                // now = 10000 and age = 3000 give 7000, so events stamped below 7000 are counted
                // and then deleted.
                val cutoff =
                    store.b.a() - store.d.d
                val database = store.d()
                database.beginTransaction()
                result =
                    try {
                        val sql = "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name"
                        val valueOf = cutoff.toString()
                        val args = arrayOf(valueOf)
                        val rawQuery = database.rawQuery(sql, args)
                        // The kind 27 dispatcher runs the else branch of apply_2 on this cursor.
                        // It records each transport's count as MESSAGE_TOO_OLD before the same
                        // rows are deleted below with the same argument array.
                        val handler =
                            CallbackDispatcher(store, 27)
                        z8.i_2.q(rawQuery, handler)
                        val delete = database.delete("events", "timestamp_ms < ?", args)
                        database.setTransactionSuccessful()
                        // The number of deleted rows becomes the result. If anything throws first,
                        // endTransaction runs without the success mark, so the counting and
                        // deletion are rolled back together.
                        delete
                    } finally {
                        database.endTransaction()
                    }
            }

            21 -> {
                val store =
                    (b as y8.f_2).i as z8.i_2
                val database = store.d()
                database.beginTransaction()
                // Clearing the dropped-event table and stamping the upload time share one
                // transaction, so neither change persists without the other.
                try {
                    val sql = "DELETE FROM log_event_dropped"
                    val deleteStatement = database.compileStatement(sql)
                    deleteStatement.execute()
                    val updateSql = "UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.b.a()
                    val updateStatement = database.compileStatement(updateSql)
                    updateStatement.execute()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                result = null
            }

            else -> {
                val uploader =
                    b as y8.h_2
                // Each context returned by the store query is passed to uploader.c.a with 1 and
                // false, one at a time. An empty result does nothing.
                val contexts = (uploader.b as z8.i_2).h(z4.p_2(5))
                for (k in contexts as Iterable<s8.k>) {
                    uploader.c.a(k, 1, false)
                }
                result = null
            }
        }
        return result
    }

    override fun g(
        i: Int,
        trackGroup: U_2?,
        iArr: IntArray?,
    ): ImmutableList<k3.f_2> {
        // Builds one k3.f_2 per track in the group, with index running from 0 to trackGroup.a - 1.
        // iArr must be non-null and hold at least that many support values.
        val builder = ImmutableList.builder<k3.f_2>()
        val length = trackGroup!!.a
        for (index in 0..<length) {
            val support = iArr!![index]
            val parameters = target as k3.i_2
            val info = k3.f_2(i, trackGroup, index, parameters, support)
            builder.add(info)
        }
        return builder.build()
    }

    override fun onActivityResult(result: Any?) {
        val b = target
        when (kind) {
            0 -> {
                val granted = result as Boolean
                val activity = b as ShowImageActivity
                // A granted permission runs the save action. A refusal only shows a short toast.
                if (granted) {
                    activity.saveAction.run()
                } else {
                    Toast.makeText(activity, 2132018102, Toast.LENGTH_SHORT).show()
                }
            }

            6 -> {
                val activityResult = result as ActivityResult
                val intent = activityResult.data
                // Nothing happens unless the returned intent carries a result_uri string. In that
                // case the URI and any configKeys from this activity's own intent go to the
                // cropper, and this activity finishes.
                if (intent != null) {
                    val stringExtra = intent.getStringExtra("result_uri")
                    if (stringExtra != null) {
                        val activity = b as SelectionActivity
                        val intent2 = activity.getIntent()
                        val extras = intent2.getExtras()
                        val configKeys =
                            if (extras != null) {
                                ad.a_2.r(
                                    extras,
                                    "configKeys",
                                    ConfigKeys::class.java,
                                ) as ConfigKeys?
                            } else {
                                null
                            }
                        val photoUriPair =
                            Pair("photo_uri", stringExtra)
                        val configKeysPair =
                            Pair("configKeys", configKeys)
                        val extrasBundle = android.support.v4.media.session.b_2.b(photoUriPair, configKeysPair)
                        val context = activity.getApplicationContext()
                        val cropIntent =
                            Intent(context, CropperActivity::class.java)
                        cropIntent.putExtras(extrasBundle)
                        activity.startActivity(cropIntent)
                        activity.finish()
                    }
                }
            }

            7 -> {
                val granted = result as Boolean
                val fragment = b as IxveNixResultFragment
                if (granted) {
                    fragment.pendingAction?.run()
                } else {
                    Toast.makeText(fragment.getContext(), 2132017575, Toast.LENGTH_SHORT).show()
                }
            }

            8 -> {
                val map = result as Map<*, *>
                val fragment =
                    b as MediaFragmentBase
                // Replies that arrive after the fragment is detached are ignored.
                if (fragment.isAdded) {
                    var allGranted = true
                    for (entry in map.entries) {
                        if (!(entry.value as Boolean)) {
                            allGranted = false
                            break
                        }
                    }
                    if (allGranted) {
                        fragment.onPermissionsGranted()
                    } else {
                        // Not every permission was granted. An explicit camera denial shows a
                        // non-cancelable dialog whose callback is l0.p0_2 with kind 12, then
                        // returns. A granted camera still proceeds even though another permission
                        // was refused. If camera is missing from the map, nothing happens.
                        val cameraGranted = map["android.permission.CAMERA"] as Boolean?
                        if (cameraGranted != null) {
                            if (!cameraGranted) {
                                val parentFragmentManager = fragment.parentFragmentManager
                                val retryCallback = l0.p0_2(fragment, 12)
                                val dialog =
                                    ActionDialogFragment()
                                dialog.callback = retryCallback
                                dialog.setCancelable(false)
                                dialog.show(parentFragmentManager, dialog.getTag())
                                return
                            }
                            fragment.onPermissionsGranted()
                        }
                    }
                }
            }

            9 -> {
                (b as PreviewFragment).photoEditorView?.getSource()?.setImageURI(result as Uri?)
            }

            18 -> {
                (b as CropperActivity).g(result as Uri?)
            }

            23 -> {
                val granted = result as Boolean
                val fragment = b as AgingFinalFragment
                if (granted) {
                    fragment.pendingAction.run()
                } else {
                    Toast.makeText(fragment.getContext(), 2132017264, Toast.LENGTH_SHORT).show()
                }
            }

            else -> {
                val activityResult = result as ActivityResult
                val resultCode = activityResult.resultCode
                val request = b as C.Q_2
                // -1 is Activity.RESULT_OK. Any other code, including cancel, calls i() on the
                // crop activity.
                if (resultCode == -1) {
                    val resultIntent = activityResult.data
                    val imageUri: Uri?
                    val returnedUri: Uri?
                    if (resultIntent != null) {
                        returnedUri = resultIntent.getData()
                        if (returnedUri == null) {
                            imageUri = request.d as Uri?
                        } else {
                            imageUri = returnedUri
                        }
                    } else {
                        imageUri = request.d as Uri?
                    }
                    val cropImageActivity = (request.b as l0.p0_2).b as CropImageActivity
                    // A null URI at this point takes the same i() path as a failed result.
                    // Otherwise the URI is stored on the activity and loaded asynchronously when
                    // the crop view exists.
                    if (imageUri == null) {
                        cropImageActivity.i()
                    } else {
                        cropImageActivity.b = imageUri
                        val cropImageView = cropImageActivity.d
                        if (cropImageView != null) {
                            cropImageView.setImageUriAsync(imageUri)
                        }
                    }
                } else {
                    ((request.b as l0.p0_2).b as CropImageActivity).i()
                }
            }
        }
    }

    override fun onComplete(it: Task<Any?>) {
        // The task is not read. Each completion rebuilds the tracker's level list from every
        // stored key that starts with cumulative_cpm_.
        val store = StorageProvider.defaultStore()
        val tracker =
            target as CpmTracker
        val keys = store.keysWithPrefix("cumulative_cpm_")
        val levels = ArrayList<Pair<Float, String>>()
        for (key in keys) {
            val suffix =
                key.removePrefix("cumulative_cpm_")
            val level: String
            // A leading zero marks a fraction, e.g. "0005" becomes "0.005".
            if (suffix.startsWith("0")) {
                val zeroIndex = suffix.indexOf("0")
                level =
                    if (zeroIndex >= 0) {
                        suffix.replaceRange(zeroIndex, zeroIndex + 1, "0.").toString()
                    } else {
                        suffix
                    }
            } else {
                // A suffix without a leading zero is read as written, so cumulative_cpm_15 yields
                // level 15.0.
                level = suffix
            }
            val value = level.toFloatOrNull()
            var pair: Pair<Float, String>? = null
            if (value != null) {
                val stringValue =
                    store.getString(key)
                val text = stringValue!!
                // Keys whose suffix is not a number, or whose stored text is blank, are left out
                // of the list.
                if (!text.isBlank()) {
                    pair = Pair(value, text)
                }
            }
            if (pair != null) {
                levels.add(pair)
            }
        }
        // The old list is replaced as a whole, not merged, so levels removed from storage
        // disappear here too.
        tracker.cpmLevels = levels
    }

    override fun h(imageProxy: W_2) {
        val control =
            target as s0_2
        // Passes the acquired image, when there is one, to control.b.n. An IllegalStateException
        // while acquiring is logged and swallowed, so the analyzer keeps running.
        try {
            val image = imageProxy.c()
            if (image != null) {
                control.b.n(image)
            }
        } catch (e: IllegalStateException) {
            val message = e.message
            val sb = StringBuilder("Failed to acquire latest image IllegalStateException = ")
            sb.append(message)
            ad.a_2.j("ZslControlImpl", sb.toString())
        }
    }

    override fun m(a1: J1.i_2<Any?>): Any {
        // Each branch stores or hands off the completer and returns a string that only labels the
        // operation.
        when (kind) {
            11 -> {
                val session =
                    target as v.k
                val task =
                    app.tasks2.Q_2(
                        13,
                        session,
                        a1,
                    )
                // The actual session update runs later on the session's executor through
                // app.tasks2.Q_2 with kind 13. This call only schedules it.
                session.b.execute(task)
                return "updateSessionConfigAsync"
            }

            13 -> {
                val pipeline =
                    target as v.z_2
                val camera = pipeline.a
                val control = camera.g
                // An inactive camera fails the completer at once, with no request sent.
                if (!control.d) {
                    val exception =
                        C.k(
                            "Camera is not active.",
                        )
                    a1.d(exception)
                } else {
                    val captureBuilder = E.D_2()
                    captureBuilder.c = control.e
                    captureBuilder.f = true
                    val options = E.b0_2.l()
                    val key =
                        CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER
                    val option =
                        u.a_2.K(key)
                    // The precapture trigger option is set to 1,
                    // CONTROL_AE_PRECAPTURE_TRIGGER_START, and the request uses the control's
                    // current template with repeating options cleared through f = true. C_2 with
                    // kind 2 completes a1 from the capture result.
                    options.q(option, 1)
                    val optionsBundle = E.g0_2.i(options)
                    captureBuilder.c(
                        u.a_2(
                            optionsBundle,
                            4,
                        ),
                    )
                    val callback =
                        C_2(2, a1)
                    captureBuilder.b(callback)
                    val requests = listOf(captureBuilder.d())
                    control.a.p(requests)
                }
                // This flag is set even when the camera was inactive and the completer has already
                // failed.
                pipeline.b.b = true
                return "AePreCapture"
            }

            15 -> {
                (target as F_2).a = a1
                return "waitFor3AResult"
            }

            else -> {
                val request = target as V2.k
                // The request keeps the completer. The returned label embeds the request's
                // toString output.
                request.e = a1
                val builder = StringBuilder("WaitForRepeatingRequestStart[")
                builder.append(request)
                builder.append("]")
                return builder.toString()
            }
        }
    }

    override fun then(task: Any?): Task<Any?> {
        // The incoming task is ignored. A new task that has already succeeded with the target as
        // its value is returned.
        return Tasks.forResult<Any?>(target as ka.h_2?)
    }

    override fun apply_2(obj: Any?): Any? {
        when (kind) {
            5 -> {
                val event = obj as N_2
                val json =
                    O_2.b.B(event)
                Log.d("EventGDTLogger", "Session Event Type: SESSION_START")
                val bytes = json.toByteArray(hd.a_2.a)
                return bytes
            }

            else -> {
                val cursor =
                    obj as Cursor
                val store =
                    target as z8.i_2
                // Each cursor row holds a count in column 0 and a transport name in column 1,
                // matching the kind 20 query. The cursor is only read here, not closed.
                while (cursor.moveToNext()) {
                    val count = cursor.getInt(0)
                    val transportName = cursor.getString(1)
                    store.l(
                        count,
                        v8.c_2.MESSAGE_TOO_OLD,
                        transportName,
                    )
                }
                return null
            }
        }
    }
}
