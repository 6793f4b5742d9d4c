/*
 * Bundles several unrelated jobs in one class, each tied to the constructor that filled its six
 * untyped fields. The jobs are failing or removing a pending camera adjustment, driving a network
 * exchange through a codec and recording its failures, deciding whether Crashlytics automatic
 * collection is on, and caching media source factories per content type. Each method casts the
 * fields to the types its own constructor stored, so calling it on an instance built by another
 * constructor fails with a cast or null error. The collection setting is resolved once in the
 * constructor, in order: a stored preference, then manifest meta-data, then the app-wide setting,
 * which isCollectionEnabled reads lazily.
 */
package crashlytics

import Be.H_2
import Be.M_2
import Ie.G_2
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.BaseBundle
import android.util.Log
import androidx.compose.runtime.ParcelableSnapshotMutableFloatState
import androidx.media3.exoplayer.dash.DashMediaSource
import androidx.media3.exoplayer.hls.HlsMediaSource
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.common.base.Supplier
import java.io.IOException
import java.util.HashMap
import java.util.HashSet
import v.Z_2

/**
 * Shared holder whose fields are interpreted according to the constructor that created it.
 */
class CrashlyticsCore {
    /**
     * Every constructor assigns this, which is why it can be a val; the call, failure and
     * collection methods cast it to the type their constructor stored.
     */
    val owner: Any?
    var primary: Any? = null
    var secondary: Any? = null
    var extra: Any? = null
    var helper: Any? = null
    /**
     * Holds a different flag per use: whether the manifest supplied the collection setting, the
     * value passed to d on each new media factory, or the last value given to newRequestBody.
     */
    var enabled = false

    constructor(initialIndex: Int, initialOffset: Float, state: s0.I_2) {
        owner = state
        primary = D0.d_2.K(initialIndex)
        secondary = D0.d_2.J(initialOffset)
        extra = r0.o_2(initialIndex)
    }

    /**
     * A non-null exception goes through onFailure before delegating, so the failure counts are
     * updated before the owner's j decides the result, which is returned unchanged.
     */
    fun call(canceled: Boolean, finished: Boolean, exception: IOException?): IOException? {
        if (exception != null) {
            onFailure(exception)
        }
        val action = owner as Fe.h_2
        return action.j(this, finished, canceled, exception)
    }

    /**
     * Fails the pending operation in secondary with a cancellation message before dropping it,
     * then removes extra from the owner's set; each field is nulled, so a second call does
     * nothing.
     */
    fun cancelPending() {
        (secondary as J1.i_2?)?.let {
            it.d(C.k("Cancelled by another setExposureCompensationIndex()"))
            secondary = null
        }
        (extra as Z_2?)?.let {
            ((owner as v.k).a.b as HashSet<Any?>).remove(it)
            extra = null
        }
    }

    /**
     * Records presentationAvailable before building the sink; request.d!! throws
     * NullPointerException when the request has no body, and the body's contentLength goes both to
     * the codec and to the wrapper.
     */
    fun newRequestBody(request: H_2, presentationAvailable: Boolean): Fe.b_2 {
        enabled = presentationAvailable
        val body = request.d!!
        val contentLength = body.contentLength()
        return Fe.b_2(this, (secondary as Ge.e_2).c(request, contentLength), contentLength)
    }

    fun getExposureCompensation(): Float {
        return (secondary as ParcelableSnapshotMutableFloatState).floatValue
    }

    /**
     * On a cache miss, gets an instance from the type's supplier, gives it extra through a and
     * enabled through d, and caches it, so later calls for that type return the same configured
     * instance.
     */
    fun getMediaSourceFactory(contentType: Int): h3.B_2 {
        val factories = primary as HashMap<Int, h3.B_2>
        return factories[contentType]
            ?: (getMediaSourceFactorySupplier(contentType).get() as h3.B_2).also {
                it.a(extra as h9.e_2)
                it.d(enabled)
                factories[contentType] = it
            }
    }

