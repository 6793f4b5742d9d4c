/*
 * A single class implements many unrelated callback, factory and binding interfaces, and the
 * integer kind chosen at construction decides what the untyped target field holds. Each method
 * casts target to the type it needs, so a method only works on an instance whose target has that
 * type. Constructors either take the target directly or build it: an atomic flag, a quirk value, a
 * status holder, a node vector or a camera device wrapper chosen by API level. Reflective
 * construction, load callbacks, SQL binding, zoom limits, status transitions and error reporting
 * all go through this one field, and the class holds no other state.
 */
package app.camera2

import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.TotalCaptureResult
import android.os.Build
import android.os.Handler
import android.os.ParcelFileDescriptor
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.camera3.MediaFragmentBase
import app.cameracompat.CameraCharacteristicsHolder
import app.cameracompat.CameraDeviceCompat28
import app.cameracompat.CameraDeviceCompatBase
import app.cameracompat.HandlerParams
import app.capture.CaptureException
import app.collections.ObjectVector
import app.common.Checks
import app.dispatch.DelayedTask
import app.emoji.MatchCallback
import app.emoji.MatchState
import app.files.ChannelSource
import app.flow.StateHolder
import app.flow.StateHolders
import app.gestures.FlingHandler
import app.gestures.ScrollContinuation
import app.gestures.ScrollProgress
import app.gestures.ZoomUpdater
import app.imagesave.LoadHolder
import app.lang.UnmatchedBranchException
import app.loadaction.LoadAction
import app.loader.LoadCallback
import app.loader.Loadable
import app.loader.LoaderActions
import app.motion.DecaySpec
import app.motion.Offsets
import app.picker.ValueListener
import app.quirks.ConfigQuirk
import app.quirks.DeviceQuirk
import app.quirks.DeviceQuirks
import app.quirkset.QuirkSet
import app.reflect.InstanceFactory
import app.reflection.ReflectionHelper
import app.request.OptionsBuilder
import app.roomquery.PreviewHolder
import app.scope.ModifierScope
import app.sqlite.Binder
import app.sqlite.SqlQuery
import app.state.FinalStatus
import app.state.IdleStatus
import app.state.ProgressStatus
import app.state.ReplaceableStatus
import app.state.Status
import app.tree.TreeNode
import app.video.FrameListener
import app.video.LayoutNode
import app.zoom.ZoomControl
import com.velberel.module.hdcamerapro.CameraFragment
import com.google.gson.s_2
import org.chromium.net.c_2
import java.io.IOException
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.nio.channels.FileChannel
import java.util.ConcurrentModificationException
import java.util.EnumSet
import java.util.Objects
import java.util.concurrent.atomic.AtomicBoolean

