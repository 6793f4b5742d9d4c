/*
 * Static helpers gathered on one companion: tag-truncating loggers gated by a shared mutable
 * threshold or the system's per-tag level, lens-facing camera id selection, version-aware
 * Parcelable reads from a Bundle, an in-place RenderScript blur, and NaN-rejecting rounding. The
 * companion also copies streams, parses a JSON object into an event binding with fixed enum codes,
 * and holds extension helpers for request, dispatcher and list types. Each logging call truncates
 * its tag before both the check and the write. The class's own abstract member is left for
 * subclasses.
 */
package app.util3

import Lc.j_2

import Z3.C_2
import Z3.F_2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.lifecycle.E_2

import coil.size.Size

import d5.e_2

import e.w_2

import fd.l_2

import i5.h_2

import makeup.handlers.BackPressHandler

import r0.s_2

import state.StateCodes

import unit.density.DensityScale

import w.f_2
import w.v_2

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraMetadata
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.util.Log
import android.widget.ImageView

import java.io.InputStream
import java.io.OutputStream
import java.util.Collections
import java.util.Locale

import kotlin.math.roundToInt
import kotlin.math.roundToLong

import org.json.JSONException
import org.json.JSONObject

abstract class BundleUtils {

    /**
     * The only abstract member; each subclass decides which sizes it accepts.
     */
    abstract fun acceptsSize(size: Size): Boolean

    companion object {

        /**
         * Threshold compared with android.util.Log priorities; the default 3 equals Log.DEBUG, so
         * debug and higher messages are logged whatever the system tag setting, while raising it
         * to 5 lets debug through only if the tag is enabled system-wide.
         */
        @JvmField
        var logLevel: Int = 3

        @JvmStatic
        fun truncateTag(tag: String): String {
            // Android 7.1 and below reject log tags longer than 23 characters, so a 30-character
            // tag keeps only its first 23 there; newer versions pass it unchanged.
            return if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1 && tag.length > 23) {
                tag.substring(0, 23)
            } else tag
        }

        /**
         * Returns whether messages at [level] should be logged for [tag], either because
         * [logLevel] allows it or because the system log level for the tag does.
         *
         * @param level A constant from [android.util.Log]
         */
        @JvmStatic
        fun isLoggable(level: Int, tag: String): Boolean {
            // The shared threshold is checked first, so the system tag property is queried only
            // when logLevel is above the requested level.
            return logLevel <= level || Log.isLoggable(tag, level)
        }

        @JvmStatic
        fun logDebug(tag: String, msg: String) {
            // Truncating before the check matters because on older versions Log.isLoggable throws
            // for an overlong tag.
            val truncTag = truncateTag(tag)
            if (isLoggable(Log.DEBUG, truncTag)) {
                Log.d(truncTag, msg)
            }
        }

        @JvmStatic
        fun logInfo(tag: String, msg: String) {
            val truncTag = truncateTag(tag)
            if (isLoggable(Log.INFO, truncTag)) {
                Log.i(truncTag, msg)
            }
        }

        @JvmStatic
        fun logWarn(tag: String, msg: String) {
            val truncTag = truncateTag(tag)
            if (isLoggable(Log.WARN, truncTag)) {
                Log.w(truncTag, msg)
            }
        }

        @JvmStatic
        fun logWarnWithThrowable(tag: String, msg: String, ex: Throwable) {
            val truncTag = truncateTag(tag)
            if (isLoggable(Log.WARN, truncTag)) {
                Log.w(truncTag, msg, ex)
            }
        }

        @JvmStatic
        fun logError(tag: String, msg: String) {
            val truncTag = truncateTag(tag)
            if (isLoggable(Log.ERROR, truncTag)) {
                Log.e(truncTag, msg)
            }
        }

        @JvmStatic
        fun logErrorWithThrowable(tag: String, msg: String, ex: Throwable) {
            val truncTag = truncateTag(tag)
            if (isLoggable(Log.ERROR, truncTag)) {
                Log.e(truncTag, msg, ex)
            }
        }

        // Whether debug messages are logged for the given tag.
        @JvmStatic
        fun logLevelOn(tag: String): Boolean {
            return isLoggable(Log.DEBUG, truncateTag(tag))
        }

