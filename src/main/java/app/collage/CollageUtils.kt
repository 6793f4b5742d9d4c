/*
 * Holds unrelated static helpers in the companion of an abstract class whose own members are
 * abstract hooks. The helpers multiply two bitmaps pixel by pixel, parse HTTP or ICY status lines,
 * format durations, build data requests, look up collage templates by preview file name, report
 * codec capabilities and build an intent for GalbeRioMainActivity. constraintsBox and pagerLayout
 * drive UiComposerImpl directly: they pack per-parameter change bits, skip the body when every
 * input is marked unchanged, and otherwise rebuild each remembered object only when its own inputs
 * changed. mergeConfigValues writes to the map v_2.e, which outlives each call.
 */
package app.collage

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.os.Build
import android.text.InputFilter
import android.text.TextUtils
import android.text.method.TransformationMethod
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.Modifier
import androidx.coordinatorlayout.widget.CoordinatorLayout
import beyondbounds.BeyondBoundsElement
import blocks.MeasureLambda
import box.BoxPolicies
import box.BoxRestartLambda
import box.ContentPadding
import collage10.TenFrameTemplates
import collage2.TwoFrameTemplates
import collage3.ThreeFrameTemplates
import collage4.FourFrameTemplates
import collage5.FiveFrameTemplates
import collage6.SixFrameTemplates
import collage7.SevenFrameTemplates
import collage8.EightFrameTemplates
import collage9.NineFrameTemplates
import com.example.apibackend.common.ApiBackendRemoteKeys
import com.facebook.appevents.j_2
import com.facebook.appevents.u_2
import com.facebook.appevents.v_2
import com.google.common.collect.ImmutableMap
import com.helper.ads.library.core.utils.ConfigKeys
import content.ComposableBlock
import coroutines.CoroutineScope
import crashguard.CrashGuard
import datasource.DataRequest
import datasource.RequestBuilder
import fling.SnapAnchor
import fling.TargetFling
import geometry.SlotBuilder
import http.StatusLineResult
import input.PointerInputModifiers
import interaction.InteractionTracker
import keys.PageKeyFunction
import app.ui.support.DispatchCallback
import lambdas.PagerCallback
import layoutbounds.BoundsInfo
import layouts.LazyLayouts
import lib.module.galberio.GalbeRioMainActivity
import lib.module.photocore.model.TemplateItem
import manifest.BaseUrl
import manifest.MediaRepresentation
import manifest.RangedUri
import measure.MeasurePolicyRef
import measure.SubcomposeLayouts
import mediacompat.AudioCapabilitiesApi31
import mediacompat.EncoderCapabilitiesApi28
import nested.NestedScrollHandler
import overscroll.AndroidOverscroll
import overscroll.ClipModifiers
import overscroll.NoOverscroll
import overscroll.OverscrollConfig
import overscroll.OverscrollEffect
import overscroll.OverscrollLocals
import pager.PageSizeSpec
import pager.PagerBeyondBoundsState
import pager.PagerBringIntoViewSpec
import pager.PagerFlingHandler
import pager.PagerMeasurePolicy
import pager.PagerModel
import pager.PagerPointerLambda
import pager.PagerRestartLambda
import pager.PagerSemanticsLambda
import pager.PagerSemanticsState
import pager.PagerStateLambda
import photo.PhotoSlot
import platform.PlatformLocals
import platform.UiLocals
import policy.EqualityPolicy
import protocol.HttpProtocol
import reflect.PropertyAccessor
import runtime.ComposerConstants
import runtime.CompositionLocalKey
import runtime.DerivedValue
import runtime.Marker
import runtime.RestartScope
import runtime.RuntimeHelpers
import runtime.ScopeHolder
import runtime.SnapshotPolicies
import runtime.StateValue
import runtime.UiComposer
import runtime.UiComposerImpl
import runtime.UpdatedState
import scopes.PropertyReference
import scopes.ScopeImpl
import scrolling.BringIntoViewConfig
import scrolling.FlingHandler
import scrolling.ScrollOrientation
import scrolling.ScrollableTarget
import scrolling.ScrollingLocals
import sdkutil.SdkUtility
import semantics.SemanticsModifiers
import ui.Alignments
import ui.BoxAlignment
import ui.EmptyModifier
import ui.HorizontalAlignment
import ui.VerticalAlignment
import unit.LayoutDir
import uriutil.UriResolver
import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.net.ProtocolException
import java.util.Arrays
import java.util.Collections
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Declares only abstract hooks plus one open no-op, so every concrete subclass must supply all the
 * others; the companion helpers below never call them, since they run without an instance.
 */
abstract class CollageUtils {
    abstract fun setDirection(
        page: Int,
    )

    abstract fun setOffset(
        offsetYPx: Int,
    )

    abstract fun reset()

    abstract fun setEnabledState(
        enable: Boolean,
    )

    abstract fun canScrollChild(
        targetView: View,
        dy: Float,
    ): Boolean

    abstract fun setDragging(
        dragging: Boolean,
    )

    abstract fun isChildVisible(
        v: View,
    ): Boolean

    /**
     * The only member with a body: the default ignores the flag, so subclasses override it only
     * when they react to visibility changes.
     */
    open fun setOnVisibilityChanged(
        visible: Boolean,
    ) {}

    abstract fun setClipToPadding(
        clipToPadding: Boolean,
    )

    abstract fun setMarginStart(
        layoutParams: ViewGroup.MarginLayoutParams?,
        marginStart: Int,
    )

    abstract fun getMarginStart(
        mlp: ViewGroup.MarginLayoutParams?,
    ): Int

    /**
     * The return type allows null, so callers must handle a class for which no method is found.
     */
    abstract fun findDeclaredMethod(
        cls: Class<*>,
        field: Field,
    ): Method?

    abstract fun findConstructor(
        cls: Class<*>,
    ): Constructor<*>?

    abstract fun setMargins(
        layoutParams: ViewGroup.MarginLayoutParams?,
        left: Int,
        right: Int,
    )

    abstract fun getMarginEnd(
        mlp: ViewGroup.MarginLayoutParams?,
    ): Int

    abstract fun wrapTransformation(
        transformation: TransformationMethod?,
    ): TransformationMethod?

    abstract fun isSupportedClass(
        result: Class<*>,
    ): Boolean

    /**
     * Both the array and its entries are nullable, so callers must check each name as well as the
     * array itself.
     */
    abstract fun getFieldNames(
        type: Class<*>,
    ): Array<String?>?

    abstract fun applyInputFilters(
        currentFilters: Array<InputFilter?>,
    ): Array<InputFilter?>?

    abstract fun measureChildHeight(
        child: View,
    ): Int

    abstract fun getScrollFlags(
        child: CoordinatorLayout,
    ): Int

    abstract fun writeBytes(
        buffer: ByteArray?,
        offset: Int,
        byteCount: Int,
    )

    abstract fun getItemCount(
    ): Int

    abstract fun isScrolling(
    ): Boolean

    abstract fun getMaxScrollOffset(
    ): Int

    abstract fun getPageCount(
    ): Int

    abstract fun getScrollRange(
    ): Int

    abstract fun isOverscrolled(
        dy: Float,
    ): Boolean

    abstract fun isPointInside(
        x: Float,
        y: Float,
    ): Boolean

    abstract fun getColumnCount(
    ): Int

    abstract fun isRunning(
    ): Boolean


    abstract fun scaleDimension(
        px: Int,
    ): Float