    @Synchronized
    fun isCollectionEnabled(): Boolean {
        // A stored preference or manifest value in extra wins; when it is null, the owner's h()
        // decides, and an IllegalStateException from it counts as disabled.
        val bool = (extra as Boolean?) ?: run {
            try {
                (owner as s9.f_2).h()
            } catch (e: IllegalStateException) {
                false
            }
        }
        logCollectionState(bool)
        return bool
    }

    /**
     * Suppliers are cached in helper by content type, so the class lookups below run at most once
     * per type; for example, contentType 2 stores an HLS supplier at key 2, and later calls return
     * that same supplier.
     */
    fun getMediaSourceFactorySupplier(contentType: Int): Supplier<*> {
        val suppliers = helper as HashMap<Int, Supplier<*>>
        return suppliers[contentType] ?: run {
            val dataSourceFactory = secondary as S2.g_2
            val supplier: Supplier<*> = when (contentType) {
                0 -> h3.n_2(
                    DashMediaSource.Factory::class.java.asSubclass(h3.B_2::class.java),
                    dataSourceFactory,
                    0
                )

                // Loaded by name, so Class.forName throws ClassNotFoundException when the smooth
                // streaming module is not on the classpath; the same holds for RTSP below.
                1 -> h3.n_2(
                    Class.forName("androidx.media3.exoplayer.smoothstreaming.SsMediaSource\$Factory")
                        .asSubclass(h3.B_2::class.java),
                    dataSourceFactory,
                    1
                )

                2 -> h3.n_2(
                    HlsMediaSource.Factory::class.java.asSubclass(h3.B_2::class.java),
                    dataSourceFactory,
                    2
                )

                // Built through V2.n_2 without the data source factory, unlike the other types.
                3 -> V2.n_2(
                    Class.forName("androidx.media3.exoplayer.rtsp.RtspMediaSource\$Factory")
                        .asSubclass(h3.B_2::class.java),
                    2
                )

                // Type 4 passes this holder in place of a media source factory class.
                4 -> h3.n_2(this, dataSourceFactory, 3)

                else -> throw IllegalArgumentException("Unrecognized contentType: $contentType")
            }
            suppliers[contentType] = supplier
            supplier
        }
    }