        @JvmStatic
        fun defaultSize(): DensityScale = DensityScale(1f, 1f)

        /**
         * When both cameras "0" and "1" exist and the camera checked for [defaultCameraType]
         * has that lens facing, returns the id of the other camera; otherwise null.
         */
        @JvmStatic
        @Throws(f_2::class)
        fun chooseCameraId(
            cameraCharacteristicsMap: v_2,
            defaultCameraType: Int?,
            enumeratedCameraIds: List<String>
        ): String? {
            // Without a requested lens facing there is nothing to choose.
            if (defaultCameraType == null) return null
            // Only applies when both camera "0" and camera "1" are present
            val cameraId = "0"
            val secondaryCameraId = "1"

            // Only the standard two-camera layout is handled; a device missing either id gets
            // null.
            if (cameraId !in enumeratedCameraIds || secondaryCameraId !in enumeratedCameraIds) {
                return null
            }

            // E.g. requesting back while camera "0" reports back returns "1"; requesting front
            // while camera "1" reports front returns "0"; any other requested value, such as
            // external, returns null.
            return if (defaultCameraType == CameraMetadata.LENS_FACING_BACK) {
                if (cameraCharacteristicsMap.b(cameraId).a(CameraCharacteristics.LENS_FACING) == CameraMetadata.LENS_FACING_BACK) secondaryCameraId
                else null
            } else if (defaultCameraType == CameraMetadata.LENS_FACING_FRONT) {
                if (cameraCharacteristicsMap.b(secondaryCameraId).a(CameraCharacteristics.LENS_FACING) == CameraMetadata.LENS_FACING_FRONT) cameraId
                else null
            } else null
        }