open class CameraCallbackAdapter : LoadCallback, FrameListener, FlingHandler, SqlQuery, c_2,
    ValueListener, ChannelSource, ZoomControl, InstanceFactory, MatchCallback {

    /**
     * Only construct() reads this to pick a path (17 for EnumSet, anything else for a
     * constructor); the other methods depend on the runtime type of target instead.
     */
    @JvmField
    val kind: Int

    /**
     * Shared payload for every method; a method called on an instance whose target has a different
     * type fails with ClassCastException.
     */
    @JvmField
    var target: Any? = null

    /**
     * The caller must pair the kind with a target of the type that the methods used for that kind
     * will cast to.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Kind 16 holds the flag in an AtomicBoolean so it can be read and updated atomically.
     */
    constructor(enabled: Boolean) {
        kind = 16
        target = AtomicBoolean(enabled)
    }

    /**
     * Looks up ConfigQuirk in the given set; target stays null when the set has no such entry,
     * otherwise it holds the quirk's value.
     */
    constructor(quirks: QuirkSet) {
        kind = 21
        val quirk = quirks.get(ConfigQuirk::class.java) as ConfigQuirk?
        target = if (quirk == null) null else quirk.value
    }

    /**
     * Kinds other than 9, 20 and 22 fall to the else branch and get a vector backed by a 16-slot
     * array of null TreeNode entries.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            // Kind 9 starts in IdleStatus; getCurrentState and setState read and update this
            // holder.
            9 -> target = StateHolders.create(IdleStatus.instance)
            20 -> {
                // kind 20 holds no target
            }
            // Stores null when the global quirk list has no DeviceQuirk entry.
            22 -> target = DeviceQuirks.all.get(DeviceQuirk::class.java) as DeviceQuirk?
            else -> target = ObjectVector(arrayOfNulls<TreeNode>(16))
        }
    }

    /**
     * On API 28 and above the device is wrapped directly and must be non-null, or requireNonNull
     * throws; older versions also pass the handler through HandlerParams.
     */
    constructor(device: CameraDevice?, handler: Handler?) {
        kind = 19
        target = when {
            Build.VERSION.SDK_INT >= 28 -> CameraDeviceCompat28(Objects.requireNonNull(device), null)
            else -> CameraDeviceCompatBase(device, HandlerParams(handler))
        }
    }

    override fun onCaptureResult(result: TotalCaptureResult) {
        /* no impl */
    }

    /**
     * The lower zoom bound is fixed at 1.0, the same floor that getMaxZoom clamps to.
     */
    override fun getMinimumZoom(): Float = 1.0f

    /**
     * Target must be a LayoutNode whose output surface is already set, since checkNotNull runs
     * before anything is posted.
     */
    override fun notifySurfaceReady() {
        val renderer = target as LayoutNode
        Checks.checkNotNull(renderer.outputSurface)
        val callback = renderer.outputSurface
        val prefBg = renderer.eventDispatcher
        val handler = prefBg.handler as Handler?
        if (handler != null) {
            // The timestamp is taken at posting time from the monotonic clock, so the task carries
            // the moment the surface became ready rather than when it runs.
            val time = SystemClock.elapsedRealtime()
            handler.post(DelayedTask(prefBg, callback, time, 4))
        }
        // The ready flag is set even when no handler exists and nothing was posted.
        renderer.surfaceReady = true
    }

    override fun construct(): Any? {
        when (kind) {
            17 -> {
                val type = target as Type
                // EnumSet.noneOf needs a concrete Class, so for EnumSet<Color> the element type is
                // Color.class and passes, while a raw type fails the first check and a type
                // variable such as EnumSet<T> fails the second.
                if (type !is ParameterizedType) {
                    throw s_2("Invalid EnumSet type: " + type.toString())
                }
                val elementType = type.actualTypeArguments[0]
                if (elementType !is Class<*>) {
                    throw s_2("Invalid EnumSet type: " + type.toString())
                }
                @Suppress("UNCHECKED_CAST")
                return EnumSet.noneOf(elementType as Class<Nothing>)
            }
            else -> {
                val constructor = target as Constructor<*>
                try {
                    // InvocationTargetException is unwrapped to its cause so the constructor's own
                    // failure is reported; InstantiationException, for example from an abstract
                    // class, is wrapped as is.
                    return constructor.newInstance()
                } catch (e: InstantiationException) {
                    throw RuntimeException("Failed to invoke constructor '" + ReflectionHelper.describeConstructor(constructor) + "' with no args", e)
                } catch (e: InvocationTargetException) {
                    throw RuntimeException("Failed to invoke constructor '" + ReflectionHelper.describeConstructor(constructor) + "' with no args", e.cause)
                } catch (e: IllegalAccessException) {
                    ReflectionHelper.accessor
                    throw RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.11.0). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e
                    )
                }
            }
        }
    }

    /**
     * When the matched range equals the target string, the flags keep their low two bits and gain
     * the value 4, and false is returned; for example flags 11 become (11 and 3) or 4 = 7. Any
     * other range returns true and leaves the flags alone.
     */
    override fun filter(source: CharSequence, start: Int, end: Int, dest: MatchState): Boolean {
        val duplicate = source.subSequence(start, end)
        val stringToInsert = target as String
        if (TextUtils.equals(duplicate, stringToInsert)) {
            dest.flags = dest.flags and 3 or 4
            return false
        }
        return true
    }

    override fun onLoadCompleted(
        loadable: Loadable,
        elapsedRealtimeMs: Long,
        loadDurationMs: Long
    ) {
        // A null target means no holder is waiting, so completion does nothing.
        val callback = target as LoadHolder?
        if (callback != null) {
            // The flag is read under LoadStatus.lock so this read is ordered with writers that
            // hold the same lock.
            val released: Boolean = synchronized(LoadStatus.lock) {
                LoadStatus.enabled
            }
            // When the flag is false the holder's result fails with an IOException wrapping
            // ConcurrentModificationException instead of completing.
            if (!released) {
                callback.result.setException(IOException(ConcurrentModificationException()))
            } else {
                callback.complete()
            }
        }
    }

    @Throws(IOException::class)
    override fun openChannel(): FileChannel {
        val stringToInsert = target as ParcelFileDescriptor
        // statSize is -1 when the descriptor is not a regular file; it is closed before throwing,
        // so the caller need not close it on this path.
        return if (stringToInsert.statSize == -1L) {
            stringToInsert.close()
            throw IllegalArgumentException("Not a file: $stringToInsert")
        } else {
            // AutoCloseInputStream takes over the descriptor, so closing the returned channel's
            // stream also closes the descriptor.
            ParcelFileDescriptor.AutoCloseInputStream(stringToInsert).channel
        }
    }

    override fun onStateChanged(state: Int) {
        /* no impl */
    }

    /**
     * Returns this instance itself, not anything taken from target.
     */
    override fun getResult(): Any {
        return (this)
    }

    override fun getValue2(): String {
        return (target as PreviewHolder).sql
    }

    override fun onProgressUpdate(progress: Int, maxProgress: Float) {
        /* no impl */
    }

    override fun showMessage(value: Int) {
        val fragmentHost = target as MediaFragmentBase
        if (fragmentHost.previewFragment == null) {
            return
        }
        fragmentHost.dismiss()
        val previewFragment = fragmentHost.previewFragment
        if (previewFragment != null) {
            val bundle = previewFragment.selectedItem
            if (bundle != null) {
                bundle.value = value
                val adapter = previewFragment.itemAdapter
                adapter?.update(bundle)
            }
            val tB = previewFragment.statusText
            tB?.setText(2132017690)
        }
    }

    /**
     * Binds argTypes slot i to statement parameter i starting at 1, since SQLite parameters are
     * 1-based, so slot 0 is never read. Codes 1 to 5 select long, double, string, blob or null,
     * and any other code leaves the parameter unbound; for argTypes [0, 1, 3], longArgs[1] goes to
     * ?1 and stringArgs[2] to ?2. String and blob slots must be non-null for codes 3 and 4, or the
     * !! throws.
     */
    override fun bindValues(statement: Binder) {
        val callback = target as PreviewHolder
        val size = callback.argTypes.size
        for (i in 1 until size) {
            when (callback.argTypes[i]) {
                1 -> statement.bindLong(i, callback.longArgs[i])
                2 -> statement.bindDouble(i, callback.doubleArgs[i])
                3 -> statement.bindString(i, callback.stringArgs[i]!!)
                4 -> statement.bindBlob(i, callback.blobArgs[i]!!)
                5 -> statement.bindNull(i)
            }
        }
    }

    override fun onLoadCanceled(
        loadable: Loadable,
        elapsedRealtimeMs: Long,
        loadDurationMs: Long,
        released: Boolean
    ) {
        /* no impl */
    }

    override fun onReset() {
        /* no impl */
    }

    /**
     * A missing maximum digital zoom yields 1.0 and values below 1.0 are raised to it, so 0.5
     * gives 1.0 and 4.0 stays 4.0; the result never drops below getMinimumZoom.
     */
    override fun getMaxZoom(): Float {
        val camera = target as CameraCharacteristicsHolder
        val key = CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM
        val maxZoom = (camera.get(key) as Float?) ?: return 1.0f
        return when {
            maxZoom < 1.0f -> 1.0f
            else -> maxZoom
        }
    }

    override fun updateZoom(
        s: ModifierScope?,
        enter: Float?,
        exit: Float?,
        continuation: ScrollProgress?,
        state: ScrollContinuation?
    ): Any? {
        // enter and exit must be non-null; exit becomes the y component of an offset whose x is 0,
        // and target supplies the decay spec, which may be null.
        return ZoomUpdater.animate(
            s,
            enter!!, Offsets.of(0f, exit!!),
            target as DecaySpec?,
            continuation,
            state
        )
    }

    override fun onDataChanged(height: Int) {
        /* no impl */
    }

    override fun onQueryRetry(options: OptionsBuilder) {
        /* no impl */
    }

    override fun onLoadError(
        loadable: Loadable,
        elapsedRealtimeMs: Long,
        loadDurationMs: Long,
        error: IOException,
        errorCount: Int
    ): LoadAction {
        // The error goes to the holder's result, and the loader is told to finish rather than
        // retry, whatever errorCount is.
        val holder = target as LoadHolder?
        if (holder != null) {
            holder.result.setException(error)
        }
        return LoaderActions.finish
    }

    /**
     * Valid only when target is a StateHolder, as for kind 9; the cast assumes the holder stores
     * only Status values.
     */
    fun getCurrentState(): Status {
        val currentState = target as StateHolder
        return currentState.getValue() as Status
    }

    fun onCaptureError(exception: CaptureException) {
        // A detached fragment returns early, since requireContext would throw without a host.
        val fragment: Fragment = target as CameraFragment
        if (!fragment.isAdded) {
            return
        }
        val error = "Photo capture failed: " + exception.message
        Toast.makeText(fragment.requireContext(), error, Toast.LENGTH_SHORT).show()
        Log.e("CameraFragment", error)
        exception.printStackTrace()
    }

    /**
     * Lock-free update: each pass reads the current status, picks the next one and retries
     * compareAndSet until no other writer has changed the holder in between. Replaceable and idle
     * statuses take newState; a ProgressStatus is replaced only by a higher level, so level 2
     * followed by new level 3 is replaced and by level 2 is kept; a FinalStatus is kept.
     */
    fun setState(newState: Status) {
        var holder: StateHolder
        var current: Any?
        var next: Status
        do {
            holder = target as StateHolder
            current = holder.getValue()
            next = current as Status
            // replaceable or idle states always take the new state
            if (if (next is ReplaceableStatus) false else next != IdleStatus.instance) {
                if (next !is ProgressStatus) {
                    if (next !is FinalStatus) {
                        // Any status type outside the four handled cases ends the update with an
                        // exception.
                        throw UnmatchedBranchException()
                    }
                    // continue in a do-while still evaluates the condition, so
                    // compareAndSet(current, current) leaves the status unchanged and ends the
                    // loop unless another writer changed it.
                    continue
                }
                if (newState.level <= next.level) {
                    continue
                }
            }
            next = newState
        } while (!holder.compareAndSet(current, next))
    }

    override fun onRetry() {
        (target as LayoutNode).updateCounters(0, 1)
    }
}
