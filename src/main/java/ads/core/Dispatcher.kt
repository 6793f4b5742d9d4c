/*
 * Bundles many unrelated jobs into one class, chosen by the integer type and by two untyped slots,
 * primary and secondary, that each constructor fills with the collaborators one role needs. The
 * roles include filtering video profiles by allowed sizes, tagging images taken from an image
 * queue, completing futures and reacting to video encoder setup, ad SDK init callbacks, database
 * queries and inserts, crash-report settings and sending, animation frame values, constraint-set
 * XML parsing and a key-deduplicating queue. Each method casts primary and secondary back to the
 * types its role expects, with no check, so it must only be called on an instance built for that
 * role. The type is fixed at construction, while both slots stay writable, and toFrameRequest,
 * addAnnotation, loadAdFactory and enqueueUnique change them after construction.
 */
package ads.core

import admost.sdk.listener.AdMostInitListener
import analytics.AnalyticsEventReceiver
import android.content.Context
import android.content.res.XmlResourceParser
import android.os.Bundle
import android.text.TextUtils
import android.util.ArrayMap
import android.util.Log
import android.util.Pair
import android.util.Size
import android.util.SparseArray
import android.util.Xml
import android.view.Surface
import animation.FrameInfo
import async.ResultCompleter
import cache.MemoryCache
import callback.InitCallback
import callbacks.TaskCallback
import camera.CameraImage
import camera.OperationCancelledException
import camera.SizedImage
import cameraimpl.ImageListener
import cameraimpl.ImageQueue
import cameraimpl.ProfilesInfo
import cameraimpl.ProfilesProvider
import cameraimpl.ProfilesSnapshot
import cameraimpl.TagData
import cameraimpl.VideoProfileInfo
import camerautil.CameraLogger
import capture.PendingCapture
import collection.OrderedSet
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.common.util.concurrent.ListenableFuture
import com.library.libraryapplovin.AppLovinTestKeys
import constraints.ConstraintEntry
import constraints.ConstraintGroup
import constraints.CustomAttributeParser
import crash.CrashController
import crash.InstallationIdStore
import crash.ReportTask
import devicequirks.SizeRestrictionQuirk
import encoder.EncoderInput
import encoder.EncoderResult
import encoder.MediaEncoder
import encoders.EncodedField
import errors.SdkError
import functional.Transform
import futures.FutureChains
import futures.ResultCallback
import http.HttpGetRequest
import imageinfo.WrappedImageInfo
import imagemeta.ImageMetadata
import logging.CrashLog
import media.ContextDataSource
import media.HttpSourceFactory
import media.ReadableSource
import media.SourceFactory
import network.HttpResponse
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import persistence.CrashFileStore
import queue.KeyedItem
import quirkapi.SizeRestriction
import quirks.QuirkList
import requests.HttpRequestFactory
import settings.AppSettings
import settings.SettingsRequest
import solver.GoalRow
import solver.RowVariable
import state.StateScope
import state.StateTransform
import storage.Database
import storage.SqlQuery
import tree.NodeOwner
import tree.NodeTracker
import values.StaticValue
import video.EncoderSession
import video.RecorderState
import video.RecordingSession
import video.SurfaceReleaseListener
import video.VideoRecorder
import work.InsertAdapter
import work.RecordEntity
import java.io.File
import java.io.IOException
import java.util.Collections
import java.util.Locale
import java.util.concurrent.Executor

/**
 * The interfaces here are implemented side by side; which of their methods work depends on the
 * types placed in primary and secondary, and a mismatched call fails with ClassCastException.
 */