    fun logCollectionState(state: Boolean) {
        val status = if (state) "ENABLED" else "DISABLED"
        // Source wording follows how the constructor resolved extra: null means the app-wide
        // setting decided, enabled true means the manifest flag did, and otherwise the stored
        // preference did, reported as API.
        val source = if ((extra as Boolean?) == null) "global Firebase setting" else if (enabled) "firebase_crashlytics_collection_enabled manifest flag" else "API"
        val message = "Crashlytics automatic data collection $status by $source."
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", message, null)
        }
    }

    /**
     * A non-null response gets this holder in m; an IOException is reported through onFailure and
     * then rethrown to the caller.
     */
    fun getResponse(responseOk: Boolean): M_2? {
        try {
            val response = (secondary as Ge.e_2).f(responseOk)
            response?.m = this
            return response
        } catch (e: IOException) {
            onFailure(e)
            throw e
        }
    }

    /**
     * Reports the error to the finder first, then updates the object returned by codec.b() under
     * its own lock so concurrent failures see consistent counts.
     */
    fun onFailure(e: IOException) {
        (primary as Fe.d_2).c(e)
        val codec = (secondary as Ge.e_2).b()
        val call = owner as Fe.h_2
        synchronized(codec) {
            if (e is G_2) {
                val errorCode = e.a
                // The first refused stream raises n to 1 and changes nothing else; a second raises
                // n to 2, sets j and increments l.
                if (errorCode == Ie.b_2.REFUSED_STREAM) {
                    // Retry REFUSED_STREAM errors once on the same connection.
                    codec.n++
                    if (codec.n > 1) {
                        codec.j = true
                        codec.l++
                    }
                } else if (errorCode != Ie.b_2.CANCEL || !call.p) {
                    codec.j = true
                    codec.l++
                }
            } else if (codec.g == null || e is Ie.a_2) {
                codec.j = true

                // If this route hasn't completed a call, avoid it for new connections.
                if (codec.m == 0) {
                    Fe.j_2.d(call.a, codec.b, e)
                    codec.l++
                }
            }
        }
    }

    constructor(call: Fe.h_2, finder: Fe.d_2, codec: Ge.e_2) {
        owner = call
        helper = Be.b_2.d
        primary = finder
        secondary = codec
        extra = codec.b()
    }

    /**
     * Resolves the collection setting in priority order: a stored preference, then manifest
     * meta-data, then null to defer to the app-wide setting.
     */
    constructor(firebaseApp: s9.f_2) {
        helper = Any()
        primary = TaskCompletionSource<Void?>()
        enabled = false
        secondary = TaskCompletionSource<Void?>()
        firebaseApp.a()
        val context: Context = firebaseApp.a
        owner = firebaseApp
        // Mode 0 is Context.MODE_PRIVATE.
        val sharedPreferences: SharedPreferences =
            context.getSharedPreferences("com.google.firebase.crashlytics", 0)
        var collectionEnabled: Boolean?
        if (sharedPreferences.contains("firebase_crashlytics_collection_enabled")) {
            // enabled stays false here, so the log reports a stored value as coming from the API.
            enabled = false
            collectionEnabled = sharedPreferences.getBoolean("firebase_crashlytics_collection_enabled", true)
        } else {
            collectionEnabled = null
        }
        if (collectionEnabled == null) {
            val manifestValue: Boolean? = try {
                val packageManager: PackageManager? = context.packageManager
                if (packageManager != null) {
                    val applicationInfo: ApplicationInfo? =
                        packageManager.getApplicationInfo(context.packageName, 128)
                    if (applicationInfo != null) {
                        val metaData: BaseBundle? = applicationInfo.metaData
                        if (metaData != null && metaData.containsKey("firebase_crashlytics_collection_enabled")) {
                            applicationInfo.metaData.getBoolean("firebase_crashlytics_collection_enabled")
                        } else {
                            null
                        }
                    } else {
                        null
                    }
                } else {
                    null
                }
            } catch (e: PackageManager.NameNotFoundException) {
                // A missing package is logged and then handled like an absent flag.
                Log.e("FirebaseCrashlytics", "Could not read data collection permission from manifest", e)
                null
            }
            // enabled marks the manifest as the source only when the manifest held the key.
            if (manifestValue == null) {
                enabled = false
                collectionEnabled = null
            } else {
                enabled = true
                collectionEnabled = true == manifestValue
            }
        }
        extra = collectionEnabled
        // primary is completed under the helper lock once collection is on; trySetResult leaves an
        // already completed task untouched.
        synchronized(helper as Any) {
            if (isCollectionEnabled()) {
                (primary as TaskCompletionSource<Void?>).trySetResult(null)
            }
        }
    }

    /**
     * secondary and extra start null here, so cancelPending does nothing until they are set.
     */
    constructor(cameraControl: v.k, characteristics: w.n_2, executor: I.j_2) {
        enabled = false
        owner = cameraControl
        helper = Ad.p_2(characteristics)
        primary = executor
    }

    constructor(context: Context, config: n3.r_2) {
        owner = context.applicationContext
        helper = config
        extra = P2.v_2.a
    }

    /**
     * Creates the empty factory and supplier caches that getMediaSourceFactory relies on; enabled
     * true means each new factory receives d(true).
     */
    constructor(extractorsFactory: p3.l_2, parserFactory: h9.e_2) {
        owner = extractorsFactory
        extra = parserFactory
        helper = HashMap<Int, Supplier<*>>()
        primary = HashMap<Int, h3.B_2>()
        enabled = true
    }
}