        @JvmStatic
        fun <T> getParcelableCompat(bundle: Bundle, key: String, clazz: Class<T>): T? {
            // Android 14 and above use the typed overload; older versions read the value untyped
            // and filter it by class.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                bundle.getParcelable(key, clazz)
            } else {
                // A missing key gives null, and isInstance(null) is false, so null is returned
                // rather than a failed cast.
                val parcelable = bundle.getParcelable<Parcelable>(key)
                // Anything not of the requested type yields null
                if (clazz.isInstance(parcelable)) clazz.cast(parcelable) else null
            }
        }

        private fun RenderScript.setErrorHandler() {
            messageHandler = RenderScript.RSMessageHandler()
        }

        @JvmStatic
        fun blurBitmap(context: Context, bitmap: Bitmap?, radius: Int) {
            // Kept nullable so the finally block destroys only what was created before any
            // failure.
            var renderScript: RenderScript? = null

            var input: Allocation? = null
            var output: Allocation? = null
            var script: ScriptIntrinsicBlur? = null

            try {
                renderScript = RenderScript.create(context).also { it.setErrorHandler() }

                input = Allocation.createFromBitmap(
                    renderScript, bitmap,
                    Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT
                )
                output = Allocation.createTyped(renderScript, input.type)
                // The four-channel 8-bit element matches 32-bit ARGB bitmaps; setRadius accepts
                // only values above 0 and up to 25, and throws for others.
                script = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript))

                with(script) {
                    setInput(input)
                    setRadius(radius.toFloat())
                    forEach(output)
                }

                // The blurred pixels overwrite the caller's bitmap; nothing is returned.
                output.copyTo(bitmap)
            } finally {
                renderScript?.destroy()
                input?.destroy()
                output?.destroy()
                script?.destroy()
            }
        }

        /**
         * Checks whether two integers are equal.
         *
         * @param lhs                first number
         * @param rhs                second number
         * @return true if the numbers are equal, false otherwise
         */
        @JvmStatic
        fun intsEqual(
            lhs: Int,
            rhs: Int
        ): Boolean {
            return lhs == rhs
        }

        /**
         * Wraps the given object in an immutable single-element [Set].
         *
         * @param t   singleton object
         * @return a [Set] which holds the given object.
         */
        @JvmStatic
        fun <T> singletonSet(t: T): Set<T> {
            return Collections.singleton<T>(t)
        }

        /**
         * Rounds a double to the nearest [Int]. Values above [Int.MAX_VALUE] or below
         * [Int.MIN_VALUE] are clamped to those bounds.
         *
         * `IllegalArgumentException` if the number is NaN
         *
         * @param d    double to be converted
         * @return an int
         */
        @JvmStatic
        fun roundDoubleToInt(d: Double): Int {
            if (java.lang.Double.isNaN(d)) throw IllegalArgumentException("Cannot round NaN value.")
            // Out-of-range values are clamped, e.g. 3.0e9 gives Int.MAX_VALUE; in-range ties round
            // toward positive infinity, so 2.5 gives 3 and -2.5 gives -2.
            return if (d > Int.MAX_VALUE) Int.MAX_VALUE else if (d < Int.MIN_VALUE) {
                Int.MIN_VALUE
            } else {
                d.roundToInt()
            }
        }

        /**
         * Rounds a float to the nearest [Int].
         *
         * `IllegalArgumentException` if the number is NaN
         *
         * @param f    float to be converted
         * @return an int
         */
        @JvmStatic
        fun roundFloatToInt(f: Float): Int {
            if (java.lang.Float.isNaN(f)) throw IllegalArgumentException("Cannot round NaN value.")
            // The NaN check runs first so the error carries this message; out-of-range floats are
            // clamped by roundToInt.
            return f.roundToInt()
        }

        /**
         * Rounds a double to the nearest [Long].
         *
         * `IllegalArgumentException` if the number is NaN
         *
         * @param d    double to be converted
         * @return a long
         */
        @JvmStatic
        fun roundDoubleToLong(d: Double): Long {
            if (java.lang.Double.isNaN(d)) throw IllegalArgumentException("Cannot round NaN value.")
            // Values beyond the Long range clamp to Long.MAX_VALUE or Long.MIN_VALUE.
            return d.roundToLong()
        }

        @JvmStatic
        fun InputStream.copyStream(out: OutputStream, bufferSize: Int): Long {
            var bytesCopied: Long = 0
            // One buffer is reused for the whole copy; with 4096 bytes a 10,000-byte stream is
            // read as 4096, 4096 and 1808, returning 10,000. Neither stream is closed here.
            val buffer = ByteArray(bufferSize)
            var bytes = read(buffer)
            while (bytes >= 0) {
                out.write(buffer, 0, bytes)
                bytesCopied += bytes
                bytes = read(buffer)
            }
            return bytesCopied
        }


        @JvmStatic
        fun F_2.lastElement(): C_2 = generateSequence(i(l, true), Z3.c_2.k).last() as C_2

        @JvmStatic
        fun h_2.isInstantLoad(): Boolean {
            // Ordinal 0 gives false and ordinal 1 gives true; ordinal 2 is true when the target
            // wraps an ImageView that is the same object held by a j5.c_2 resolver, or when B.b is
            // null and the resolver is a j5.a_2.
            return when (StateCodes.ordinalOf(E)) {
                0 -> false
                1 -> true
                2 -> {
                    val target = c
                    val sizeResolver = n
                    val view = if (target is k5.a_2) target.a else null
                    (view is ImageView
                        && sizeResolver is j5.c_2
                        && sizeResolver.a == view) || (B.b == null && sizeResolver is j5.a_2)
                }
                else -> { throw NoWhenBranchMatchedException() }
            }
        }

        @JvmStatic
        fun h_2.resolveDrawable(initial: Drawable?, id: Int?, defaultDrawable: Drawable?): Drawable? {
            // Precedence is explicit drawable, then id, then default; an id equal to
            // Resources.ID_NULL returns null even when a default is given, and any other id that
            // resolves to nothing throws.
            if (initial != null) return initial
            if (id != null) {
                if (id == Resources.ID_NULL) return null

                val drawable = a8.e_2.x(a, id)
                if (drawable == null) throw IllegalStateException("Invalid resource ID: $id")
                return drawable
            }
            return defaultDrawable
        }

        @JvmStatic
        fun h_2.findFetcher(data: Any): e_2<Any>? {
            // With no registered pair there is no fetcher; otherwise the data's runtime class must
            // be assignable to the stored type, or the error names both classes.
            val pair = this.h ?: return null
            val parsedFetcher = pair.first as e_2<Any>

            // Ensure that the fetcher can handle the given data type.
            val fetcherType = pair.second as Class<*>
            if (!fetcherType.isAssignableFrom(data.javaClass)) {
                throw IllegalStateException("${parsedFetcher.javaClass.name} cannot handle data with type ${data.javaClass.name}.")
            }

            return parsedFetcher
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun parseEventBinding(data: JSONObject): R7.a_2 {
            // getString throws JSONException for a missing required key; upper-casing with
            // Locale.ENGLISH makes "manual" or "click" match regardless of device locale.
            val eventName = data.getString("event_name")
            val method = data.getString("method").uppercase(Locale.ENGLISH)
            // MANUAL maps to 1 and INFERENCE to 2; any other value throws
            // IllegalArgumentException.
            val methodEnum = when (method) {
                "MANUAL" -> 1
                "INFERENCE" -> 2
                else -> throw IllegalArgumentException("No enum constant com.facebook.appevents.codeless.internal.EventBinding.MappingMethod.$method")
            }
            val type = data.getString("event_type").uppercase(Locale.ENGLISH)
            // CLICK, SELECTED and TEXT_CHANGED map to 1, 2 and 3; any other value throws.
            val typeEnum = when (type) {
                "CLICK"         -> 1
                "SELECTED"      -> 2
                "TEXT_CHANGED"  -> 3
                else -> throw IllegalArgumentException("No enum constant com.facebook.appevents.codeless.internal.EventBinding.ActionType.$type")
            }
            val appVersion = data.getString("app_version")
            // "path" is required and each of its elements must be an object, while "parameters" is
            // optional and yields an empty list when absent.
            val pathArray = data.getJSONArray("path")
            val path = ArrayList<R7.c_2>()

            for (i in 0 until pathArray.length()) {
                val pathData = pathArray.getJSONObject(i)
                path.add(R7.c_2(pathData))
            }

            // A missing path_type defaults to "absolute"; a missing component_id or activity_name
            // becomes an empty string.
            val pathType = data.optString("path_type", "absolute")
            val componentId = data.optString("component_id")

            val parameterArray = data.optJSONArray("parameters")
            val parameter = ArrayList<R7.b_2>()

            parameterArray?.let {
                for (i in 0 until it.length()) {
                    val parameterData = it.getJSONObject(i)
                    parameter.add(R7.b_2(parameterData))
                }
            }

            val activityName = data.optString("activity_name")

            return R7.a_2(
                    eventName,
                    methodEnum,
                    typeEnum,
                    appVersion,
                    path,
                    parameter,
                    componentId,
                    pathType,
                    activityName,
            )
        }


        @JvmStatic
        fun w_2.observeWithCallback(owner: E_2? = null, onBackPressed: (BackPressHandler) -> Unit) {
            // The handler is created enabled; when an owner is given it is passed in together with
            // the handler, otherwise the handler is registered without one.
            val callback = BackPressHandler(onBackPressed, true)
            if (owner != null) {
                this.a(owner, callback)
            } else {
                b(callback)
            }
        }

        @Composable
        @JvmStatic
        fun renderLazyContent(
            items: l_2,
            modifier: Modifier,
            listState: s_2,
            measurePolicy: Function2<*, *, *>
        ) {
            // rememberUpdatedState lets the hosted lambda read the latest items on recomposition
            // without being recreated.
            val currentItems = rememberUpdatedState(items)
            // Hosts the lazy layout content inside the provider's composable scope
            com.bumptech.glide.c_2.b(
                rememberComposableLambda(
                    -1488997347, true,
                    androidx.compose.foundation.lazy.layout.c_2(listState, modifier, measurePolicy, currentItems)
                )
            )
        }

        /**
         * Finishes the builder and returns the shared empty instance when it holds no elements.
         */
        @JvmStatic
        fun clampCount(originalList: j_2): j_2 {
            val newList = originalList.a
            newList.b()
            // A list whose count is zero or less after finishing collapses to the shared empty
            // instance, so callers get that one object for every empty result.
            if (newList.i <= 0) {
                return j_2.b
            }
            return originalList
        }
    }
}