class Dispatcher : AdMostInitListener, ResultCallback<Any?>, ImageQueue, ProfilesProvider,
    SuccessContinuation<Any?, Void>, StateTransform, SourceFactory {
    /**
     * First collaborator slot, whose runtime type depends on the constructor; several constructors
     * leave it null.
     */
    @JvmField
    var primary: Any? = null
    /**
     * Second collaborator slot, often null after construction; addAnnotation creates it lazily and
     * toFrameRequest clears it after each tagged image.
     */
    @JvmField
    var secondary: Any? = null
    /**
     * Role selector set once by every constructor; onFailure, onSuccess and toString branch on it,
     * and the int-only, Context and Database constructors use it to choose what to allocate.
     */
    @JvmField
    val type: Int

    /**
     * Type 21 prepares the FrameInfo that computeValue fills; any other value prepares the
     * OrderedSet and key map pair that enqueueUnique reads.
     */
    constructor(type: Int) {
        this.type = type
        when (type) {
            21 -> {
                this.primary = FrameInfo()
                this.secondary = null
            }
            else -> {
                this.primary = OrderedSet<Any?>()
                this.secondary = HashMap<Any?, Any?>()
            }
        }
    }

    /**
     * Constructor that most others delegate to; it stores the three values exactly as given.
     */
    constructor(type: Int, primary: Any?, secondary: Any?) {
        this.type = type
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * Leaves secondary null; only primary is filled.
     */
    constructor(primary: Any?, type: Int) {
        this.type = type
        this.primary = primary
    }

    /**
     * The flag is ignored and both slots stay null until assigned from outside, as loadAdFactory
     * does.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(type: Int, flag: Boolean) {
        this.type = type
    }

    /**
     * The flag is ignored; only the argument order differs from the three-value constructor.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(secondary: Any?, type: Int, primary: Any?, flag: Boolean) {
        this.type = type
        this.secondary = secondary
        this.primary = primary
    }

    /**
     * Type 24 pairs the application context with an HTTP source factory for createDataSource; any
     * other type opens the shared preferences file odt_storage in mode 0, which is private mode,
     * alongside a MemoryCache created with 5.
     */
    constructor(context: Context, type: Int) {
        this.type = type
        when (type) {
            24 -> {
                val factory = HttpSourceFactory()
                this.primary = context.applicationContext
                this.secondary = factory
            }
            else -> {
                this.primary = context.getSharedPreferences("odt_storage", 0)
                this.secondary = MemoryCache(5)
            }
        }
    }

    /**
     * Type 17 keeps the row in secondary and leaves primary null; toString for type 17 reads
     * primary, so it prints no strengths until primary is assigned.
     */
    constructor(row: GoalRow) : this(17, null, row)
    /**
     * Type 2 stores a NodeTracker built from the owner in primary and keeps the owner itself in
     * secondary.
     */
    constructor(owner: NodeOwner) : this(2, NodeTracker(owner), owner)
    /**
     * Type 15: onSuccess applies the Transform in secondary to the result before setting it on the
     * completer, and onFailure passes errors straight to the completer.
     */
    constructor(completer: ResultCompleter<*>) : this(15, completer, FutureChains.IDENTITY)
    /**
     * Type 21 with a static value in secondary, which getValue returns for any frame.
     */
    constructor(value: StaticValue) : this(21, FrameInfo(), value)

    /**
     * Primary keeps a copy of the quirk list and secondary ends up as a set of Size values;
     * hasProfile and getAll skip all filtering while the copied list is empty.
     */
    constructor(list: ArrayList<*>) : this(9, ArrayList<Any?>(list), null) {
        // Keeps only the sizes allowed by every quirk in the list.
        val set = if (list.isEmpty()) {
            // An empty quirk list gives an empty set, which is never read because the callers
            // check the list first.
            Collections.emptySet<Any?>()
        } else {
            // Seeding a new HashSet copies the first quirk's sizes, so retainAll trims the copy
            // and not the quirk's own set; with quirks allowing {640x480, 1280x720} and {1280x720,
            // 1920x1080} the result is {1280x720}.
            val result = HashSet<Any?>((list[0] as SizeRestrictionQuirk).getAllowedSizes())
            for (i in 1 until list.size) {
                val toRetain = (list[i] as SizeRestrictionQuirk).getAllowedSizes()
                result.retainAll(toRetain)
            }
            result
        }
        this.secondary = set
    }

    /**
     * Type 20; the url is stored in primary by the delegated constructor before the null check, so
     * a null url still throws and no instance is returned.
     */
    constructor(factory: HttpRequestFactory, url: String?) : this(20, url, factory) {
        if (url == null) {
            throw IllegalArgumentException("url must not be null.")
        }
    }

    /**
     * Type 10 wraps another provider; secondary becomes a type-9 Dispatcher whose primary lists
     * the size quirks and whose secondary holds their common allowed sizes.
     */
    constructor(provider: ProfilesProvider, quirks: QuirkList) : this(10, provider, null) {
        this.primary = provider
        // The list constructor casts every element to SizeRestrictionQuirk, so each quirk returned
        // here must implement it.
        val list = quirks.getAll(SizeRestriction::class.java)
        this.secondary = Dispatcher(list)
    }

    /**
     * Type 29 builds its InsertAdapter with 6 and any other type with 1; insertInTransaction uses
     * the adapter while the database in primary serves the query methods.
     */
    constructor(b: Database, type: Int) : this(type = type, primary = b, secondary = null) {
        when (type) {
            29 -> {
                this.primary = b
                this.secondary = InsertAdapter(b, 6)
            }
            else -> {
                this.primary = b
                this.secondary = InsertAdapter(b, 1)
            }
        }
    }

    /**
     * Type 25 keeps a name in primary; addAnnotation and buildMetadata turn it into an
     * EncodedField.
     */
    constructor(name: String?) : this(25, name, null)

    /**
     * Annotations are keyed by their annotation class, so adding a second annotation of the same
     * class replaces the first.
     */
    fun addAnnotation(annotation: Annotation) {
        if (this.secondary == null) {
            this.secondary = HashMap<Class<*>, Annotation>()
        }
        @Suppress("UNCHECKED_CAST")
        val map = this.secondary as HashMap<Class<*>, Annotation>
        map[annotation.annotationClass.java] = annotation
    }

    /**
     * Primary must hold a function taking the scope and value; the result is returned unchanged.
     */
    override fun transform(scope: StateScope, value: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        val fn = primary as (StateScope, Any?) -> Any?
        return fn.invoke(scope, value)
    }

    /**
     * Reports whether the wrapped provider has this quality and, when size quirks exist, whether
     * at least one of its video profiles has an allowed size. With allowed {1280x720} and profiles
     * 1920x1080 then 1280x720, the second profile matches and the result is true.
     */
    override fun hasProfile(quality: Int): Boolean {
        val provider = primary as ProfilesProvider
        var result = false
        // A quality the wrapped provider lacks is never reported, whatever the quirks allow.
        if (!provider.hasProfile(quality)) {
            return false
        }
        val filter = secondary as Dispatcher
        // No quirks means no filtering, so any quality the wrapped provider has is accepted.
        if (!(filter.primary as ArrayList<*>).isEmpty()) {
            // If the wrapped provider returns no profile set, result keeps false and the quality
            // is rejected.
            val profiles = provider.getAll(quality)
            if (profiles != null) {
                if (!(filter.primary as ArrayList<*>).isEmpty()) {
                    val iterator = profiles.getVideoProfiles().iterator()
                    while (iterator.hasNext()) {
                        val profile = iterator.next() as VideoProfileInfo
                        // android.util.Size compares by width and height, so a new Size matches
                        // the entries of the allowed set.
                        val size = Size(profile.width, profile.height)
                        if ((filter.secondary as Set<*>).contains(size)) {
                            return true
                        }
                    }
                    return result
                }
                result = !profiles.getVideoProfiles().isEmpty()
            }
            return result
        }
        return true
    }

    /**
     * The image is passed through toFrameRequest, which attaches the pending capture tag and
     * consumes it.
     */
    override fun acquireLatestImage(): CameraImage? = toFrameRequest((primary as ImageQueue).acquireLatestImage())

    override fun getImageFormat(): Int {
        return (primary as ImageQueue).getImageFormat()
    }

    override fun clearOnImageAvailableListener() {
        (primary as ImageQueue).clearOnImageAvailableListener()
    }

    /**
     * The caller's listener is wrapped together with this instance before it is registered, so
     * image callbacks reach the caller through the wrapper.
     */
    override fun setOnImageAvailableListener(listener: ImageListener, executor: Executor) {
        val wrapper = ListenerWrapper(4, this, listener)
        (primary as ImageQueue).setOnImageAvailableListener(wrapper, executor)
    }

    override fun getMaxImages(): Int {
        return (primary as ImageQueue).getMaxImages()
    }

    override fun getHeight(): Int {
        return (primary as ImageQueue).getHeight()
    }

    override fun getWidth(): Int {
        return (primary as ImageQueue).getWidth()
    }

    override fun getSurface(): Surface? = (primary as ImageQueue).getSurface()

    /**
     * Returns the wrapped provider's profiles, keeping only video profiles whose size is allowed;
     * duration, file format and audio profiles are copied unchanged. Null comes back when the
     * quality is missing, when the provider has no profiles, or when no video profile passes. With
     * allowed {1280x720} and video profiles 1920x1080 and 1280x720, the snapshot keeps only
     * 1280x720.
     */
    override fun getAll(quality: Int): ProfilesInfo? {
        val provider = primary as ProfilesProvider
        var filtered: ProfilesInfo? = null
        // A missing quality returns null before the provider's profiles are read.
        if (!provider.hasProfile(quality)) return null
        var profiles: ProfilesInfo? = provider.getAll(quality)
        val filter = secondary as Dispatcher
        // Without quirks the provider's profiles are returned as they are.
        if (!(filter.primary as ArrayList<*>).isEmpty()) {
            if (profiles != null) {
                if ((filter.primary as ArrayList<*>).isEmpty()) {
                    filtered = profiles
                } else {
                    // Drops the video profiles whose size is not allowed.
                    val list = ArrayList<VideoProfileInfo>()
                    @Suppress("UNCHECKED_CAST")
                    for (profile in profiles.getVideoProfiles() as List<VideoProfileInfo>) {
                        val size = Size(profile.width, profile.height)
                        if ((filter.secondary as Set<*>).contains(size)) {
                            list.add(profile)
                        }
                    }
                    // With no allowed video profile no snapshot is built, so filtered stays null.
                    if (!list.isEmpty()) {
                        filtered = ProfilesSnapshot.create(
                            profiles.getDuration(),
                            profiles.getFileFormat(),
                            profiles.getAudioProfiles(),
                            list
                        )
                    }
                }
            }
            // Replaces the provider's profiles with the filtered result, which is null when
            // nothing passed.
            profiles = filtered
        }
        return profiles
    }

    override fun acquireNextImage(): CameraImage? = toFrameRequest((primary as ImageQueue).acquireNextImage())

    /**
     * Builds the field from the name in primary and the annotations collected so far.
     */
    fun buildMetadata(): EncodedField {
        // The map is copied and made unmodifiable, so annotations added afterwards do not change a
        // field already built.
        val metadata = if (secondary == null) {
            Collections.emptyMap<Class<*>, Annotation>()
        } else {
            @Suppress("UNCHECKED_CAST")
            Collections.unmodifiableMap(HashMap(secondary as HashMap<Class<*>, Annotation>))
        }
        return EncodedField(primary as String?, metadata)
    }

    /**
     * Type 4 cancels the future in secondary without interrupting it when the failure is a
     * cancellation, and otherwise completes the completer in primary with null instead of the
     * error. Type 15 passes the error to its completer. Any other type treats the failure as a
     * video encoder setup error on the recorder in secondary.
     */
    override fun onFailure(e: Throwable) {
        when (type) {
            4 -> {
                @Suppress("UNCHECKED_CAST")
                if (e is OperationCancelledException) {
                    com.facebook.appevents.j_2.i((secondary as ListenableFuture<*>).cancel(false), null)
                } else {
                    com.facebook.appevents.j_2.i((primary as ResultCompleter<Any?>).set(null), null)
                }
            }
            15 -> {
                @Suppress("UNCHECKED_CAST")
                (primary as ResultCompleter<Any?>).setException(e)
            }
            else -> {
                CameraLogger.debug("Recorder", "VideoEncoder Setup error: $e")
                val recorder = secondary as VideoRecorder
                var pending: RecordingSession? = null
                // State is read and changed under the recorder lock, while finalizeRecording runs
                // only after the lock is released.
                synchronized(recorder.lock) {
                    when (recorder.state.ordinal) {
                        // In ordinals 1 and 2 the pending recording is taken out and cleared
                        // before the state becomes ERROR, so it is finalized exactly once, below.
                        1, 2 -> {
                            pending = recorder.pendingRecording
                            recorder.pendingRecording = null
                            recorder.updateStreamId(-1)
                            recorder.setState(RecorderState.ERROR)
                        }
                        // Ordinal 0 has no pending recording to finalize; only the stream id and
                        // state change.
                        0 -> {
                            recorder.updateStreamId(-1)
                            recorder.setState(RecorderState.ERROR)
                        }
                        // Ordinals 3 to 7 throw; ordinal 8 and above leave the recorder unchanged.
                        3, 4, 5, 6, 7 -> throw AssertionError(
                            "Encountered encoder setup error while in unexpected state " + recorder.state + ": " + e
                        )
                        else -> {}
                    }
                }
                // The pending recording, if any, is finalized with code 7.
                if (pending != null) {
                    recorder.finalizeRecording(pending!!, 7)
                }
            }
        }
    }

    /**
     * Logs under the tag ADS_CORE_APP_LOVIN and reports InitSuccess to the callback held in
     * primary.
     */
    override fun onInitCompleted() {
        val suffix: String? = "_" + "APP_LOVIN"
        Log.d("ADS_CORE" + (suffix ?: ""), "Admost sdk init success")
        (primary as InitCallback).invoke(InitSuccess)
    }

    /**
     * Secondary holds a name used only in the log message; the SDK's error code is wrapped in an
     * SdkError and passed to the callback in primary.
     */
    override fun onInitFailed(i: Int) {
        val message = "APP_LOVIN " + (secondary as String?) + " sdk init fail with " + i + " code"
        val suffix: String? = "_" + "APP_LOVIN"
        Log.e("ADS_CORE" + (suffix ?: ""), message)
        (primary as InitCallback).invoke(InitFailure(SdkError(i, null)))
    }

    /**
     * Type 4 completes the completer in primary with null and ignores the result; type 15
     * transforms the result first; any other type handles a newly created video encoder for the
     * recorder in secondary.
     */
    override fun onSuccess(o: Any?) {
        when (type) {
            4 -> {
                @Suppress("UNCHECKED_CAST")
                com.facebook.appevents.j_2.i((primary as ResultCompleter<Any?>).set(null), null)
            }
            15 -> {
                @Suppress("UNCHECKED_CAST")
                val completer = primary as ResultCompleter<Any?>
                // An exception thrown by the transform completes the future exceptionally instead
                // of reaching the caller.
                try {
                    @Suppress("UNCHECKED_CAST")
                    val result = (secondary as Transform<Any?, Any?>).apply(o)
                    completer.set(result)
                } catch (th: Throwable) {
                    completer.setException(th)
                }
            }
            else -> {
                val encoderResult = o as EncoderResult?
                CameraLogger.debug("Recorder", "VideoEncoder is created. $encoderResult")
                // A null encoder result is only logged and changes no recorder state.
                if (encoderResult != null) {
                    com.facebook.appevents.j_2.i((secondary as VideoRecorder).encoderSession === primary as EncoderSession, null)
                    com.facebook.appevents.j_2.i((secondary as VideoRecorder).videoEncoder == null, null)
                    val recorder = secondary as VideoRecorder
                    val session = primary as EncoderSession
                    // The recorder adopts the session's encoder and resets its input before any
                    // surface or recording work.
                    recorder.videoEncoder = session.encoder as MediaEncoder
                    (recorder.videoEncoder.input as EncoderInput).reset()
                    // The bitrate is read only when the format has that key; the value itself is
                    // not kept.
                    val format = recorder.videoEncoder.mediaFormat
                    if (format.containsKey("bitrate")) {
                        format.getInteger("bitrate")
                    }
                    var errorCode = 4
                    // Unless the session's inputType equals 4, a null surface is stored and
                    // reported to the recorder.
                    val newSurface: Surface? = if (session.inputType != 4) null else session.surface as Surface?
                    recorder.latestSurface = newSurface
                    recorder.onSurfaceUpdated(newSurface)
                    // Surface release callbacks and the termination callback both run on the
                    // recorder's executor.
                    val executor = recorder.executor
                    val listener = SurfaceReleaseListener(recorder)
                    session.callbackExecutor = executor
                    session.surfaceListener = listener
                    // When the session's termination future completes, a TaskCallback built with
                    // the recorder and this session runs on the recorder executor.
                    FutureChains.addCallback(
                        FutureChains.nonCancellationPropagating(session.terminationFuture as ListenableFuture<*>),
                        TaskCallback(recorder, 28, session, false),
                        executor
                    )
                    val current = secondary as VideoRecorder
                    var resumeInProgress = false
                    var toStart: RecordingSession? = null
                    var toFinalize: RecordingSession? = null
                    var pause = false
                    // Under the lock only the action is chosen; starting, resuming or finalizing
                    // happens after the lock is released. errorCode stays 4 only in the ordinal 1
                    // or 2 case with no active recording and audioState 3, which is also the only
                    // case that sets toFinalize, so finalizeRecording always receives 4.
                    synchronized(current.lock) {
                        val ordinal = current.state.ordinal
                        when (ordinal) {
                            0 -> {
                                current.setState(RecorderState.IDLING)
                                errorCode = 0
                            }
                            1, 2 -> {
                                // Ordinal 2 starts the pending recording paused.
                                pause = ordinal == 2
                                if (current.activeRecording != null) {
                                    errorCode = 0
                                } else if (current.audioState == 3) {
                                    toFinalize = current.pendingRecording
                                    current.pendingRecording = null
                                    current.resetPending()
                                } else {
                                    toStart = current.activatePendingRecording(current.state)
                                    errorCode = 0
                                }
                            }
                            3, 7 -> throw AssertionError("Incorrectly invoke onConfigured() in state " + current.state)
                            4, 5 -> {
                                // Ordinal 5 resumes the in-progress recording and pauses it again
                                // right away.
                                pause = ordinal == 5
                                com.facebook.appevents.j_2.i(
                                    current.hasNoTransientRecording(),
                                    "Unexpectedly invoke onConfigured() when there's a non-persistent in-progress recording"
                                )
                                errorCode = 0
                                resumeInProgress = true
                            }
                            6 -> {
                                // Ordinal 6 is accepted only while the recorder waits for a new
                                // surface.
                                if (!current.waitingForNewSurface) {
                                    throw AssertionError("Unexpectedly invoke onConfigured() in a STOPPING state when it's not waiting for a new surface.")
                                }
                                errorCode = 0
                            }
                            8 -> {
                                CameraLogger.warn("Recorder", "onConfigured() was invoked when the Recorder had encountered error")
                                errorCode = 0
                            }
                            else -> errorCode = 0
                        }
                    }
                    // The in-progress recording is restarted first, then the encoder is started,
                    // then paused if needed, so that it never starts while paused.
                    if (resumeInProgress) {
                        current.startRecording(current.inProgressRecording, true)
                        current.videoEncoder.start()
                        if (pause) {
                            current.videoEncoder.pause()
                        }
                    } else if (toStart != null) {
                        current.startPendingRecording(toStart!!, pause)
                    } else if (toFinalize != null) {
                        current.finalizeRecording(toFinalize!!, errorCode)
                    }
                }
            }
        }
    }

    /**
     * Creates an empty file named by primary in the store's files directory; if the file already
     * exists it is left as it is, and an IOException is logged rather than thrown.
     */
    fun createMarker() {
        val name = primary as String?
        try {
            val store = secondary as CrashFileStore
            File(store.filesDir, name).createNewFile()
        } catch (e: IOException) {
            Log.e("FirebaseCrashlytics", "Error creating marker: $name", e)
        }
    }

    /**
     * Each call builds a new source from the factory in secondary and wraps it with the context in
     * primary.
     */
    override fun createDataSource(): ReadableSource {
        val dataSource = (secondary as SourceFactory).createDataSource()
        val context = primary as Context
        return ContextDataSource(context, dataSource)
    }

    override fun close() {
        (primary as ImageQueue).close()
    }

    /**
     * Wraps the image with its size and metadata carrying a one-entry tag map built from the
     * pending capture in secondary, then clears secondary. A null image returns null and leaves
     * the pending capture in place; a second image without a new pending capture fails the check
     * below.
     */
    fun toFrameRequest(v: CameraImage?): SizedImage? {
        if (v == null) return null
        com.facebook.appevents.j_2.i(secondary != null, "Pending request should not be null")
        val pending = secondary as PendingCapture
        // Only the first element of tagValues is used, paired with the capture's tag key.
        val pair = Pair(pending.tagKey, pending.tagValues[0])
        val map = ArrayMap<String, Any?>()
        map[pair.first as String] = pair.second
        val tagData = TagData(map)

        // The pending request is consumed by this image.
        this.secondary = null
        // The timestamp comes from the source image's own info, so tagging does not change it.
        return SizedImage(
            v,
            Size(v.getWidth(), v.getHeight()),
            WrappedImageInfo(ImageMetadata(null, tagData, v.getImageInfo().getTimestamp()))
        )
    }

    /**
     * Returns the stored long for the key, or null when no row matches or when the long_value
     * column is NULL.
     */
    fun getLongPreference(key: String?): Long? {
        val c = SqlQuery.acquire(1, "SELECT long_value FROM Preference where `key`=?")
        c.bindString(1, key)

        val b = primary as Database
        // Checks the calling thread before running the query.
        b.assertNotMainThread()
        val query = com.facebook.appevents.j_2.B(b, c)
        try {
            var l: Long? = null
            if (query.moveToFirst()) {
                if (!query.isNull(0)) {
                    l = query.getLong(0)
                }
            }
            return l
        } finally {
            // The cursor is closed and the statement released even when reading fails.
            query.close()
            c.release()
        }
    }

    /**
     * Returns the distinct tags of one work spec, sized up front to the cursor's row count.
     */
    fun getTagsForWorkSpec(id: String?): ArrayList<String> {
        val q = "SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?"
        val c = SqlQuery.acquire(1, q)

        // A null id binds SQL NULL, and work_spec_id=NULL matches no row, so the list comes back
        // empty.
        if (id == null) {
            c.bindNull(1)
        } else {
            c.bindString(1, id)
        }

        val b = primary as Database
        b.assertNotMainThread()
        val query = com.facebook.appevents.j_2.B(b, c)
        var result: ArrayList<String>
        try {
            result = ArrayList(query.count)
            while (query.moveToNext()) {
                result.add(query.getString(0))
            }
        } finally {
            query.close()
            c.release()
        }
        return result
    }

    /**
     * Continues the settings task: null settings give a task already completed with null and send
     * no reports. Otherwise the returned task completes once both logging the controller's pending
     * events and sending reports on the common worker have finished.
     */
    override fun then(o: Any?): Task<Void> {
        val settings = o as AppSettings?
        val task: Task<Void>
        if (settings == null) {
            Log.w(
                "FirebaseCrashlytics",
                "Received null app settings, cannot send reports at crash time.",
                null as Throwable?
            )
            task = Tasks.forResult(null)
        } else {
            val reportTask = this.secondary as ReportTask
            val logTask = CrashController.logPendingEvents(reportTask.controller)
            val controller = reportTask.controller
            val sender = controller.reportSender
            val worker = controller.workers.common
            // On-demand reports pass the identifier in primary to the sender; other reports pass
            // null.
            task = Tasks.whenAll(
                logTask,
                sender.sendReports(if (reportTask.onDemand) primary as String? else null, worker)
            )
        }
        return task
    }

    /**
     * Type 17 prints the nine strengths of the row variable in primary, then the variable itself;
     * any other type uses the default Object text.
     */
    override fun toString(): String {
        return when (type) {
            17 -> {
                var sb = "[ "
                val variable = primary as RowVariable?
                if (variable != null) {
                    // Indices 0 to 8 are read, so strengths must hold at least nine entries.
                    for (i in 0 until 9) {
                        sb = admost.sdk.base.a_2.w(sb).append((primary as RowVariable).strengths[i]).append(" ").toString()
                    }
                }
                admost.sdk.base.a_2.x(sb, "] ").append(primary as RowVariable?).toString()
            }
            else -> super.toString()
        }
    }

    /**
     * The frame data is ignored; the value stored in secondary is returned for every frame.
     */
    @Suppress("UNUSED_PARAMETER")
    fun getValue(frameInfo: FrameInfo): Any? {
        return secondary
    }

    /**
     * Writes all interpolation inputs into the single FrameInfo held in primary, reusing it on
     * every call, then returns what getValue gives for it.
     */
    fun computeValue(
        startFrame: Float,
        endFrame: Float,
        startValue: Any?,
        endValue: Any?,
        linearProgress: Float,
        interpolatedProgress: Float,
        overallProgress: Float
    ): Any? {
        val frameInfo = primary as FrameInfo
        frameInfo.startFrame = startFrame
        frameInfo.endFrame = endFrame
        frameInfo.startValue = startValue
        frameInfo.endValue = endValue
        frameInfo.linearProgress = linearProgress
        frameInfo.interpolatedProgress = interpolatedProgress
        frameInfo.overallProgress = overallProgress
        return getValue(frameInfo)
    }

    /**
     * Statuses 200 to 203 count as success and the body is parsed as JSON; a body that fails to
     * parse is logged with the source in primary and the body text, and null is returned. Any
     * other status, for example 204 or 404, is logged at error level when the logger allows level
     * 6, which is Log.ERROR, and null is returned.
     */
    fun onOpenSettingsJSONParseResult(res: HttpResponse): JSONObject? {
        val requestStatus = res.code
        val sb = "Settings response code was: $requestStatus"
        val logger = CrashLog.instance
        logger.debug(sb)
        val b = primary as String?
        val z = requestStatus == 200 || requestStatus == 201 || requestStatus == 202 || requestStatus == 203
        var jSONObject: JSONObject? = null
        if (z) {
            val body = res.body as String?
            try {
                return JSONObject(body)
            } catch (e: Exception) {
                logger.error(e, "Failed to parse settings JSON from $b")
                val sb2 = "Settings response $body"
                logger.error(null, sb2)
            }
        } else {
            val m = "Settings request failed; (status: $requestStatus) from $b"
            if (logger.canLog(6)) {
                Log.e("FirebaseCrashlytics", m, null as Throwable?)
            }
        }
        return jSONObject
    }

    /**
     * Runs the insert inside a transaction on the database in primary; only an insert that returns
     * normally marks the transaction successful.
     */
    fun insertInTransaction(entity: RecordEntity) {
        val b = primary as Database
        b.assertNotMainThread()
        b.beginTransaction()
        try {
            (secondary as InsertAdapter).insert(entity)
            b.setTransactionSuccessful()
        } finally {
            // endTransaction runs even when insert throws, so the transaction is ended without
            // being marked successful and the exception propagates.
            b.endTransaction()
        }
    }

    /**
     * Forwards a named analytics event with its params to one of two receivers; an event without a
     * name is only logged.
     */
    fun onAnalyticsEvent(i: Int, bundle: Bundle) {
        val sb = "Analytics listener received message. ID: $i, Extras: $bundle"
        val tag = "FirebaseCrashlytics"
        // Level 2 is Log.VERBOSE, so the message is written only when verbose logging is enabled
        // for the tag.
        val isLoggable = Log.isLoggable(tag, 2)
        if (isLoggable) {
            Log.v(tag, sb, null as Throwable?)
        }
        val string = bundle.getString("name")
        if (string != null) {
            // Missing params become an empty Bundle, so the receiver always gets a non-null
            // bundle.
            val value = bundle.getBundle("params") ?: Bundle()
            // Params whose _o value equals clx go to the receiver in primary, all others to the
            // one in secondary; a null receiver drops the event.
            val b = if ("clx" == value.getString("_o")) {
                primary as AnalyticsEventReceiver?
            } else {
                secondary as AnalyticsEventReceiver?
            }
            b?.onEvent(string, value)
        }
    }

    /**
     * Finds the id attribute of the current tag, then reads the following events into a new
     * ConstraintGroup until the matching constraintset end tag, and stores the group in the
     * SparseArray in secondary under that id. Without an id attribute nothing is parsed or stored.
     */
    fun parseConstraintSet(context: Context, parser: XmlResourceParser) {
        val constraintSet = ConstraintGroup()
        val attributeCount = parser.attributeCount
        var i = 0
        // Only the first attribute named id is used; the break at the end of this loop stops the
        // search after it.
        while (i < attributeCount) {
            val attributeName = parser.getAttributeName(i)
            val attributeValue = parser.getAttributeValue(i)
            if (attributeName == null || attributeValue == null || "id" != attributeName) {
                i++
                continue
            }
            var idVal: Int
            // A value with a slash is resolved by the text after it as an id resource of this
            // package, so id/header looks up header.
            if (attributeValue.contains("/")) {
                val slashIndex = attributeValue.indexOf('/')
                val key = attributeValue.substring(slashIndex + 1)
                idVal = context.resources.getIdentifier(
                    key,
                    "id",
                    context.packageName
                )
            } else {
                idVal = -1
            }
            // Without a slash the id is read as the integer after the first character, so x42
            // gives 42; a one-character value is only logged and keeps -1.
            if (idVal == -1) {
                if (attributeValue.length > 1) {
                    idVal = attributeValue.substring(1).toInt()
                } else {
                    Log.e("ConstraintLayoutStates", "error in parsing id")
                }
            }
            try {
                var eventType = parser.eventType
                var constraint: ConstraintEntry? = null
                // The label lets the constraintset end tag leave the whole event loop rather than
                // only the when.
                events@ while (eventType != XmlPullParser.END_DOCUMENT) {
                    when (eventType) {
                        XmlPullParser.START_DOCUMENT -> parser.name

                        // Constraint, ConstraintOverride, Guideline and Barrier start a new entry;
                        // the other child tags fill parts of the current entry and throw when no
                        // entry is open.
                        XmlPullParser.START_TAG -> {
                            val action = when (parser.name) {
                                "Constraint" -> 0
                                "ConstraintOverride" -> 1
                                "Guideline" -> 2
                                "Barrier" -> 3
                                "PropertySet" -> 4
                                "Transform" -> 5
                                "Layout" -> 6
                                "Motion" -> 7
                                "CustomAttribute" -> 8
                                "CustomMethod" -> 9
                                else -> -1
                            }
                            when (action) {
                                0 -> {
                                    constraint = ConstraintGroup.fromAttributes(
                                        context, Xml.asAttributeSet(parser), false
                                    )
                                }

                                1 -> {
                                    // The true flag marks the entry as an override; otherwise it
                                    // is built like a Constraint.
                                    constraint = ConstraintGroup.fromAttributes(
                                        context, Xml.asAttributeSet(parser), true
                                    )
                                }

                                2 -> {
                                    constraint = ConstraintGroup.fromAttributes(
                                        context, Xml.asAttributeSet(parser), false
                                    )
                                    // A Guideline is a normal entry whose layout is flagged as a
                                    // guideline.
                                    constraint.layout.isGuideline = true
                                }

                                3 -> {
                                    constraint = ConstraintGroup.fromAttributes(
                                        context, Xml.asAttributeSet(parser), false
                                    )
                                    // A Barrier is a normal entry with layout helperType set to 1.
                                    constraint.layout.helperType = 1
                                }

                                4 -> {
                                    if (constraint == null) {
                                        throw RuntimeException(
                                            "XML parser error must be within a Constraint " +
                                                    parser.lineNumber
                                        )
                                    }
                                    constraint.propertySet.fillFromAttributes(context, Xml.asAttributeSet(parser))
                                }

                                5 -> {
                                    if (constraint == null) {
                                        throw RuntimeException(
                                            "XML parser error must be within a Constraint " +
                                                    parser.lineNumber
                                        )
                                    }
                                    constraint.transform.fillFromAttributes(context, Xml.asAttributeSet(parser))
                                }

                                6 -> {
                                    if (constraint == null) {
                                        throw RuntimeException(
                                            "XML parser error must be within a Constraint " +
                                                    parser.lineNumber
                                        )
                                    }
                                    constraint.layout.fillFromAttributes(context, Xml.asAttributeSet(parser))
                                }

                                7 -> {
                                    if (constraint == null) {
                                        throw RuntimeException(
                                            "XML parser error must be within a Constraint " +
                                                    parser.lineNumber
                                        )
                                    }
                                    constraint.motion.fillFromAttributes(context, Xml.asAttributeSet(parser))
                                }

                                8, 9 -> {
                                    if (constraint == null) {
                                        throw RuntimeException(
                                            "XML parser error must be within a Constraint " +
                                                    parser.lineNumber
                                        )
                                    }
                                    // CustomAttribute and CustomMethod tags are parsed by the same
                                    // parser into the entry's customAttributes.
                                    CustomAttributeParser.parse(context, parser, constraint.customAttributes)
                                }
                            }
                        }

                        XmlPullParser.END_TAG -> {
                            // Closing tags are matched in lower case with Locale.ROOT, so the
                            // result does not depend on the device's default locale.
                            val tag = when (parser.name.lowercase(Locale.ROOT)) {
                                "constraintset" -> 0
                                "constraint" -> 1
                                "constraintoverride" -> 2
                                "guideline" -> 3
                                else -> -1
                            }
                            // The end of the constraint set ends the parsing.
                            if (tag == 0) {
                                break@events
                            }
                            // Closing a Constraint, ConstraintOverride or Guideline stores the
                            // open entry by its viewId, replacing any earlier entry for the same
                            // view, and closes it; a Barrier entry is not stored when it closes.
                            if (tag == 1 || tag == 2 || tag == 3) {
                                constraintSet.constraints[constraint!!.viewId] = constraint
                                constraint = null
                            }
                        }
                    }
                    eventType = parser.next()
                }
            } catch (e: XmlPullParserException) {
                // A parse error stops reading, but the group is still stored with the entries
                // collected so far.
                Log.e("ConstraintSet", "Error parsing XML resource", e)
            } catch (e: IOException) {
                Log.e("ConstraintSet", "Error parsing XML resource", e)
            }
            @Suppress("UNCHECKED_CAST")
            val sparse = secondary as SparseArray<ConstraintGroup>
            sparse.put(idVal, constraintSet)
            // Ends the attribute search, so one call stores at most one group.
            break
        }
    }

    companion object {
        /**
         * Shared instance slot; nothing in this class assigns it.
         */
        @JvmField
        var instance: Dispatcher? = null

        // Picks the first ad factory whose classes are on the classpath.
        @JvmStatic
        fun loadAdFactory(d: Dispatcher) {
            // Tries, in order, the AdMost, AdMob and AppLovin factory classes; each needs both its
            // factory and key class to load and be created with a no-argument constructor. Any
            // exception moves on to the next pair, and if all fail the Dispatcher is left as it
            // was.
            val classLoader = Dispatcher::class.java.classLoader
            classLoader?.let {
                try {
                    classLoader.loadClass("com.helper.ads.library.admost.AdMostAdFactory")?.let { c ->
                        classLoader.loadClass("com.helper.ads.library.admost.AdMostTestKey")?.let { k ->
                            d.primary = c.getConstructor().newInstance() as AdFactory
                            d.secondary = k.getConstructor().newInstance() as AppLovinTestKeys
                            // Returning here keeps a later pair from overwriting the factory and
                            // keys already set.
                            return
                        }
                    }
                } catch (e: Exception) {}

                try {
                    classLoader.loadClass("com.helper.ads.library.admob.AdMobAdFactory")?.let { c ->
                        classLoader.loadClass("com.helper.ads.library.admob.AdMobTestKey")?.let { k ->
                            d.primary = c.getConstructor().newInstance() as AdFactory
                            d.secondary = k.getConstructor().newInstance() as AppLovinTestKeys
                            return
                        }
                    }
                } catch (e: Exception) {}

                try {
                    classLoader.loadClass("com.library.libraryapplovin.AppLovinAdFactory")?.let { c ->
                        classLoader.loadClass("com.library.libraryapplovin.AppLovinTestKeys")?.let { k ->
                            d.primary = c.getConstructor().newInstance() as AdFactory
                            d.secondary = k.getConstructor().newInstance() as AppLovinTestKeys
                        }
                    }
                } catch (e: Exception) {}
            }
        }

        @JvmStatic
        fun addCrashlyticsHeaders(request: HttpGetRequest, e: SettingsRequest) {
            // Headers are added in this order, and a null value is skipped by putHeader instead of
            // being sent empty.
            putHeader(request, "X-CRASHLYTICS-GOOGLE-APP-ID", e.googleAppId)
            putHeader(request, "X-CRASHLYTICS-API-CLIENT-TYPE", "android")
            putHeader(request, "X-CRASHLYTICS-API-CLIENT-VERSION", "19.4.4")
            putHeader(request, "Accept", "application/json")
            putHeader(request, "X-CRASHLYTICS-DEVICE-MODEL", e.deviceModel as String?)
            putHeader(request, "X-CRASHLYTICS-OS-BUILD-VERSION", e.osBuildVersion as String?)
            putHeader(request, "X-CRASHLYTICS-OS-DISPLAY-VERSION", e.osDisplayVersion as String?)
            putHeader(
                request,
                "X-CRASHLYTICS-INSTALLATION-ID",
                (e.installIdSource as InstallationIdStore).getInstallIds().installationId
            )
        }

        @JvmStatic
        fun putHeader(request: HttpGetRequest, name: String, value: String?) {
            // A null value leaves the header out; a non-null value overwrites any header of the
            // same name.
            value?.let {
                @Suppress("UNCHECKED_CAST")
                val headers = request.headers as HashMap<String, String>
                headers[name] = value
            }
        }

        @JvmStatic
        fun buildSessionMap(e: SettingsRequest): HashMap<String, String?> {
            // build_version and display_version are always put, even when their values are null.
            val hashMap = HashMap<String, String?>()
            hashMap["build_version"] = e.buildVersion as String?
            hashMap["display_version"] = e.displayVersion as String?
            hashMap["source"] = Integer.toString(e.source)
            // The instance entry is added only when the id is neither null nor empty.
            val f = e.instanceId as String?
            if (!TextUtils.isEmpty(f)) {
                hashMap["instance"] = f
            }
            return hashMap
        }

        // Adds the item once; an item with a known key replaces the earlier one.
        @JvmStatic
        fun enqueueUnique(d: Dispatcher, item: KeyedItem) {
            // A queue item equal to one already queued returns at once and changes nothing.
            @Suppress("UNCHECKED_CAST")
            val deque = d.primary as OrderedSet<KeyedItem?>
            if (deque.contains(item)) return
            val key = item.key
            // Items with a null key are added without any key tracking, so several such items can
            // be queued.
            if (key == null) {
                deque.add(item)
            } else {
                @Suppress("UNCHECKED_CAST")
                val map = d.secondary as HashMap<String, KeyedItem>
                // With A keyed k1 already queued, adding C keyed k1 removes A, maps k1 to C and
                // adds C.
                if (map.containsKey(key)) {
                    deque.remove(map[key])
                    map[key] = item
                    deque.add(item)
                } else {
                    map[key] = item
                    deque.add(item)
                }
            }
        }
    }
}
