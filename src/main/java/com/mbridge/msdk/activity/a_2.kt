/*
 * Static helpers gathered in one companion object and exposed through JvmStatic. One group maps
 * small integer codes to names or booleans. Another combines hashes, remaps floats and builds
 * strings by appending to a StringBuilder. Others forward messages with a tag to o0_2 or pass
 * arguments on to other components. s rebuilds a non-null parameter failure that names the calling
 * frame. t and u reject any non-null argument. None of the helpers keep state; the builder helpers
 * mutate the StringBuilder the caller passes in.
 */
package com.mbridge.msdk.activity

import android.widget.RelativeLayout
import codec.values.ValueWriter
import com.mbridge.msdk.foundation.controller.c_2
import com.mbridge.msdk.foundation.same.report.l_2
import com.mbridge.msdk.foundation.tools.o0_2
import com.mbridge.msdk.foundation.tools.t0_2
import com.mbridge.msdk.setting.g_2
import com.mbridge.msdk.setting.h_2
import coroutine.CoroutineContextElement
import kotlin.jvm.internal.Intrinsics
import layout.LayoutHandle
import render.ViewRenderer
import serial.SerialDescriptor

abstract class a_2 {

    companion object {

        @JvmStatic
        fun A(prefix: String, value: String?, tag: String?) {
            o0_2.a(tag, StringBuilder(prefix).append(value).toString())
        }

        @JvmStatic
        fun B(value: Int): String {
            // Codes 1 to 4 have names. Any other value, including 0, returns the four-character
            // text "null", not a null reference.
            return when (value) {
                1 -> "ENABLED"
                2 -> "READ_ONLY"
                3 -> "WRITE_ONLY"
                4 -> "DISABLED"
                else -> "null"
            }
        }

        @JvmStatic
        fun C(value: Int): String {
            // Codes 1 to 3 have names. Every other value yields the text "null".
            return when (value) {
                1 -> "EXACT"
                2 -> "INEXACT"
                3 -> "AUTOMATIC"
                else -> "null"
            }
        }

        @JvmStatic
        fun D(value: Int): String {
            // Only 1 and 2 have names. Anything else yields the text "null".
            return when (value) {
                1 -> "FILL"
                2 -> "FIT"
                else -> "null"
            }
        }

        @JvmStatic
        fun a(value: Int): Boolean {
            // True for 1 and 2, false for 3 and 4. Any other code throws NullPointerException
            // instead of returning a default.
            return when (value) {
                1 -> true
                2 -> true
                3 -> false
                4 -> false
                else -> throw NullPointerException()
            }
        }

        @JvmStatic
        fun b(value: Int): Boolean {
            // True for the odd codes 1 and 3, false for 2 and 4. Other values throw
            // NullPointerException.
            return when (value) {
                1 -> true
                2 -> false
                3 -> true
                4 -> false
                else -> throw NullPointerException()
            }
        }

        @JvmStatic
        fun c(value: Float, offset: Float, scale: Float, base: Float): Float = (value - offset) * scale + base

        @JvmStatic
        fun d(dp: Float): Int = t0_2.a(c_2.m().d(), dp)

        @JvmStatic
        fun e(value: Float, seed: Int, multiplier: Int): Int = (value.hashCode()
                + seed) * multiplier

        @JvmStatic
        fun f(value: Int, seed: Int, multiplier: Int): Int = (value.hashCode()
                + seed) * multiplier

        @JvmStatic
        fun g(seed: Int, multiplier: Int, value: Boolean): Int = (value.hashCode()
                + seed) * multiplier

        @JvmStatic
        fun h(key: String?): l_2 = l_2.b_2(key).a()

        @JvmStatic
        fun i(source: h_2): g_2 = source.d(c_2.m().b())

        @JvmStatic
        fun j(value: Any?, prefix: String, suffix: String?): String = StringBuilder(prefix).append(value).append(
            suffix
        ).toString()

        @JvmStatic
        fun k(builder: StringBuilder, value: Float, suffix: Char): String {
            // The caller's builder keeps the appended text, so reusing it accumulates earlier
            // output.
            builder.append(value)
            builder.append(suffix)
            return builder.toString()
        }

        @JvmStatic
        fun l(builder: StringBuilder, value: Int, suffix: Char): String {
            builder.append(value)
            builder.append(suffix)
            return builder.toString()
        }

        @JvmStatic
        fun m(builder: StringBuilder, value: Long, suffix: Char): String {
            builder.append(value)
            builder.append(suffix)
            return builder.toString()
        }

        @JvmStatic
        fun n(builder: StringBuilder, value: Boolean, suffix: Char): String {
            builder.append(value)
            builder.append(suffix)
            return builder.toString()
        }

        @JvmStatic
        fun o(error: Throwable, builder: StringBuilder): String {
            // A null message is appended as "null".
            builder.append(error.message)
            return builder.toString()
        }

        @JvmStatic
        fun p(
            error: Throwable,
            reporter: com.mbridge.msdk.video.bt.component.a_2,
            target: Any?,
            prefix: String,
        ): StringBuilder {
            // The message goes to the reporter with target; the returned builder is new and holds
            // only prefix.
            reporter.a(target, error.message)
            return StringBuilder(prefix)
        }

        @JvmStatic
        fun q(first: Int, second: Int, third: Int, fourth: Int, fifth: Int) {
            // Calls run in argument order, first to fifth.
            com.facebook.appevents.g_2.b(first)
            com.facebook.appevents.g_2.b(second)
            com.facebook.appevents.g_2.b(third)
            com.facebook.appevents.g_2.b(fourth)
            com.facebook.appevents.g_2.b(fifth)
        }

        @JvmStatic
        fun r(group: Int, renderer: ViewRenderer, index: Int, handle: LayoutHandle) {
            // select is called with group before update is called with index and handle.
            renderer.select(group)
            renderer.update(index, handle)
        }

        // Throws the non-null parameter exception for the caller's frame when the check value is zero
        @JvmStatic
        fun s(value: Int, parameterName: String?) {
            if (value == 0) {
                // The check frame is found by walking the current thread's stack.
                val stackTrace = Thread.currentThread().stackTrace
                val name = Intrinsics::class.java.name
                var index = 0
                // Skips frames until the first frame of the Intrinsics class.
                while (stackTrace[index].className != name) {
                    index++
                }
                // Then skips every consecutive Intrinsics frame, so the next element is the caller
                // being blamed.
                while (stackTrace[index].className == name) {
                    index++
                }
                val element = stackTrace[index]
                // The fixed phrase, the caller's class and method name and the separators go
                // through admost.sdk.base.a_2.y, and parameterName is appended last.
                val message = admost.sdk.base.a_2.y(
                    "Parameter specified as non-null is null: method ",
                    element.className, ".", element.methodName, ", parameter "
                ).append(parameterName).toString()
                val exception = NullPointerException(message)
                // Passes the exception and the Intrinsics class name to sanitizeStackTrace before
                // it is thrown.
                Intrinsics.sanitizeStackTrace(exception, Intrinsics::class.java.name)
                throw exception
            }
        }

        @JvmStatic
        fun t(element: CoroutineContextElement?) {
            // Returns normally only for null; any element throws ClassCastException.
            if (element != null) {
                throw ClassCastException()
            }
        }

        @JvmStatic
        fun u(value: Any?) {
            if (value != null) {
                throw ClassCastException()
            }
        }

        @JvmStatic
        fun v(
            text: String,
            start: Int,
            params: RelativeLayout.LayoutParams,
            verb: Int,
        ) {
            // The rule anchor is the hash of the substring from start, for example "@id/btn" with
            // start 4 uses "btn".hashCode(); a start beyond the length throws
            // StringIndexOutOfBoundsException.
            params.addRule(verb, text.substring(start).hashCode())
        }

        @JvmStatic
        fun w(prefix: String, value: String?, tag: String?) {
            o0_2.b(tag, StringBuilder(prefix).append(value).toString())
        }

        @JvmStatic
        fun x(prefix: String, tag: String?, error: Throwable?) {
            // A null error is appended as "null".
            o0_2.b(tag, StringBuilder(prefix).append(error).toString())
        }

        @JvmStatic
        fun y(error: Throwable, builder: StringBuilder, tag: String?) {
            // The message is added to the caller's builder before the whole builder content is
            // logged.
            builder.append(error.message)
            o0_2.a(tag, builder.toString())
        }

        @JvmStatic
        fun z(
            writer: ValueWriter,
            writerName: String,
            descriptor: SerialDescriptor,
            descriptorName: String,
            target: SerialDescriptor,
        ): Boolean {
            // writer and descriptor are passed with their names to Intrinsics.g; descriptor is
            // used nowhere else, and the answer comes only from writer.isPresent(target).
            Intrinsics.g(writer, writerName)
            Intrinsics.g(descriptor, descriptorName)
            return writer.isPresent(target)
        }
    }
}