    companion object {
        /**
         * Reads CollageFlags.enabled on every call rather than caching it, so a change to that
         * flag takes effect at the next check.
         */
        fun isEnabled(): Boolean =
            CollageFlags.enabled

        /**
         * Multiplies the red, green and blue channels of src by those of dst and keeps src's
         * alpha, building a new ARGB_8888 bitmap of src's size; neither input is changed and dst's
         * alpha is never read. Pixels are paired by flat row-major index, so dst must hold at
         * least src.width * src.height pixels or dstPixels[i] throws
         * ArrayIndexOutOfBoundsException, and dst needs src's width for its rows to line up with
         * src's.
         */
        fun multiplyBitmaps(src: Bitmap, dst: Bitmap): Bitmap {
            // Lấy dữ liệu màu từ cả hai bitmap
            val srcPixels = IntArray(src.width * src.height)
            // getPixels with stride src.width fills the array row after row with unpremultiplied
            // ARGB colors, one Int per pixel.
            src.getPixels(srcPixels, 0, src.width, 0, 0, src.width, src.height)
            
            val dstPixels = IntArray(dst.width * dst.height)
            dst.getPixels(dstPixels, 0, dst.width, 0, 0, dst.width, dst.height)

            // Tạo mảng kết quả
            val resultPixels = IntArray(src.width * src.height)

            // Mỗi pixel là một số nguyên 32-bit: Alpha(8), Red(8), Green(8), Blue(8)
            for (i in srcPixels.indices) {
                val sA = (srcPixels[i] shr 24) and 0xff
                val sR = (srcPixels[i] shr 16) and 0xff
                val sG = (srcPixels[i] shr 8) and 0xff
                val sB = srcPixels[i] and 0xff

                val dR = (dstPixels[i] shr 16) and 0xff
                val dG = (dstPixels[i] shr 8) and 0xff
                val dB = dstPixels[i] and 0xff

                // Adding 128 before the two shifts rounds x / 255 to the nearest integer without a
                // division. Example: 255 * 255 + 128 = 65153; 65153 shr 8 = 254; (254 + 65153) shr
                // 8 = 255. For 128 * 128: 16512 shr 8 = 64, (64 + 16512) shr 8 = 64, matching
                // 16384 / 255 ≈ 64.25. Since the largest product gives 255, results stay within
                // 0..255.
                val r = (sR * dR) + 128
                val g = (sG * dG) + 128
                val b = (sB * dB) + 128
                // Chia xấp xỉ cho 255 rồi giới hạn giá trị trong khoảng 0..255
                val mR = ((r shr 8) + r) shr 8
                val mG = ((g shr 8) + g) shr 8
                val mB = ((b shr 8) + b) shr 8
                // Kết hợp lại thành một số nguyên 32-bit
                resultPixels[i] = (sA shl 24) or
                    (mR.coerceIn(0, 255) shl 16) or
                    (mG.coerceIn(0, 255) shl 8) or
                    mB.coerceIn(0, 255)
            }

            // createBitmap with a color array returns a new immutable bitmap, so a caller that
            // wants to draw on the result must copy it first.
            return Bitmap.createBitmap(resultPixels, src.width, src.height, Bitmap.Config.ARGB_8888)
        }

        /**
         * Splits a status line into protocol, three-character code and optional message. Only the
         * prefixes "HTTP/1.0 ", "HTTP/1.1 " and "ICY " are accepted; any other start, a line too
         * short for the code, a non-numeric code or a missing space after the code throws
         * ProtocolException carrying the whole line. Example: "HTTP/1.1 404 Not Found" gives
         * HTTP_1_1, 404 and "Not Found"; "ICY 200 OK" gives HTTP_1_0, 200 and "OK".
         */
        fun parseStatusLine(statusLine: String): StatusLineResult {
            val codeStart: Int
            val protocol: HttpProtocol
            when {
                statusLine.startsWith("HTTP/1.") -> {
                    // For "HTTP/1.1 200", index 7 holds the minor version and index 8 must be the
                    // space, so the code starts at 9; the length check keeps both index reads in
                    // range for inputs such as "HTTP/1." or "HTTP/1.1".
                    if (statusLine.length < 9 || statusLine[8] != ' ') {
                        throw ProtocolException("Unexpected status line: $statusLine")
                    }
                    // Subtracting '0' turns the character into an Int; a non-digit such as 'x'
                    // gives 72 and falls to the throwing else branch, as does any digit other than
                    // 0 or 1.
                    val httpMinorVersion = statusLine[7] - '0'
                    codeStart = 9
                    protocol = when (httpMinorVersion) {
                        0 -> HttpProtocol.HTTP_1_0
                        1 -> HttpProtocol.HTTP_1_1
                        else -> throw ProtocolException("Unexpected status line: $statusLine")
                    }
                }
                statusLine.startsWith("ICY ") -> {
                    // "ICY " is treated as HTTP/1.0.
                    protocol = HttpProtocol.HTTP_1_0
                    // Example: "ICY 200 OK" puts the code at indexes 4..6.
                    codeStart = 4
                }
                else -> {
                    throw ProtocolException("Unexpected status line: $statusLine")
                }
            }

            // Parse response code like "200". Always 3 digits.
            if (statusLine.length < codeStart + 3) {
                throw ProtocolException("Unexpected status line: $statusLine")
            }
            // substring takes exactly the three characters after codeStart, which the length test
            // above guarantees exist. Example: "HTTP/1.1 20" has length 11, below 9 + 3, and
            // throws before this point.
            val code = try {
                statusLine.substring(codeStart, codeStart + 3).toInt()
            } catch (e: NumberFormatException) {
                throw ProtocolException("Unexpected status line: $statusLine")
            }

            // Parse an optional response message like "OK" or "Not Modified". If it
            // exists, it is separated from the response code by a space and ends with
            // the end of the line. We conveniently return an empty string when there's
            // no trailing line.
            val message = when {
                // A message is read only when characters follow the code, and then the character
                // right after the code must be a space: "HTTP/1.1 200OK" throws, while "HTTP/1.1
                // 200 OK" yields "OK".
                statusLine.length > codeStart + 3 -> {
                    if (statusLine[codeStart + 3] != ' ') {
                        throw ProtocolException("Unexpected status line: $statusLine")
                    }
                    statusLine.substring(codeStart + 4)
                }
                else -> ""
            }

            // The fourth argument is the literal 1 here; only protocol, code and message vary with
            // the input.
            return StatusLineResult(protocol, code, message, 1)
        }

        /**
         * Builds the scroll modifier chain for one orientation: it remembers an AndroidOverscroll
         * for the current Context and OverscrollConfig, or uses NoOverscroll when no config is
         * provided, clips along the scroll axis, appends the effect's modifier and passes all of
         * it, with the adjusted reverse flag, to a_2.b. It must run during composition on the
         * given composer, because it reads composition locals and uses a remembered slot.
         */
        fun createScrollModifier(
            modifier: Modifier,
            state: ScrollableTarget,
            orientation: ScrollOrientation,
            enabled: Boolean,
            reverseScrolling: Boolean,
            flingBehavior: FlingHandler?,
            interactionSource: InteractionTracker?,
            bringIntoViewSpec: PagerBringIntoViewSpec?,
            composer: UiComposer,
            defaults: Int,
        ): Modifier {
            // Bit 0x40 of defaults marks bringIntoViewSpec as omitted, and then null is forwarded
            // instead of the argument; pagerLayout passes 0, so its own spec is used there.
            val spec = if ((defaults and 0x40) != 0) null else bringIntoViewSpec
            val contextLocal: CompositionLocalKey = PlatformLocals.localContext
            val composerImpl = composer as UiComposerImpl
            val context = composerImpl.consume(contextLocal) as Context
            val overscrollConfig = composerImpl.consume(OverscrollLocals.localConfig) as OverscrollConfig?
            val overscrollEffect: OverscrollEffect
            // The two branches open groups with different keys, so the remembered
            // AndroidOverscroll slot exists only under the first key and switching between having
            // and not having a config cannot make one branch read the other's slot.
            if (overscrollConfig != null) {
                composerImpl.startGroup(1586021609)
                val invalid = composerImpl.changed(context) or composerImpl.changed(overscrollConfig)
                var remembered = composerImpl.rememberedValue()
                // The effect is recreated when the Context or the config differs from the previous
                // composition, or when the slot is still EMPTY on first composition; otherwise the
                // same instance is reused.
                if (invalid || remembered === ComposerConstants.EMPTY) {
                    remembered = AndroidOverscroll(context, overscrollConfig)
                    composerImpl.updateRememberedValue(remembered)
                }
                overscrollEffect = remembered as AndroidOverscroll
                composerImpl.endGroup(false)
            } else {
                composerImpl.startGroup(1586120933)
                composerImpl.endGroup(false)
                overscrollEffect = NoOverscroll.INSTANCE
            }
            val vertical = ScrollOrientation.Vertical
            // verticalClip is chosen for Vertical and horizontalClip for any other orientation.
            // Worked cases for the reverse flag passed below: vertical with reverseScrolling false
            // passes true; horizontal in left-to-right with false passes true; horizontal in
            // right-to-left with false passes false unchanged.
            return androidx.compose.foundation.gestures.a_2.b(
                modifier
                    .then(if (orientation == vertical) ClipModifiers.verticalClip else ClipModifiers.horizontalClip)
                    .then(overscrollEffect.effectModifier()),
                state,
                orientation,
                overscrollEffect,
                enabled,
                // Scrolling direction is flipped unless the layout is horizontal and right-to-left.
                if (composerImpl.consume(UiLocals.localLayoutDirection) as LayoutDir == LayoutDir.Rtl &&
                    orientation != vertical
                ) reverseScrolling else !reverseScrolling,
                flingBehavior,
                interactionSource,
                spec,
            )
        }

        /**
         * Merges each key and value of appConfig into the map v_2.e, keeping for every key up to
         * five distinct comma-separated values with the newest last, then serializes the whole map
         * with SdkUtility.mapToString and hands it, wrapped in u_2, to the execute method of the
         * object from com.facebook.i_2.c(). Nothing runs while CrashGuard reports v_2 as crashing,
         * and any Throwable goes to CrashGuard.handleThrowable instead of reaching the caller.
         */
        fun mergeConfigValues(appConfig: HashMap<String, String>) {
            val userDataStore = v_2.a
            if (CrashGuard.isCrashing(v_2::class.java)) return
            try {
                // userDataStore.b() runs only while v_2.c reads false; the flag is checked once
                // per call, before the loop.
                if (!v_2.c.get()) {
                    userDataStore.b()
                }
                for (setting in appConfig.entries) {
                    val key = setting.key
                    val value = setting.value
                    // Each value is trimmed of leading and trailing characters up to and including
                    // the space character, passed with its key through userDataStore.c, and the
                    // result encoded by SdkUtility.encodeValue; that encoded string is what gets
                    // stored and compared for duplicates.
                    val storedValue = SdkUtility.encodeValue(userDataStore.c(key, value.trim { it <= ' ' }))
                    if (v_2.e.containsKey(key)) {
                        val currentXOConfig = v_2.e[key] as String?
                        val settings = currentXOConfig?.split(",") ?: emptyList()
                        val previousSettings: MutableSet<String> = mutableSetOf(*settings.toTypedArray())
                        // Don't append duplicate values
                        if (previousSettings.contains(storedValue)) {
                            continue
                        }

                        // Keep at most five comma-separated values, dropping the oldest
                        val newXOSetting = StringBuilder()
                        // Worked cases: a stored null maps to an empty list, so the new value is
                        // stored alone; "a,b" plus "c" becomes "a,b,c"; "a,b,c,d,e" plus "f"
                        // becomes "b,c,d,e,f". A stored list longer than five, such as
                        // "a,b,c,d,e,f" plus "g", keeps only indexes 1..4 and becomes "b,c,d,e,g".
                        if (settings.isEmpty()) {
                            newXOSetting.append(storedValue)
                        } else {
                            if (settings.size < 5) {
                                newXOSetting.append(currentXOConfig).append(",")
                                    .append(storedValue)
                            } else {
                                for (i in 1 until 5) {
                                    newXOSetting.append(settings[i]).append(",")
                                }
                                newXOSetting.append(storedValue)
                                previousSettings.remove(settings[0])
                            }
                        }
                        v_2.e[key] = newXOSetting.toString()
                    } else {
                        // Add new value
                        v_2.e[key] = storedValue
                    }
                }
                // The map is serialized once after the loop, even when every value was a
                // duplicate, so the execute call below runs on every call that gets this far.
                val currentAutomaticParams = SdkUtility.mapToString(v_2.e)
                // A second CrashGuard check, against the store instance rather than the v_2 class;
                // a failure inside execute is reported against that same instance, while failures
                // elsewhere go to the outer handler.
                if (CrashGuard.isCrashing(userDataStore)) return
                try {
                    com.facebook.i_2.c().execute(u_2(currentAutomaticParams))
                } catch (th: Throwable) {
                    CrashGuard.handleThrowable(userDataStore, th)
                }
            } catch (th: Throwable) {
                CrashGuard.handleThrowable(v_2::class.java, th)
            }
        }

        /**
         * Formats microseconds as hours:minutes:seconds.milliseconds, truncating anything below a
         * millisecond. Example: 3_723_456_789 µs is 3_723_456 ms, which splits into 1 h, 2 min, 3
         * s and 456 ms and prints "01:02:03.456". Hours are not wrapped at 24 and %02d sets only a
         * minimum width, so 100 hours print three digits; Locale.US keeps ASCII digits.
         */
        fun formatDuration(durationInMicroseconds: Long): String {
            val millis = TimeUnit.MICROSECONDS.toMillis(durationInMicroseconds)
            val hours = TimeUnit.MILLISECONDS.toHours(millis)
            val minutes = TimeUnit.MILLISECONDS.toMinutes(millis -
                TimeUnit.HOURS.toMillis(hours))
            val seconds = TimeUnit.MILLISECONDS.toSeconds(millis -
                TimeUnit.HOURS.toMillis(hours) -
                TimeUnit.MINUTES.toMillis(minutes))
            // Each smaller unit is what remains after subtracting the larger ones, so for
            // non-negative input minutes and seconds stay below 60 and ms below 1000.
            val ms = millis -
                TimeUnit.HOURS.toMillis(hours) -
                TimeUnit.MINUTES.toMillis(minutes) -
                TimeUnit.SECONDS.toMillis(seconds)

            return String.format(Locale.US, "%02d:%02d:%02d.%03d",
                hours, minutes, seconds, ms
            )
        }

        /**
         * Lays out content in a box whose measure policy comes from BoxPolicies for the alignment,
         * inside a restartable group. Every parameter owns a three-bit slot in changed and dirty
         * (modifier 0xe, alignment 0x70, propagateMinConstraints 0x380, content 0x1c00); when the
         * caller leaves the two low bits of a slot at 0, the composer is asked and 4 (changed) or
         * 2 (unchanged) is shifted into the slot, otherwise the caller's bits are kept. Bits 1 and
         * 2 of defaults mark modifier and alignment as omitted.
         */
        fun constraintsBox(
            modifier: Modifier?,
            contentAlignment: BoxAlignment?,
            propagateMinConstraints: Boolean,
            content: ComposableBlock,
            composer: UiComposer,
            changed: Int,
            defaults: Int,
        ) {
            val composerImpl = composer as UiComposerImpl
            composerImpl.startRestartGroup(1781813501)
            val modifierDefault = defaults and 1
            var dirty: Int
            var currentModifier: Modifier?
            if (modifierDefault != 0) {
                // An omitted modifier gets both low bits (6), which include the unchanged bit 2,
                // so it never blocks skipping; the real default is applied only if the body runs.
                dirty = changed or 6
                currentModifier = modifier
            } else if ((changed and 6) == 0) {
                currentModifier = modifier
                dirty = (if (composerImpl.changed(modifier)) 4 else 2) or changed
            } else {
                currentModifier = modifier
                dirty = changed
            }
            val alignmentDefault = defaults and 2
            var currentAlignment: BoxAlignment?
            if (alignmentDefault != 0) {
                dirty = dirty or 0x30
                currentAlignment = contentAlignment
            } else if ((changed and 0x30) == 0) {
                currentAlignment = contentAlignment
                // 32 and 16 are the changed and unchanged values 4 and 2 shifted three bits into
                // the alignment slot.
                dirty = dirty or (if (composerImpl.changed(contentAlignment)) 32 else 16)
            } else {
                currentAlignment = contentAlignment
            }
            // propagateMinConstraints is never compared: its slot is set to 0x180, which contains
            // the unchanged bit 128 that the skip test looks for.
            var dirtyAll = dirty or 0x180
            if ((changed and 0xc00) == 0) {
                // 2048 and 1024 are 4 and 2 shifted nine bits into the content slot.
                dirtyAll = dirtyAll or (if (composerImpl.changedInstance(content)) 2048 else 1024)
            }
            var propagate = propagateMinConstraints
            // Skips the body when no input has changed.
            if ((dirtyAll and 0x493) == 1170 && composerImpl.isSkipping()) {
                composerImpl.skipToGroupEnd()
            } else {
                // Defaults are resolved only here, so on the skip path currentModifier and
                // currentAlignment keep the raw arguments, and the restart lambda below receives
                // those together with the original defaults bits.
                if (modifierDefault != 0) {
                    currentModifier = EmptyModifier.INSTANCE
                }
                if (alignmentDefault != 0) {
                    currentAlignment = Alignments.defaultBox
                }
                // The measure lambda is rebuilt only when the content slot is exactly 2048 (marked
                // changed) or the composer sees a different policy object; otherwise the
                // remembered MeasureLambda is reused.
                val measurePolicy: MeasurePolicyRef = BoxPolicies.createPolicy(currentAlignment, false)
                val invalid = ((dirtyAll and 0x1c00) == 2048) or composerImpl.changed(measurePolicy)
                var remembered = composerImpl.rememberedValue()
                if (invalid || remembered === ComposerConstants.EMPTY) {
                    remembered = MeasureLambda(4, measurePolicy, content)
                    composerImpl.updateRememberedValue(remembered)
                }
                // Only the modifier's slot bits (dirtyAll and 0xe) are forwarded as the changed
                // value for the layout call.
                @Suppress("UNCHECKED_CAST")
                SubcomposeLayouts.layout(
                    currentModifier,
                    remembered as Function2<Any?, Any?, Any?>,
                    composerImpl,
                    dirtyAll and 0xe,
                )
                propagate = false
            }
            // endRestartGroup returns null when no restart scope was recorded; otherwise the scope
            // gets a lambda holding the arguments and the original changed and defaults bits, not
            // the derived dirty value.
            val scope: RestartScope? = composerImpl.endRestartGroup()
            if (scope != null) {
                scope.block = BoxRestartLambda(currentModifier, currentAlignment, propagate, content, changed, defaults)
            }
        }

        /**
         * Composes a horizontal pager: after validating beyondViewportPageCount it remembers, in
         * order, a page-count lambda, an item provider, a coroutine scope holder, a current-page
         * lambda, a PagerMeasurePolicy, semantics state, a fling handler, a bring-into-view spec
         * and beyond-bounds state, then hands the item provider, measure policy, prefetch state
         * and a modifier chain to LazyLayouts.layout. Successive rememberedValue calls return
         * different objects, so slots are taken in call order and these reads must keep the same
         * order on every composition. Orientation is always Horizontal and horizontal alignment
         * always the default.
         */
        fun pagerLayout(
            pageSpacing: Float,
            beyondViewportPageCount: Int,
            changed: Int,
            changed1: Int,
            composer: UiComposer,
            pageContent: ComposableBlock,
            verticalAlignment: VerticalAlignment,
            key: PageKeyFunction?,
            modifier: Modifier,
            pageNestedScrollConnection: NestedScrollHandler,
            flingBehavior: TargetFling,
            snapPosition: SnapAnchor,
            contentPadding: ContentPadding,
            pageSize: PageSizeSpec,
            state: PagerModel,
            reverseLayout: Boolean,
            userScrollEnabled: Boolean,
        ) {
            val orientation = ScrollOrientation.Horizontal
            val horizontalAlignment: HorizontalAlignment = Alignments.defaultHorizontal
            val composerImpl = composer as UiComposerImpl
            composerImpl.startRestartGroup(538371694)
            // Slots in dirty, each the low two bits of a three-bit field: modifier 0x6, state
            // 0x30, contentPadding 0x180, reverseLayout 0xc00, orientation 0x6000, flingBehavior
            // 0x30000, userScrollEnabled 0x180000, beyondViewportPageCount 0xc00000, pageSpacing
            // 0x6000000, pageSize 0x30000000. For each slot the caller's bits are kept unless both
            // are 0, in which case the composer comparison sets 4 or 2 shifted into that slot.
            var dirty = if ((changed and 6) == 0) {
                (if (composerImpl.changed(modifier)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composerImpl.changed(state)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composerImpl.changed(contentPadding)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composerImpl.changedBoolean(reverseLayout)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composerImpl.changed(orientation)) 16384 else 8192)
            }
            if ((changed and 0x30000) == 0) {
                dirty = dirty or (if (composerImpl.changed(flingBehavior)) 131072 else 65536)
            }
            if ((changed and 0x180000) == 0) {
                dirty = dirty or (if (composerImpl.changedBoolean(userScrollEnabled)) 1048576 else 524288)
            }
            if ((changed and 0xc00000) == 0) {
                dirty = dirty or (if (composerImpl.changedInt(beyondViewportPageCount)) 8388608 else 4194304)
            }
            if ((changed and 0x6000000) == 0) {
                dirty = dirty or (if (composerImpl.changedFloat(pageSpacing)) 67108864 else 33554432)
            }
            if ((changed and 0x30000000) == 0) {
                dirty = dirty or (if (composerImpl.changed(pageSize)) 536870912 else 268435456)
            }
            // dirty1 holds the remaining six slots in the same layout: pageNestedScrollConnection
            // 0x6, key 0x30, horizontalAlignment 0x180, verticalAlignment 0xc00, snapPosition
            // 0x6000, pageContent 0x30000.
            var dirty1 = if ((changed1 and 6) == 0) {
                changed1 or (if (composerImpl.changedInstance(pageNestedScrollConnection)) 4 else 2)
            } else {
                changed1
            }
            if ((changed1 and 0x30) == 0) {
                dirty1 = dirty1 or (if (composerImpl.changedInstance(key)) 32 else 16)
            }
            if ((changed1 and 0x180) == 0) {
                dirty1 = dirty1 or (if (composerImpl.changed(horizontalAlignment)) 256 else 128)
            }
            if ((changed1 and 0xc00) == 0) {
                dirty1 = dirty1 or (if (composerImpl.changed(verticalAlignment)) 2048 else 1024)
            }
            if ((changed1 and 0x6000) == 0) {
                dirty1 = dirty1 or (if (composerImpl.changed(snapPosition)) 16384 else 8192)
            }
            if ((changed1 and 0x30000) == 0) {
                dirty1 = dirty1 or (if (composerImpl.changedInstance(pageContent)) 131072 else 65536)
            }
            // Skips the body when no input has changed.
            if ((dirty and 0x12492493) == 306783378 && (dirty1 and 0x12493) == 74898 && composerImpl.isSkipping()) {
                composerImpl.skipToGroupEnd()
            } else {
                // Validation runs only on the non-skipping path; a skip needs
                // beyondViewportPageCount marked unchanged, so by the caller's or composer's
                // account it equals the value checked last time. A negative count throws
                // IllegalArgumentException naming the value.
                if (beyondViewportPageCount < 0) {
                    throw IllegalArgumentException(
                        "beyondViewportPageCount should be greater than or equal to 0, you selected $beyondViewportPageCount"
                    )
                }
                // stateBits equals 32 only when the state slot holds exactly the changed bit (4
                // shifted by 3) and nothing else; that single test, with no composer comparison,
                // decides whether the page-count lambda, current-page lambda, fling handler and
                // bring-into-view spec are rebuilt.
                val stateBits = dirty and 0x70
                val stateChanged = stateBits == 32
                var pageCountLambda = composerImpl.rememberedValue()
                val empty: Marker = ComposerConstants.EMPTY
                if (stateChanged || pageCountLambda === empty) {
                    // PagerStateLambda gets 1 here and 0 for currentPageLambda below; both capture
                    // state and are recreated together whenever state is marked changed.
                    pageCountLambda = PagerStateLambda(state, 1)
                    composerImpl.updateRememberedValue(pageCountLambda)
                }
                @Suppress("UNCHECKED_CAST")
                val pageCount = pageCountLambda as Function0<Any?>
                val dirtyShifted3 = dirty shr 3
                val stateFlags = dirtyShifted3 and 0xe
                val dirty1Shifted = dirty1 shr 12
                // providerFlags repacks three slots into the first three positions: state from
                // dirty 0x70 to 0xe, pageContent from dirty1 0x70000 to 0x70, key from dirty1 0x70
                // to 0x380. Example: state marked changed is 32 in dirty and becomes 4 here. Only
                // the state position is tested below.
                val providerFlags = stateFlags or (dirty1Shifted and 0x70) or ((dirty1 shl 3) and 0x380)
                val latestContent: UpdatedState = RuntimeHelpers.rememberUpdated(pageContent, composerImpl)
                val latestKey: UpdatedState = RuntimeHelpers.rememberUpdated(key, composerImpl)
                // The test ((slot xor 6) > 4 && changed(state)) || (slot and 6) == 4 asks the
                // composer only for some slot values. Slot values 0, 8, 10, 12 and 14 xor 6 give
                // 6, 14, 12, 10 and 8, all above 4, so changed(state) is consulted; 2, 4 and 6
                // give 4, 2 and 0 and skip it. Values 4 and 12 count as changed regardless of the
                // composer. The same pattern recurs for every slot tested below.
                val providerInvalid =
                    ((((providerFlags and 0xe) xor 6) > 4 && composerImpl.changed(state)) || (providerFlags and 6) == 4) or
                        // The non-short-circuit or evaluates every one of these composer.changed
                        // operands on each pass, so the number and order of these comparisons
                        // never depend on earlier results.
                        composerImpl.changed(latestContent) or
                        composerImpl.changed(latestKey) or
                        composerImpl.changed(pageCount)
                var itemProvider = composerImpl.rememberedValue()
                // The provider is a chain of two DerivedValue objects under Marker.policy: the
                // first wraps DispatchCallback over the latest content, latest key and page-count
                // lambda, the second wraps PagerCallback over the first and state. The remembered
                // PropertyReference names the value property of StateValue with providerState as
                // receiver, and it, not the DerivedValue, is what later code reads as
                // itemProviderRef.
                if (providerInvalid || itemProvider === empty) {
                    val policy: Marker = Marker.policy
                    val intervalLambda = DispatchCallback(latestContent, 11, latestKey, pageCount)
                    val equalityPolicy: EqualityPolicy = SnapshotPolicies.structuralPolicy
                    val stateClass: Class<StateValue> = StateValue::class.java
                    val intervalState = DerivedValue(policy, intervalLambda)
                    val providerLambda = PagerCallback(18, intervalState, state)
                    val providerState = DerivedValue(policy, providerLambda)
                    itemProvider = PropertyReference(0, 1, stateClass, providerState, "value", "getValue()Ljava/lang/Object;")
                    composerImpl.updateRememberedValue(itemProvider)
                }
                val itemProviderRef = itemProvider as PropertyAccessor
                var scopeHolder = composerImpl.rememberedValue()
                // The scope holder is created only when its slot is EMPTY and never invalidated,
                // so coroutineScope stays the same instance for as long as this slot lives.
                if (scopeHolder === empty) {
                    val scope: ScopeImpl = RuntimeHelpers.createScope(composerImpl)
                    val holder = ScopeHolder(scope)
                    composerImpl.updateRememberedValue(holder)
                    scopeHolder = holder
                }
                val coroutineScope: CoroutineScope = (scopeHolder as ScopeHolder).scope
                val stateChangedAgain = stateBits == 32
                var currentPageLambda = composerImpl.rememberedValue()
                if (stateChangedAgain || currentPageLambda === empty) {
                    currentPageLambda = PagerStateLambda(state, 0)
                    composerImpl.updateRememberedValue(currentPageLambda)
                }
                @Suppress("UNCHECKED_CAST")
                val currentPage = currentPageLambda as Function0<Any?>
                val dirtyShifted6 = dirty shr 6
                val dirty1Shifted18 = dirty1 shl 18
                // policyFlags repacks the slots PagerMeasurePolicy depends on: state 0x70,
                // contentPadding 0x380, reverseLayout 0x1c00 and orientation 0xe000 stay in place;
                // beyondViewportPageCount moves to 0x70000, pageSpacing to 0x380000 and pageSize
                // to 0x1c00000 (each shifted down 6); horizontalAlignment moves from dirty1 0x380
                // to 0xe000000 and verticalAlignment from dirty1 0x1c00 to 0x70000000 (shifted up
                // 18).
                val policyFlags = (0xfff0 and dirty) or
                    (dirtyShifted6 and 0x70000) or
                    (dirtyShifted6 and 0x380000) or
                    (dirtyShifted6 and 0x1c00000) or
                    (dirty1Shifted18 and 0xe000000) or
                    (dirty1Shifted18 and 0x70000000)
                val reverseBits = dirty and 0x1c00
                val stateInvalid =
                    (((policyFlags and 0x70) xor 0x30) > 32 && composerImpl.changed(state)) || (policyFlags and 0x30) == 32
                val layoutInvalid =
                    ((((policyFlags and 0x380) xor 0x180) > 256 && composerImpl.changed(contentPadding)) || (policyFlags and 0x180) == 256) or
                        stateInvalid or
                        ((((policyFlags and 0x1c00) xor 0xc00) > 2048 && composerImpl.changedBoolean(reverseLayout)) || (policyFlags and 0xc00) == 2048) or
                        ((((0xe000 and policyFlags) xor 0x6000) > 16384 && composerImpl.changed(orientation)) || (policyFlags and 0x6000) == 16384) or
                        ((((policyFlags and 0xe000000) xor 0x6000000) > 67108864 && composerImpl.changed(horizontalAlignment)) || (policyFlags and 0x6000000) == 67108864) or
                        ((((policyFlags and 0x70000000) xor 0x30000000) > 536870912 && composerImpl.changed(verticalAlignment)) || (policyFlags and 0x30000000) == 536870912) or
                        ((((policyFlags and 0x380000) xor 0x180000) > 1048576 && composerImpl.changedFloat(pageSpacing)) || (0x180000 and policyFlags) == 1048576)
                val sizeInvalid =
                    ((((policyFlags and 0x1c00000) xor 0xc00000) > 8388608 && composerImpl.changed(pageSize)) || (policyFlags and 0xc00000) == 8388608) or
                        layoutInvalid
                val snapInvalid: Boolean
                // snapPosition's slot is dirty1 0xe000, read through dirty1Shifted at 0xe;
                // snapInvalid is true only when the slot is marked changed, or its bits call for a
                // composer check and that check reports a change.
                if ((((dirty1Shifted and 0xe) xor 6) <= 4 || !composerImpl.changed(snapPosition)) && (dirty1Shifted and 6) != 4) {
                    snapInvalid = false
                } else {
                    snapInvalid = true
                }
                // The measure policy is rebuilt when any layout or size input, the snap position,
                // the current-page lambda, beyondViewportPageCount or the coroutine scope changed;
                // a reused policy keeps the values captured when it was built.
                val measureInvalid = sizeInvalid or
                    snapInvalid or
                    composerImpl.changed(currentPage) or
                    ((((policyFlags and 0x70000) xor 0x30000) > 131072 && composerImpl.changedInt(beyondViewportPageCount)) || (policyFlags and 0x30000) == 131072) or
                    composerImpl.changed(coroutineScope)
                var measurePolicy = composerImpl.rememberedValue()
                // orientationChanged is set to true in both branches below; only the user-scroll
                // branch further down can clear it, at the orientation check before the
                // beyond-bounds element.
                var orientationChanged: Boolean
                if (!measureInvalid && measurePolicy !== empty) {
                    orientationChanged = true
                } else {
                    orientationChanged = true
                    val policy = PagerMeasurePolicy(
                        state,
                        contentPadding,
                        reverseLayout,
                        pageSpacing,
                        pageSize,
                        itemProviderRef,
                        currentPage,
                        verticalAlignment,
                        beyondViewportPageCount,
                        snapPosition,
                        coroutineScope as ScopeImpl,
                    )
                    composerImpl.updateRememberedValue(policy)
                    measurePolicy = policy
                }
                @Suppress("UNCHECKED_CAST")
                val measure = measurePolicy as Function2<Any?, Any?, Any?>
                // stateFlags is the state slot moved to 0xe, the same value providerFlags starts
                // from, so the semantics state follows the same state test as the item provider;
                // changedBoolean(false) is compared on every pass as well.
                val stateFlagChanged =
                    ((stateFlags xor 6) > 4 && composerImpl.changed(state)) || (dirtyShifted3 and 6) == 4
                val semanticsInvalid = composerImpl.changedBoolean(false) or stateFlagChanged
                var semanticsState = composerImpl.rememberedValue()
                if (semanticsInvalid || semanticsState === empty) {
                    semanticsState = PagerSemanticsState(state, false)
                    composerImpl.updateRememberedValue(semanticsState)
                }
                val pagerSemantics = semanticsState as PagerSemanticsState
                // Unlike the checks above, this one reads dirty directly without asking the
                // composer: the fling handler is rebuilt when the flingBehavior slot is exactly
                // 131072 (changed), when state is marked changed, or when the slot is still EMPTY.
                val flingInvalid = (if ((dirty and 0x70000) == 131072) 1 else 0) or (if (stateBits == 32) 1 else 0)
                var pagerFling = composerImpl.rememberedValue()
                if (flingInvalid != 0 || pagerFling === empty) {
                    pagerFling = PagerFlingHandler(flingBehavior, state)
                    composerImpl.updateRememberedValue(pagerFling)
                }
                val pagerFlingHandler = pagerFling as PagerFlingHandler
                // BringIntoViewConfig comes from the ScrollingLocals composition local, so a
                // different provided config also rebuilds the spec.
                val bringIntoViewConfig =
                    composerImpl.consume(ScrollingLocals.localBringIntoView) as BringIntoViewConfig
                val bringIntoViewInvalid = (stateBits == 32) or composerImpl.changed(bringIntoViewConfig)
                var bringIntoView = composerImpl.rememberedValue()
                if (bringIntoViewInvalid || bringIntoView === empty) {
                    bringIntoView = PagerBringIntoViewSpec(state, bringIntoViewConfig)
                    composerImpl.updateRememberedValue(bringIntoView)
                }
                val pagerBringIntoView = bringIntoView as PagerBringIntoViewSpec
                // The caller's modifier is followed by state's remeasurement and await-layout
                // modifiers, and the result goes to b_2.b together with the item provider,
                // semantics state, userScrollEnabled and reverseLayout.
                val semanticsModifier = androidx.compose.foundation.lazy.layout.b_2.b(
                    modifier.then(state.remeasurementModifier).then(state.awaitLayoutModifier),
                    itemProviderRef,
                    pagerSemantics,
                    userScrollEnabled,
                    reverseLayout,
                )
                val emptyModifier = EmptyModifier.INSTANCE
                var pagerModifier: Modifier
                // PagerSemanticsLambda, holding state and the remembered coroutine scope, is
                // attached only while user scrolling is enabled; otherwise EmptyModifier is
                // chained in its place.
                if (userScrollEnabled) {
                    pagerModifier = semanticsModifier.then(
                        SemanticsModifiers.semantics(
                            emptyModifier,
                            false,
                            PagerSemanticsLambda(false, state, coroutineScope as ScopeImpl),
                        )
                    )
                } else {
                    pagerModifier = semanticsModifier.then(emptyModifier)
                }
                // boundsFlags takes state at 0xe and beyondViewportPageCount (dirty 0x1c00000
                // shifted down 18) at 0x70; either one marked or found changed rebuilds
                // PagerBeyondBoundsState.
                val boundsFlags = stateFlags or ((dirty shr 18) and 0x70)
                val boundsStateChanged =
                    if ((((boundsFlags and 0xe) xor 6) > 4 && composerImpl.changed(state)) || (boundsFlags and 6) == 4) 1 else 0
                val boundsInvalid =
                    (if ((((boundsFlags and 0x70) xor 0x30) > 32 && composerImpl.changedInt(beyondViewportPageCount)) || (boundsFlags and 0x30) == 32) 1 else 0) or
                        boundsStateChanged
                var beyondBounds = composerImpl.rememberedValue()
                if (boundsInvalid != 0 || beyondBounds === empty) {
                    beyondBounds = PagerBeyondBoundsState(state, beyondViewportPageCount)
                    composerImpl.updateRememberedValue(beyondBounds)
                }
                val beyondBoundsState = beyondBounds as PagerBeyondBoundsState
                val layoutDirection = composerImpl.consume(UiLocals.localLayoutDirection) as LayoutDir
                // boundsKeyFlags sets 0x200, keeps reverseLayout at 0x1c00, moves orientation from
                // 0xe000 up 3 to 0x70000 and keeps userScrollEnabled at 0x380000; the element
                // checks below read the reverseLayout and orientation positions.
                val boundsKeyFlags = 0x200 or reverseBits or ((dirty shl 3) and 0x70000) or (dirty and 0x380000)
                // The two branches use different group keys, so the remembered BeyondBoundsElement
                // slot exists only in the enabled group; with scrolling disabled no element is
                // attached.
                if (!userScrollEnabled) {
                    composerImpl.startGroup(-1890658823)
                    composerImpl.endGroup(false)
                } else {
                    composerImpl.startGroup(-1890632411)
                    val boundsChanged = composerImpl.changed(beyondBoundsState)
                    val boundsInfo: BoundsInfo = state.beyondBoundsInfo
                    val elementInvalid = boundsChanged or
                        composerImpl.changed(boundsInfo) or
                        ((((boundsKeyFlags and 0x1c00) xor 0xc00) > 2048 && composerImpl.changedBoolean(reverseLayout)) || (boundsKeyFlags and 0xc00) == 2048) or
                        composerImpl.changed(layoutDirection)
                    // orientationChanged stays true only if orientation is marked changed or its
                    // bits call for a composer check that reports a change; with the other tests,
                    // the element is rebuilt on a change to beyond-bounds state, bounds info,
                    // reverseLayout, layout direction or orientation.
                    if ((((boundsKeyFlags and 0x70000) xor 0x30000) <= 131072 || !composerImpl.changed(orientation)) && (boundsKeyFlags and 0x30000) != 131072) {
                        orientationChanged = false
                    }
                    val boundsElementInvalid = elementInvalid or orientationChanged
                    var element = composerImpl.rememberedValue()
                    if (boundsElementInvalid || element === empty) {
                        element = BeyondBoundsElement(beyondBoundsState, boundsInfo, reverseLayout, layoutDirection)
                        composerImpl.updateRememberedValue(element)
                    }
                    pagerModifier = pagerModifier.then(element as BeyondBoundsElement)
                    composerImpl.endGroup(false)
                }
                // Modifier order: pagerModifier, then the scroll modifier from
                // createScrollModifier (defaults 0, so pagerBringIntoView is used), then
                // pointerInput with PagerPointerLambda, all wrapped by a_2.a with
                // pageNestedScrollConnection. createScrollModifier runs on the same composer
                // inside this restart group, so its groups and remembered overscroll effect sit
                // among the pager's slots and move if calls before it are reordered.
                LazyLayouts.layout(
                    itemProviderRef,
                    androidx.compose.ui.input.nestedscroll.a_2.a(
                        createScrollModifier(
                            pagerModifier,
                            state,
                            orientation,
                            userScrollEnabled,
                            reverseLayout,
                            pagerFlingHandler,
                            state.interactionSource,
                            pagerBringIntoView,
                            composerImpl,
                            0,
                        ).then(PointerInputModifiers.pointerInput(emptyModifier, state, PagerPointerLambda(state, null))),
                        pageNestedScrollConnection,
                        null,
                    ),
                    state.prefetchState,
                    measure,
                    composerImpl,
                    0,
                )
            }
            // The restart lambda keeps the original changed and changed1 bits and every argument
            // except orientation and horizontal alignment, which pagerLayout sets itself.
            val scope: RestartScope? = composerImpl.endRestartGroup()
            if (scope != null) {
                scope.block = PagerRestartLambda(
                    modifier,
                    state,
                    contentPadding,
                    reverseLayout,
                    flingBehavior,
                    userScrollEnabled,
                    beyondViewportPageCount,
                    pageSpacing,
                    pageSize,
                    pageNestedScrollConnection,
                    key,
                    verticalAlignment,
                    snapPosition,
                    pageContent,
                    changed,
                    changed1,
                )
            }
        }

        /**
         * Builds a request for the byte range named by rangedUri: the URI is referenceUri resolved
         * against baseUrl, position and length come from the range, and the cache key is
         * representation.cacheKey() or, when that is null, the range resolved against the url of
         * the first entry in representation.baseUrls. In that fallback baseUrls must be non-empty,
         * and the key depends on the first listed base URL, not on the baseUrl argument. Method 1
         * is set unconditionally; flags and headers are passed through.
         */
        fun buildDataRequest(
            representation: MediaRepresentation,
            baseUrl: String,
            rangedUri: RangedUri,
            flags: Int,
            headers: ImmutableMap<String, String>,
        ): DataRequest {
            val builder = RequestBuilder()
            builder.method = 1
            builder.headers = Collections.emptyMap()
            builder.length = -1L
            builder.uri = UriResolver.resolve(baseUrl, rangedUri.referenceUri)
            builder.position = rangedUri.start
            builder.length = rangedUri.length
            val cacheKey = representation.cacheKey()
            builder.setKey(cacheKey ?: rangedUri.resolveUri((representation.baseUrls[0] as BaseUrl).url).toString())
            builder.setFlags(flags)
            builder.setHeaders(headers)
            return builder.build()
        }

        fun createTemplate(name: String): TemplateItem {
            val item = TemplateItem()
            item.frameType = 0
            item.photoItemList = ArrayList()
            item.preview = "assets://frame/" + name
            item.title = name
            return item
        }

        // Heart outline within a 512 x 512 box.
        fun createHeartPath(): Path {
            // With quarter 128, half 256 and threeQuarters 384, the path starts at (0,128), curves
            // over two lobes through (128,0), the dip (256,128) and (384,0) to (512,128), curves
            // down to (384,384), runs straight to the tip (256,512) and back up to (128,384), and
            // the last curve ends at the starting point (0,128).
            val path = Path()
            val f = 4F
            val quarter = 512.0F / f + 0.0F
            path.moveTo(0.0F, quarter)
            path.quadTo(0.0F, 0.0F, quarter, 0.0F)
            val half = 512.0F / 2 + 0.0F
            path.quadTo(half, 0.0F, half, quarter)
            val threeQuarters = 3 * 512.0F / f + 0.0F
            path.quadTo(half, 0.0F, threeQuarters, 0.0F)
            path.quadTo(512.0F, 0.0F, 512.0F, quarter)
            path.quadTo(512.0F, half, threeQuarters, threeQuarters)
            path.lineTo(half, 512.0F)
            path.lineTo(quarter, threeQuarters)
            path.quadTo(0.0F, half, 0.0F, quarter)
            return path
        }

        /**
         * Maps a preview file name to a TemplateItem, delegating most names to a template object
         * chosen by the number after collage_ and building collage_1_0 and collage_3_2 to
         * collage_3_9 inline; any other name returns null. In every inline branch that number
         * equals the slot count. Inline slot bounds are fractions of the canvas (left, top, right,
         * bottom), and their points use 0..1 units of the slot's own bound, as the unit-square
         * corners show. Each name appears in one branch only.
         */
        fun getTemplate(name: String): TemplateItem? {
            return when (name) {
                "collage_8_0.png" -> EightFrameTemplates.frame0()
                "collage_8_1.png" -> EightFrameTemplates.frame1()
                "collage_8_2.png" -> EightFrameTemplates.frame2()
                "collage_8_3.png" -> EightFrameTemplates.frame3()
                "collage_8_4.png" -> EightFrameTemplates.frame4()
                "collage_8_5.png" -> EightFrameTemplates.frame5()
                "collage_8_6.png" -> EightFrameTemplates.frame6()
                "collage_8_7.png" -> EightFrameTemplates.frame7()
                "collage_8_8.png" -> EightFrameTemplates.frame8()
                "collage_8_9.png" -> EightFrameTemplates.frame9()
                "collage_2_10.png" -> TwoFrameTemplates.frame10()
                "collage_2_11.png" -> TwoFrameTemplates.frame11()
                "collage_7_10.png" -> SevenFrameTemplates.frame10()
                "collage_4_0.png" -> FourFrameTemplates.frame0()
                "collage_4_1.png" -> FourFrameTemplates.frame1()
                "collage_4_2.png" -> FourFrameTemplates.frame2()
                "collage_4_4.png" -> FourFrameTemplates.frame4()
                "collage_4_5.png" -> FourFrameTemplates.frame5()
                "collage_4_6.png" -> FourFrameTemplates.frame6()
                "collage_4_7.png" -> FourFrameTemplates.frame7()
                "collage_4_8.png" -> FourFrameTemplates.frame8()
                "collage_4_9.png" -> FourFrameTemplates.frame9()
                "collage_9_0.png" -> NineFrameTemplates.frame0()
                "collage_9_1.png" -> NineFrameTemplates.frame1()
                "collage_9_2.png" -> NineFrameTemplates.frame2()
                "collage_9_3.png" -> NineFrameTemplates.frame3()
                "collage_9_4.png" -> NineFrameTemplates.frame4()
                "collage_9_5.png" -> NineFrameTemplates.frame5()
                "collage_9_6.png" -> NineFrameTemplates.frame6()
                "collage_9_7.png" -> NineFrameTemplates.frame7()
                "collage_9_8.png" -> NineFrameTemplates.frame8()
                "collage_9_9.png" -> NineFrameTemplates.frame9()
                "collage_10_0.png" -> TenFrameTemplates.frame0()
                "collage_10_1.png" -> TenFrameTemplates.frame1()
                "collage_10_2.png" -> TenFrameTemplates.frame2()
                "collage_10_3.png" -> TenFrameTemplates.frame3()
                "collage_10_4.png" -> TenFrameTemplates.frame4()
                "collage_10_5.png" -> TenFrameTemplates.frame5()
                "collage_10_6.png" -> TenFrameTemplates.frame6()
                "collage_10_7.png" -> TenFrameTemplates.frame7()
                "collage_10_8.png" -> TenFrameTemplates.frame8()
                "collage_5_10.png" -> FiveFrameTemplates.frame10()
                "collage_5_11.png" -> FiveFrameTemplates.frame11()
                "collage_5_12.png" -> FiveFrameTemplates.frame12()
                "collage_5_13.png" -> FiveFrameTemplates.frame13()
                "collage_5_14.png" -> FiveFrameTemplates.frame14()
                "collage_5_15.png" -> FiveFrameTemplates.frame15()
                "collage_5_16.png" -> FiveFrameTemplates.frame16()
                "collage_5_17.png" -> FiveFrameTemplates.frame17()
                "collage_5_18.png" -> FiveFrameTemplates.frame18()
                "collage_5_19.png" -> FiveFrameTemplates.frame19()
                "collage_5_20.png" -> FiveFrameTemplates.frame20()
                "collage_5_21.png" -> FiveFrameTemplates.frame21()
                "collage_5_22.png" -> FiveFrameTemplates.frame22()
                "collage_5_23.png" -> FiveFrameTemplates.frame23()
                "collage_5_24.png" -> FiveFrameTemplates.frame24()
                "collage_5_25.png" -> FiveFrameTemplates.frame25()
                "collage_5_26.png" -> FiveFrameTemplates.frame26()
                "collage_5_27.png" -> FiveFrameTemplates.frame27()
                "collage_5_28.png" -> FiveFrameTemplates.frame28()
                "collage_5_29.png" -> FiveFrameTemplates.frame29()
                "collage_5_30.png" -> FiveFrameTemplates.frame30()
                "collage_5_31.png" -> FiveFrameTemplates.frame31()
                "collage_5_0.png" -> FiveFrameTemplates.frame0()
                "collage_5_1.png" -> FiveFrameTemplates.frame1()
                "collage_5_2.png" -> FiveFrameTemplates.frame2()
                "collage_5_3.png" -> FiveFrameTemplates.frame3()
                "collage_5_4.png" -> FiveFrameTemplates.frame4()
                "collage_5_5.png" -> FiveFrameTemplates.frame5()
                "collage_5_6.png" -> FiveFrameTemplates.frame6()
                "collage_5_7.png" -> FiveFrameTemplates.frame7()
                "collage_5_8.png" -> FiveFrameTemplates.frame8()
                "collage_5_9.png" -> FiveFrameTemplates.frame9()
                "collage_3_10.png" -> ThreeFrameTemplates.frame10()
                "collage_3_11.png" -> ThreeFrameTemplates.frame11()
                "collage_3_12.png" -> ThreeFrameTemplates.frame12()
                "collage_3_13.png" -> ThreeFrameTemplates.frame13()
                "collage_3_14.png" -> ThreeFrameTemplates.frame14()
                "collage_3_15.png" -> ThreeFrameTemplates.frame15()
                "collage_3_16.png" -> ThreeFrameTemplates.frame16()
                "collage_3_17.png" -> ThreeFrameTemplates.frame17()
                "collage_3_18.png" -> ThreeFrameTemplates.frame18()
                "collage_3_19.png" -> ThreeFrameTemplates.frame19()
                "collage_3_20.png" -> ThreeFrameTemplates.frame20()
                "collage_3_21.png" -> ThreeFrameTemplates.frame21()
                "collage_3_22.png" -> ThreeFrameTemplates.frame22()
                "collage_3_23.png" -> ThreeFrameTemplates.frame23()
                "collage_3_24.png" -> ThreeFrameTemplates.frame24()
                "collage_3_25.png" -> ThreeFrameTemplates.frame25()
                "collage_3_26.png" -> ThreeFrameTemplates.frame26()
                "collage_3_27.png" -> ThreeFrameTemplates.frame27()
                "collage_3_28.png" -> ThreeFrameTemplates.frame28()
                "collage_3_29.png" -> ThreeFrameTemplates.frame29()
                "collage_3_30.png" -> ThreeFrameTemplates.frame30()
                "collage_3_31.png" -> ThreeFrameTemplates.frame31()
                "collage_3_32.png" -> ThreeFrameTemplates.frame32()
                "collage_3_33.png" -> ThreeFrameTemplates.frame33()
                "collage_3_34.png" -> ThreeFrameTemplates.frame34()
                "collage_3_35.png" -> ThreeFrameTemplates.frame35()
                "collage_3_36.png" -> ThreeFrameTemplates.frame36()
                "collage_3_37.png" -> ThreeFrameTemplates.frame37()
                "collage_3_38.png" -> ThreeFrameTemplates.frame38()
                "collage_3_39.png" -> ThreeFrameTemplates.frame39()
                "collage_3_40.png" -> ThreeFrameTemplates.frame40()
                "collage_3_41.png" -> ThreeFrameTemplates.frame41()
                "collage_3_42.png" -> ThreeFrameTemplates.frame42()
                "collage_3_43.png" -> ThreeFrameTemplates.frame43()
                "collage_3_44.png" -> ThreeFrameTemplates.frame44()
                "collage_3_45.png" -> ThreeFrameTemplates.frame45()
                "collage_3_46.png" -> ThreeFrameTemplates.frame46()
                "collage_3_47.png" -> ThreeFrameTemplates.frame47()
                "collage_8_10.png" -> EightFrameTemplates.frame10()
                "collage_8_11.png" -> EightFrameTemplates.frame11()
                "collage_8_12.png" -> EightFrameTemplates.frame12()
                "collage_8_13.png" -> EightFrameTemplates.frame13()
                "collage_8_14.png" -> EightFrameTemplates.frame14()
                "collage_8_15.png" -> EightFrameTemplates.frame15()
                "collage_8_16.png" -> EightFrameTemplates.frame16()
                "collage_1_0.png" -> {
                    // A single slot covering the whole canvas, its outline the unit square.
                    val item = createTemplate("collage_1_0.png")
                    val slot = PhotoSlot()
                    slot.bound.set(0.0F, 0.0F, 1.0F, 1.0F)
                    slot.index = 0
                    SlotBuilder.addPoint(0.0F, 0.0F, slot.points)
                    SlotBuilder.addPoint(1.0F, 0.0F, slot.points)
                    SlotBuilder.addPoint(1.0F, 1.0F, slot.points)
                    SlotBuilder.addPoint(0.0F, 1.0F, slot.points)
                    item.photoItemList.add(slot)
                    item
                }
                "collage_6_0.png" -> SixFrameTemplates.frame0()
                "collage_6_1.png" -> SixFrameTemplates.frame1()
                "collage_6_2.png" -> SixFrameTemplates.frame2()
                "collage_6_3.png" -> SixFrameTemplates.frame3()
                "collage_6_4.png" -> SixFrameTemplates.frame4()
                "collage_6_5.png" -> SixFrameTemplates.frame5()
                "collage_6_6.png" -> SixFrameTemplates.frame6()
                "collage_6_7.png" -> SixFrameTemplates.frame7()
                "collage_6_8.png" -> SixFrameTemplates.frame8()
                "collage_6_9.png" -> SixFrameTemplates.frame9()
                "collage_6_10.png" -> SixFrameTemplates.frame10()
                "collage_6_11.png" -> SixFrameTemplates.frame11()
                "collage_6_12.png" -> SixFrameTemplates.frame12()
                "collage_6_13.png" -> SixFrameTemplates.frame13()
                "collage_6_14.png" -> SixFrameTemplates.frame14()
                "collage_2_0.png" -> TwoFrameTemplates.frame0()
                "collage_2_1.png" -> TwoFrameTemplates.frame1()
                "collage_2_2.png" -> TwoFrameTemplates.frame2()
                "collage_2_3.png" -> TwoFrameTemplates.frame3()
                "collage_2_4.png" -> TwoFrameTemplates.frame4()
                "collage_2_5.png" -> TwoFrameTemplates.frame5()
                "collage_2_6.png" -> TwoFrameTemplates.frame6()
                "collage_2_7.png" -> TwoFrameTemplates.frame7()
                "collage_2_8.png" -> TwoFrameTemplates.frame8()
                "collage_2_9.png" -> TwoFrameTemplates.frame9()
                "collage_7_0.png" -> SevenFrameTemplates.frame0()
                "collage_7_1.png" -> SevenFrameTemplates.frame1()
                "collage_7_2.png" -> SevenFrameTemplates.frame2()
                "collage_7_3.png" -> SevenFrameTemplates.frame3()
                "collage_7_4.png" -> SevenFrameTemplates.frame4()
                "collage_7_5.png" -> SevenFrameTemplates.frame5()
                "collage_7_6.png" -> SevenFrameTemplates.frame6()
                "collage_7_7.png" -> SevenFrameTemplates.frame7()
                "collage_7_8.png" -> SevenFrameTemplates.frame8()
                "collage_7_9.png" -> SevenFrameTemplates.frame9()
                "collage_4_10.png" -> FourFrameTemplates.frame10()
                "collage_4_11.png" -> FourFrameTemplates.frame11()
                "collage_4_12.png" -> FourFrameTemplates.frame12()
                "collage_4_13.png" -> FourFrameTemplates.frame13()
                "collage_4_14.png" -> FourFrameTemplates.frame14()
                "collage_4_15.png" -> FourFrameTemplates.frame15()
                "collage_4_16.png" -> FourFrameTemplates.frame16()
                "collage_4_17.png" -> FourFrameTemplates.frame17()
                "collage_4_18.png" -> FourFrameTemplates.frame18()
                "collage_4_19.png" -> FourFrameTemplates.frame19()
                "collage_4_20.png" -> FourFrameTemplates.frame20()
                "collage_4_21.png" -> FourFrameTemplates.frame21()
                "collage_4_22.png" -> FourFrameTemplates.frame22()
                "collage_4_23.png" -> FourFrameTemplates.frame23()
                "collage_4_24.png" -> FourFrameTemplates.frame24()
                "collage_4_25.png" -> FourFrameTemplates.frame25()
                "collage_9_10.png" -> NineFrameTemplates.frame10()
                "collage_9_11.png" -> NineFrameTemplates.frame11()
                "collage_3_0.png" -> ThreeFrameTemplates.frame0()
                "collage_3_1.png" -> ThreeFrameTemplates.frame1()
                "collage_3_2.png" -> {
                    // Top and bottom halves, each with a cutout built by CollageShapes.buildShape
                    // in a 512 box and a unit cutoutBound, plus a middle band from 0.25 to 0.75
                    // that overlaps half of each. slot and slot1 are handed to
                    // SlotBuilder.appendSlot, whose returned object is configured as the next
                    // slot, while slot2 is added with an explicit add call.
                    val item = TemplateItem()
                    item.frameType = 0
                    item.photoItemList = ArrayList()
                    item.preview = "assets://frame/" + "collage_3_2.png"
                    item.title = "collage_3_2.png"
                    val slot = PhotoSlot()
                    slot.index = 0
                    slot.fitType = 1
                    slot.bound.set(0.0F, 0.0F, 1.0F, 0.5F)
                    SlotBuilder.addPoint(0.0F, 0.0F, slot.points)
                    SlotBuilder.addPoint(1.0F, 0.0F, slot.points)
                    SlotBuilder.addPoint(1.0F, 1.0F, slot.points)
                    slot.points.add(PointF(0.0F, 1.0F))
                    // buildShape receives the Path right after also stores it in cutoutPath, so
                    // the slot holds the same Path object buildShape gets; later branches repeat
                    // this idiom for edgePath and cutoutPath.
                    CollageShapes.buildShape(Path().also { slot.cutoutPath = it }, 512.0F, 0.0F)
                    slot.cutoutBound = RectF(0.0F, 0.0F, 1.0F, 1.0F)
                    slot.hasCutout = true
                    val slot1 = SlotBuilder.appendSlot(item.photoItemList, slot)
                    slot1.fitType = 1
                    slot1.index = 1
                    slot1.bound.set(0.0F, 0.5F, 1.0F, 1.0F)
                    SlotBuilder.addPoint(0.0F, 0.0F, slot1.points)
                    SlotBuilder.addPoint(1.0F, 0.0F, slot1.points)
                    SlotBuilder.addPoint(1.0F, 1.0F, slot1.points)
                    slot1.points.add(PointF(0.0F, 1.0F))
                    CollageShapes.buildShape(Path().also { slot1.cutoutPath = it }, 512.0F, 0.0F)
                    slot1.cutoutBound = RectF(0.0F, 0.0F, 1.0F, 1.0F)
                    slot1.hasCutout = true
                    val slot2 = SlotBuilder.appendSlot(item.photoItemList, slot1)
                    slot2.index = 2
                    slot2.fitType = 1
                    slot2.bound.set(0.0F, 0.25F, 1.0F, 0.75F)
                    CollageShapes.buildShape(Path().also { slot2.cutoutPath = it }, 512.0F, 0.0F)
                    // Only slot2 sets cutoutCentered, and its cutoutBound equals its own bound,
                    // unlike the outer slots, whose cutoutBound is the unit rectangle.
                    slot2.cutoutBound = RectF(0.0F, 0.25F, 1.0F, 0.75F)
                    slot2.hasCutout = true
                    slot2.cutoutCentered = true
                    item.photoItemList.add(slot2)
                    item
                }
                "collage_3_3.png" -> {
                    // Left and right halves, each with a V-shaped notch cut into its inner edge,
                    // and a diamond between them. Tracing the left slot: local point (0.5,0.5)
                    // maps to canvas (0.5 * 0.5, 0.5) = (0.25,0.5), and (1,0.25) to (0.5,0.25);
                    // the diamond's bound 0.25..0.75 puts its left corner (0,0.5) at (0.25,0.5)
                    // and its top corner (0.5,0) at (0.5,0.25), so the diamond fills both notches
                    // exactly.
                    val item = TemplateItem()
                    item.frameType = 0
                    item.photoItemList = ArrayList()
                    item.preview = "assets://frame/" + "collage_3_3.png"
                    item.title = "collage_3_3.png"
                    val slot = PhotoSlot()
                    slot.index = 0
                    slot.shapeType = 1
                    slot.bound.set(0.0F, 0.0F, 0.5F, 1.0F)
                    SlotBuilder.addPoint(0.0F, 0.0F, slot.points)
                    SlotBuilder.addPoint(1.0F, 0.0F, slot.points)
                    SlotBuilder.addPoint(1.0F, 0.25F, slot.points)
                    SlotBuilder.addPoint(0.5F, 0.5F, slot.points)
                    SlotBuilder.addPoint(1.0F, 0.75F, slot.points)
                    SlotBuilder.addPoint(1.0F, 1.0F, slot.points)
                    SlotBuilder.addPoint(0.0F, 1.0F, slot.points)
                    val slot1 = SlotBuilder.appendSlot(item.photoItemList, slot)
                    slot1.index = 1
                    slot1.shapeType = 1
                    slot1.bound.set(0.5F, 0.0F, 1.0F, 1.0F)
                    SlotBuilder.addPoint(0.0F, 0.0F, slot1.points)
                    SlotBuilder.addPoint(1.0F, 0.0F, slot1.points)
                    SlotBuilder.addPoint(1.0F, 1.0F, slot1.points)
                    SlotBuilder.addPoint(0.0F, 1.0F, slot1.points)
                    SlotBuilder.addPoint(0.0F, 0.75F, slot1.points)
                    SlotBuilder.addPoint(0.5F, 0.5F, slot1.points)
                    SlotBuilder.addPoint(0.0F, 0.25F, slot1.points)
                    val slot2 = SlotBuilder.appendSlot(item.photoItemList, slot1)
                    slot2.index = 2
                    slot2.bound.set(0.25F, 0.25F, 0.75F, 0.75F)
                    SlotBuilder.addPoint(0.5F, 0.0F, slot2.points)
                    SlotBuilder.addPoint(1.0F, 0.5F, slot2.points)
                    SlotBuilder.addPoint(0.5F, 1.0F, slot2.points)
                    SlotBuilder.addPoint(0.0F, 0.5F, slot2.points)
                    item.photoItemList.add(slot2)
                    item
                }
                "collage_3_4.png" -> {
                    // Top and bottom halves with a heart cutout in a middle band. Read in units of
                    // each slot's bound, the top slot's edgeBound (0.25,0.5)-(0.75,1.5) and the
                    // bottom slot's (0.25,-0.5)-(0.75,0.5) both land on the canvas square
                    // (0.25,0.25)-(0.75,0.75), so the two edge hearts coincide. Each slot gets its
                    // own Path from a separate createHeartPath call, so none of them shares a path
                    // object.
                    val item = createTemplate("collage_3_4.png")
                    val slot = PhotoSlot()
                    slot.index = 0
                    slot.bound.set(0.0F, 0.0F, 1.0F, 0.5F)
                    SlotBuilder.addPoint(0.0F, 0.0F, slot.points)
                    SlotBuilder.addPoint(1.0F, 0.0F, slot.points)
                    SlotBuilder.addPoint(1.0F, 1.0F, slot.points)
                    slot.points.add(PointF(0.0F, 1.0F))
                    slot.edgePath = createHeartPath()
                    slot.edgeBound = RectF(0.25F, 0.5F, 0.75F, 1.5F)
                    slot.edgeVertical = true
                    val slots = item.photoItemList
                    val slot1 = SlotBuilder.appendSlot(slots, slot)
                    slot1.index = 1
                    slot1.bound.set(0.0F, 0.5F, 1.0F, 1.0F)
                    SlotBuilder.addPoint(0.0F, 0.0F, slot1.points)
                    SlotBuilder.addPoint(1.0F, 0.0F, slot1.points)
                    SlotBuilder.addPoint(1.0F, 1.0F, slot1.points)
                    slot1.points.add(PointF(0.0F, 1.0F))
                    slot1.edgePath = createHeartPath()
                    slot1.edgeBound = RectF(0.25F, -0.5F, 0.75F, 0.5F)
                    slot1.edgeVertical = true
                    val slot2 = SlotBuilder.appendSlot(slots, slot1)
                    slot2.index = 2
                    slot2.bound.set(0.0F, 0.25F, 1.0F, 0.75F)
                    slot2.cutoutPath = createHeartPath()
                    slot2.cutoutBound = RectF(0.0F, 0.0F, 1.0F, 1.0F)
                    slot2.cutoutOverlay = true
                    slot2.hasCutout = true
                    slots.add(slot2)
                    item
                }
                "collage_3_5.png" -> {
                    // Three rectangles: top-left quarter, the full right half and bottom-left
                    // quarter, each outlined by the unit square.
                    val item = TemplateItem()
                    item.frameType = 0
                    item.photoItemList = ArrayList()
                    item.preview = "assets://frame/" + "collage_3_5.png"
                    item.title = "collage_3_5.png"
                    val slot = PhotoSlot()
                    slot.index = 0
                    slot.bound.set(0.0F, 0.0F, 0.5F, 0.5F)
                    SlotBuilder.addPoint(0.0F, 0.0F, slot.points)
                    SlotBuilder.addPoint(1.0F, 0.0F, slot.points)
                    SlotBuilder.addPoint(1.0F, 1.0F, slot.points)
                    SlotBuilder.addPoint(0.0F, 1.0F, slot.points)
                    val slot1 = SlotBuilder.appendSlot(item.photoItemList, slot)
                    slot1.index = 1
                    slot1.bound.set(0.5F, 0.0F, 1.0F, 1.0F)
                    SlotBuilder.addPoint(0.0F, 0.0F, slot1.points)
                    SlotBuilder.addPoint(1.0F, 0.0F, slot1.points)
                    SlotBuilder.addPoint(1.0F, 1.0F, slot1.points)
                    SlotBuilder.addPoint(0.0F, 1.0F, slot1.points)
                    val slot2 = SlotBuilder.appendSlot(item.photoItemList, slot1)
                    slot2.index = 2
                    slot2.bound.set(0.0F, 0.5F, 0.5F, 1.0F)
                    SlotBuilder.addPoint(0.0F, 0.0F, slot2.points)
                    SlotBuilder.addPoint(1.0F, 0.0F, slot2.points)
                    SlotBuilder.addPoint(1.0F, 1.0F, slot2.points)
                    SlotBuilder.addPoint(0.0F, 1.0F, slot2.points)
                    item.photoItemList.add(slot2)
                    item
                }
                "collage_3_6.png" -> {
                    // Left and right halves plus slot2 spanning x 0.25..0.75, all with shapeType 3
                    // and fitType 1. In canvas terms the left edgeBound (0.5,0.25)-(1.5,0.75), the
                    // right one (-0.5,0.25)-(0.5,0.75) and slot2's cutoutBound (0,0.25)-(1,0.75)
                    // all cover the square (0.25,0.25)-(0.75,0.75). This left-right split sets
                    // edgeHorizontal, where the top-bottom split of collage_3_4 sets edgeVertical.
                    val item = TemplateItem()
                    item.frameType = 0
                    val list = ArrayList<PhotoSlot>()
                    item.photoItemList = list
                    item.preview = "assets://frame/" + "collage_3_6.png"
                    item.title = "collage_3_6.png"
                    val slot = PhotoSlot()
                    slot.index = 0
                    slot.shapeType = 3
                    slot.fitType = 1
                    slot.bound.set(0.0F, 0.0F, 0.5F, 1.0F)
                    SlotBuilder.addPoint(0.0F, 0.0F, slot.points)
                    SlotBuilder.addPoint(1.0F, 0.0F, slot.points)
                    SlotBuilder.addPoint(1.0F, 1.0F, slot.points)
                    slot.points.add(PointF(0.0F, 1.0F))
                    CollageShapes.buildShape(Path().also { slot.edgePath = it }, 512.0F, 0.0F)
                    slot.edgeBound = RectF(0.5F, 0.25F, 1.5F, 0.75F)
                    slot.edgeHorizontal = true
                    val slot1 = SlotBuilder.appendSlot(list, slot)
                    slot1.shapeType = 3
                    slot1.fitType = 1
                    slot1.index = 1
                    slot1.bound.set(0.5F, 0.0F, 1.0F, 1.0F)
                    SlotBuilder.addPoint(0.0F, 0.0F, slot1.points)
                    SlotBuilder.addPoint(1.0F, 0.0F, slot1.points)
                    SlotBuilder.addPoint(1.0F, 1.0F, slot1.points)
                    slot1.points.add(PointF(0.0F, 1.0F))
                    CollageShapes.buildShape(Path().also { slot1.edgePath = it }, 512.0F, 0.0F)
                    slot1.edgeBound = RectF(-0.5F, 0.25F, 0.5F, 0.75F)
                    slot1.edgeHorizontal = true
                    val slot2 = SlotBuilder.appendSlot(list, slot1)
                    slot2.index = 2
                    slot2.shapeType = 3
                    slot2.fitType = 1
                    slot2.bound.set(0.25F, 0.0F, 0.75F, 1.0F)
                    CollageShapes.buildShape(Path().also { slot2.cutoutPath = it }, 512.0F, 0.0F)
                    slot2.cutoutBound = RectF(0.0F, 0.25F, 1.0F, 0.75F)
                    slot2.hasCutout = true
                    list.add(slot2)
                    item
                }
                "collage_3_7.png" -> {
                    // Two slots stacked in the left third and one filling the remaining two
                    // thirds; all three are added directly to the list. The same 0.3333 is used on
                    // both sides of the shared edge, so the slots meet without gap or overlap.
                    val item = TemplateItem()
                    item.frameType = 0
                    val list = ArrayList<PhotoSlot>()
                    item.photoItemList = list
                    item.preview = "assets://frame/" + "collage_3_7.png"
                    item.title = "collage_3_7.png"
                    val slot = PhotoSlot()
                    slot.index = 0
                    slot.bound.set(0.0F, 0.0F, 0.3333F, 0.5F)
                    SlotBuilder.addPoint(0.0F, 0.0F, slot.points)
                    SlotBuilder.addPoint(1.0F, 0.0F, slot.points)
                    SlotBuilder.addPoint(1.0F, 1.0F, slot.points)
                    slot.points.add(PointF(0.0F, 1.0F))
                    list.add(slot)
                    val slot1 = PhotoSlot()
                    slot1.index = 1
                    slot1.bound.set(0.0F, 0.5F, 0.3333F, 1.0F)
                    SlotBuilder.addPoint(0.0F, 0.0F, slot1.points)
                    SlotBuilder.addPoint(1.0F, 0.0F, slot1.points)
                    SlotBuilder.addPoint(1.0F, 1.0F, slot1.points)
                    slot1.points.add(PointF(0.0F, 1.0F))
                    list.add(slot1)
                    val slot2 = PhotoSlot()
                    slot2.index = 2
                    slot2.bound.set(0.3333F, 0.0F, 1.0F, 1.0F)
                    SlotBuilder.addPoint(0.0F, 0.0F, slot2.points)
                    SlotBuilder.addPoint(1.0F, 0.0F, slot2.points)
                    SlotBuilder.addPoint(1.0F, 1.0F, slot2.points)
                    slot2.points.add(PointF(0.0F, 1.0F))
                    list.add(slot2)
                    item
                }
                "collage_3_8.png" -> {
                    // Same bounds and edge and cutout bounds as collage_3_6, with circles in place
                    // of buildShape: addCircle(256,256,256) inscribes a circle in the 512 box the
                    // other shapes use. The one Direction value is reused for all three circles,
                    // and only slot2 sets shapeType, to 4.
                    val item = TemplateItem()
                    item.frameType = 0
                    val list = ArrayList<PhotoSlot>()
                    item.photoItemList = list
                    item.preview = "assets://frame/" + "collage_3_8.png"
                    item.title = "collage_3_8.png"
                    val slot = PhotoSlot()
                    slot.index = 0
                    slot.bound.set(0.0F, 0.0F, 0.5F, 1.0F)
                    SlotBuilder.addPoint(0.0F, 0.0F, slot.points)
                    SlotBuilder.addPoint(1.0F, 0.0F, slot.points)
                    SlotBuilder.addPoint(1.0F, 1.0F, slot.points)
                    slot.points.add(PointF(0.0F, 1.0F))
                    val path = Path().also { slot.edgePath = it }
                    val direction = Path.Direction.CCW
                    path.addCircle(256.0F, 256.0F, 256.0F, direction)
                    slot.edgeBound = RectF(0.5F, 0.25F, 1.5F, 0.75F)
                    slot.edgeHorizontal = true
                    val slot1 = SlotBuilder.appendSlot(list, slot)
                    slot1.index = 1
                    slot1.bound.set(0.5F, 0.0F, 1.0F, 1.0F)
                    SlotBuilder.addPoint(0.0F, 0.0F, slot1.points)
                    SlotBuilder.addPoint(1.0F, 0.0F, slot1.points)
                    SlotBuilder.addPoint(1.0F, 1.0F, slot1.points)
                    slot1.points.add(PointF(0.0F, 1.0F))
                    Path().also { slot1.edgePath = it }.addCircle(256.0F, 256.0F, 256.0F, direction)
                    slot1.edgeBound = RectF(-0.5F, 0.25F, 0.5F, 0.75F)
                    slot1.edgeHorizontal = true
                    val slot2 = SlotBuilder.appendSlot(list, slot1)
                    slot2.index = 2
                    slot2.shapeType = 4
                    slot2.bound.set(0.25F, 0.0F, 0.75F, 1.0F)
                    Path().also { slot2.cutoutPath = it }.addCircle(256.0F, 256.0F, 256.0F, direction)
                    slot2.cutoutBound = RectF(0.0F, 0.25F, 1.0F, 0.75F)
                    slot2.hasCutout = true
                    list.add(slot2)
                    item
                }
                "collage_3_9.png" -> {
                    // Left half split at 0.6667 into a taller top slot and a shorter bottom slot,
                    // right half whole; each slot is added directly to the list.
                    val item = TemplateItem()
                    item.frameType = 0
                    val list = ArrayList<PhotoSlot>()
                    item.photoItemList = list
                    item.preview = "assets://frame/" + "collage_3_9.png"
                    item.title = "collage_3_9.png"
                    val slot = PhotoSlot()
                    slot.index = 0
                    slot.bound.set(0.0F, 0.0F, 0.5F, 0.6667F)
                    SlotBuilder.addPoint(0.0F, 0.0F, slot.points)
                    SlotBuilder.addPoint(1.0F, 0.0F, slot.points)
                    SlotBuilder.addPoint(1.0F, 1.0F, slot.points)
                    slot.points.add(PointF(0.0F, 1.0F))
                    list.add(slot)
                    val slot1 = PhotoSlot()
                    slot1.index = 1
                    slot1.bound.set(0.0F, 0.6667F, 0.5F, 1.0F)
                    SlotBuilder.addPoint(0.0F, 0.0F, slot1.points)
                    SlotBuilder.addPoint(1.0F, 0.0F, slot1.points)
                    SlotBuilder.addPoint(1.0F, 1.0F, slot1.points)
                    slot1.points.add(PointF(0.0F, 1.0F))
                    list.add(slot1)
                    val slot2 = PhotoSlot()
                    slot2.index = 2
                    slot2.bound.set(0.5F, 0.0F, 1.0F, 1.0F)
                    SlotBuilder.addPoint(0.0F, 0.0F, slot2.points)
                    SlotBuilder.addPoint(1.0F, 0.0F, slot2.points)
                    SlotBuilder.addPoint(1.0F, 1.0F, slot2.points)
                    slot2.points.add(PointF(0.0F, 1.0F))
                    list.add(slot2)
                    item
                }
                else -> null
            }
        }

        /**
         * Returns a text report, one line per entry, of how the codec's capabilities for mimeType
         * relate to format. getCapabilitiesForType throws IllegalArgumentException for a type the
         * codec does not support, and that case yields a single line naming the codec and type
         * instead of the report.
         */
        fun describeCodecSupport(mimeType: String, codec: MediaCodec, format: MediaFormat): String {
            val builder = StringBuilder()
            try {
                val capabilitiesForType = codec.codecInfo.getCapabilitiesForType(mimeType)
                j_2.c(capabilitiesForType != null)
                appendCapabilities(builder, capabilitiesForType, format)
            } catch (e: IllegalArgumentException) {
                builder.append("[" + codec.name + "] does not support mime " + mimeType)
                builder.append("\n")
            }
            return builder.toString()
        }

        /**
         * Appends one line per query, tagged [CodecCaps], [VideoCaps], [AudioCaps] or
         * [EncoderCaps]; the video, audio and encoder blocks appear only when the matching
         * capabilities object is non-null. Missing entries in format (width, height, frame-rate,
         * sample-rate, bitrate-mode) make MediaFormat.getInteger throw NullPointerException, which
         * is caught and turned into an explanatory line, and each dependent query sits in its own
         * try, so one failure does not stop the rest.
         */
        fun appendCapabilities(
            builder: StringBuilder,
            capabilities: MediaCodecInfo.CodecCapabilities,
            format: MediaFormat,
        ) {
            try {
                // isFormatSupported is wrapped so that a ClassCastException from it is reported as
                // false instead of ending the report.
                builder.append("[CodecCaps] isFormatSupported = " + capabilities.isFormatSupported(format))
                builder.append("\n")
            } catch (e: ClassCastException) {
                builder.append("[CodecCaps] isFormatSupported=false")
                builder.append("\n")
            }
            builder.append("[CodecCaps] getDefaultFormat = " + capabilities.defaultFormat)
            builder.append("\n")
            val profileLevels = capabilities.profileLevels
            var frameRate = 0
            if (profileLevels != null) {
                val levelsBuilder = StringBuilder("[")
                val levels = ArrayList<String>()
                // Each profile and level pair prints as "{level=L, profile=P}" and null entries as
                // "null"; the list is joined with ", " inside square brackets.
                for (level in capabilities.profileLevels) {
                    levels.add(
                        if (level == null) "null"
                        else String.format("{level=%d, profile=%d}", level.level, level.profile)
                    )
                }
                builder.append("[CodecCaps] profileLevels = " + levelsBuilder.append(TextUtils.join(", ", levels)).append("]"))
                builder.append("\n")
            }
            if (capabilities.colorFormats != null) {
                builder.append("[CodecCaps] colorFormats = " + Arrays.toString(capabilities.colorFormats))
                builder.append("\n")
            }
            val videoCapabilities = capabilities.videoCapabilities
            if (videoCapabilities != null) {
                builder.append("[VideoCaps] getBitrateRange = " + videoCapabilities.bitrateRange)
                builder.append("\n")
                builder.append("[VideoCaps] getSupportedWidths = " + videoCapabilities.supportedWidths +
                    ", getWidthAlignment = " + videoCapabilities.widthAlignment)
                builder.append("\n")
                builder.append("[VideoCaps] getSupportedHeights = " + videoCapabilities.supportedHeights +
                    ", getHeightAlignment = " + videoCapabilities.heightAlignment)
                builder.append("\n")
                var width = 0
                var height = 0
                // hasSize turns true only after both dimensions are read and passed to j_2.c; on
                // either caught exception the size is reset to 0 by 0, and every size-based query
                // below is skipped.
                var hasSize = false
                try {
                    width = format.getInteger("width")
                    height = format.getInteger("height")
                    j_2.c(width > 0 && height > 0)
                    hasSize = true
                } catch (e: NullPointerException) {
                    builder.append("[VideoCaps] mediaFormat does not contain valid width and height")
                    builder.append("\n")
                    width = 0
                    height = 0
                    hasSize = false
                } catch (e: IllegalArgumentException) {
                    builder.append("[VideoCaps] mediaFormat does not contain valid width and height")
                    builder.append("\n")
                    width = 0
                    height = 0
                    hasSize = false
                }
                if (hasSize) {
                    try {
                        // getSupportedHeightsFor and getSupportedWidthsFor throw
                        // IllegalArgumentException for an unsupported width or height, so each has
                        // its own try and prints a "could not" line instead.
                        builder.append("[VideoCaps] getSupportedHeightsFor " + width + " = " +
                            videoCapabilities.getSupportedHeightsFor(width))
                        builder.append("\n")
                    } catch (e: IllegalArgumentException) {
                        builder.append("[VideoCaps] could not getSupportedHeightsFor " + width)
                        builder.append("\n")
                    }
                    try {
                        builder.append("[VideoCaps] getSupportedWidthsFor " + height + " = " +
                            videoCapabilities.getSupportedWidthsFor(height))
                        builder.append("\n")
                    } catch (e: IllegalArgumentException) {
                        builder.append("[VideoCaps] could not getSupportedWidthsFor " + height)
                        builder.append("\n")
                    }
                    builder.append("[VideoCaps] isSizeSupported for " + width + "x" + height + " = " +
                        videoCapabilities.isSizeSupported(width, height))
                    builder.append("\n")
                }
                builder.append("[VideoCaps] getSupportedFrameRates = " + videoCapabilities.supportedFrameRates)
                builder.append("\n")
                // frameRate stays 0 unless a frame-rate entry is read and passed to j_2.c; 0
                // suppresses the combined size-and-rate query below.
                try {
                    val formatFrameRate = format.getInteger("frame-rate")
                    j_2.c(formatFrameRate > 0)
                    frameRate = formatFrameRate
                } catch (e: NullPointerException) {
                    builder.append("[VideoCaps] mediaFormat does not contain frame rate")
                    builder.append("\n")
                } catch (e: IllegalArgumentException) {
                    builder.append("[VideoCaps] mediaFormat does not contain frame rate")
                    builder.append("\n")
                }
                if (hasSize) {
                    try {
                        builder.append("[VideoCaps] getSupportedFrameRatesFor " + width + "x" + height + " = " +
                            videoCapabilities.getSupportedFrameRatesFor(width, height))
                        builder.append("\n")
                    } catch (e: IllegalArgumentException) {
                        builder.append("[VideoCaps] could not getSupportedFrameRatesFor " + width + "x" + height)
                        builder.append("\n")
                    }
                }
                // areSizeAndRateSupported needs both a known size and a positive rate, and the Int
                // rate is widened to Double for the call. Example: 1920 by 1080 at 30 prints
                // "[VideoCaps] areSizeAndRateSupported for 1920x1080, 30 = " followed by the
                // result.
                if (hasSize && frameRate > 0) {
                    builder.append("[VideoCaps] areSizeAndRateSupported for " + width + "x" + height + ", " +
                        frameRate + " = " +
                        videoCapabilities.areSizeAndRateSupported(width, height, frameRate.toDouble()))
                    builder.append("\n")
                }
            }
            val audioCapabilities = capabilities.audioCapabilities
            if (audioCapabilities != null) {
                builder.append("[AudioCaps] getBitrateRange = " + audioCapabilities.bitrateRange)
                builder.append("\n")
                builder.append("[AudioCaps] getMaxInputChannelCount = " + audioCapabilities.maxInputChannelCount)
                builder.append("\n")
                // getMinInputChannelCount and getInputChannelCountRanges exist only from API 31,
                // so they go through AudioCapabilitiesApi31 behind the SDK check and older devices
                // skip those two lines.
                if (Build.VERSION.SDK_INT >= 31) {
                    builder.append("[AudioCaps] getMinInputChannelCount = " +
                        AudioCapabilitiesApi31.getMinInputChannelCount(audioCapabilities))
                    builder.append("\n")
                    builder.append("[AudioCaps] getInputChannelCountRanges = " +
                        Arrays.toString(AudioCapabilitiesApi31.getInputChannelCountRanges(audioCapabilities)))
                    builder.append("\n")
                }
                builder.append("[AudioCaps] getSupportedSampleRateRanges = " +
                    Arrays.toString(audioCapabilities.supportedSampleRateRanges))
                builder.append("\n")
                builder.append("[AudioCaps] getSupportedSampleRates = " +
                    Arrays.toString(audioCapabilities.supportedSampleRates))
                builder.append("\n")
                try {
                    // The sample rate from format is checked with isSampleRateSupported; a format
                    // without sample-rate produces only the explanatory line.
                    val sampleRate = format.getInteger("sample-rate")
                    builder.append("[AudioCaps] isSampleRateSupported for " + sampleRate + " = " +
                        audioCapabilities.isSampleRateSupported(sampleRate))
                    builder.append("\n")
                } catch (e: NullPointerException) {
                    builder.append("[AudioCaps] mediaFormat does not contain sample rate")
                    builder.append("\n")
                } catch (e: IllegalArgumentException) {
                    builder.append("[AudioCaps] mediaFormat does not contain sample rate")
                    builder.append("\n")
                }
            }
            val encoderCapabilities = capabilities.encoderCapabilities
            if (encoderCapabilities != null) {
                builder.append("[EncoderCaps] getComplexityRange = " + encoderCapabilities.complexityRange)
                builder.append("\n")
                // getQualityRange exists only from API 28, hence the SDK check and the
                // EncoderCapabilitiesApi28 wrapper.
                if (Build.VERSION.SDK_INT >= 28) {
                    builder.append("[EncoderCaps] getQualityRange = " +
                        EncoderCapabilitiesApi28.getQualityRange(encoderCapabilities))
                    builder.append("\n")
                }
                try {
                    // The bitrate-mode entry is read while building the string argument, so a
                    // missing entry throws before anything is appended and only the explanatory
                    // line is written.
                    builder.append("[EncoderCaps] isBitrateModeSupported = " +
                        encoderCapabilities.isBitrateModeSupported(format.getInteger("bitrate-mode")))
                    builder.append("\n")
                } catch (e: NullPointerException) {
                    builder.append("[EncoderCaps] mediaFormat does not contain bitrate mode")
                    builder.append("\n")
                } catch (e: IllegalArgumentException) {
                    builder.append("[EncoderCaps] mediaFormat does not contain bitrate mode")
                    builder.append("\n")
                }
            }
        }

        /**
         * Opens GalbeRioMainActivity with FLAG_ACTIVITY_NEW_TASK. Null arguments are stored as
         * null extras under their keys.
         */
        fun createGalbeRioIntent(
            activity: Activity,
            configKeys: ConfigKeys?,
            projectId: String?,
            remoteKeys: ApiBackendRemoteKeys?,
        ): Intent {
            // The activity serves only as the Context for the explicit component; the started
            // activity has to read ConfigKeys.EXTRA_KEY, "KEY_PROJECT_ID" and "KEY_REMOTE_KEYS" to
            // get the three values back.
            val intent = Intent(activity, GalbeRioMainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra(ConfigKeys.EXTRA_KEY, configKeys)
            intent.putExtra("KEY_PROJECT_ID", projectId)
            intent.putExtra("KEY_REMOTE_KEYS", remoteKeys)
            return intent
        }
    }
}
