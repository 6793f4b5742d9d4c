package app.util3

import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.util.Log

import java.io.InputStream
import java.io.OutputStream
import java.util.Collections

import kotlin.math.roundToInt
import kotlin.math.roundToLong

abstract class BundleUtils {

    companion object {

        /**
         * The default 3 equals Log.DEBUG, so every level except VERBOSE passes unless this is
         * raised.
         */
        @JvmField
        var logLevel: Int = 3

        @JvmStatic
        fun truncateTag(tag: String): String {
            // Tags were limited to 23 characters up to API 25. A 30-character tag keeps its first
            // 23 characters only there.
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
            return logLevel <= level || Log.isLoggable(tag, level)
        }

        @JvmStatic
        fun logDebug(tag: String, msg: String) {
            // Truncate before isLoggable, because on API 25 and below Log.isLoggable throws for
            // tags longer than 23 characters.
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
        fun <T> getParcelableCompat(bundle: Bundle, key: String, clazz: Class<T>): T? {
            // API 34+ uses the typed overload. Older releases read the value untyped and filter it
            // by class.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                bundle.getParcelable(key, clazz)
            } else {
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
                // The output takes the input's type so copyTo can write straight back into the
                // same bitmap.
                output = Allocation.createTyped(renderScript, input.type)
                script = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript))

                with(script) {
                    setInput(input)
                    // ScriptIntrinsicBlur accepts a radius only in (0, 25]. Values outside that
                    // range are rejected.
                    setRadius(radius.toFloat())
                    forEach(output)
                }

                // The blur is in place: the result overwrites the caller's bitmap.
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
            return if (d > Int.MAX_VALUE) Int.MAX_VALUE else if (d < Int.MIN_VALUE) {
                Int.MIN_VALUE
            } else {
                // Ties round toward positive infinity: 2.5 gives 3 and -2.5 gives -2.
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
            // Same tie rule as above. Floats beyond the Int range clamp to Int.MAX_VALUE or
            // Int.MIN_VALUE.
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
            // Ties round upward, e.g. 2.5 gives 3. Out-of-range values clamp to the Long bounds.
            return d.roundToLong()
        }

        @JvmStatic
        fun InputStream.copyStream(out: OutputStream, bufferSize: Int): Long {
            var bytesCopied: Long = 0
            val buffer = ByteArray(bufferSize)
            var bytes = read(buffer)
            while (bytes >= 0) {
                out.write(buffer, 0, bytes)
                bytesCopied += bytes
                bytes = read(buffer)
            }
            return bytesCopied
        }

    }
}
