/*
 * Holds an abstract base whose instance members are all abstract except one empty hook, together
 * with a companion object of stateless helpers that run without any instance. The helpers form
 * separate groups: a per-pixel multiply blend of two bitmaps, a formatter that turns microseconds
 * into a clock string, collage template construction, a text dump of a MediaCodec's capabilities,
 * and an intent builder. Template lookup runs through getTemplate. It either hands the name to a
 * per-count template object or builds slots inline from createTemplate, createHeartPath,
 * SlotBuilder and CollageShapes. The capability dump starts in describeCodecSupport, which
 * resolves the capabilities for one MIME type and passes them to appendCapabilities to fill a
 * single StringBuilder. The companion declares no fields, so nothing is carried from one call to
 * the next.
 */
package app.collage

import android.app.Activity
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
import androidx.coordinatorlayout.widget.CoordinatorLayout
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
import com.helper.ads.library.core.utils.ConfigKeys
import geometry.SlotBuilder
import lib.module.galberio.GalbeRioMainActivity
import lib.module.photocore.model.TemplateItem
import photo.PhotoSlot
import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.util.Arrays
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Abstract view and scroll callbacks, plus companion helpers for bitmap blending, duration
 * formatting, collage templates and codec capability dumps.
 */
abstract class CollageUtils {
    /**
     * Apart from setOnVisibilityChanged, which has an empty default body, every instance member
     * declared below is abstract. A concrete subclass must therefore override all of them. None of
     * the companion helpers calls any of these members.
     */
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
     * Optional hook; the default ignores the call.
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
         * Multiply blend: each RGB channel becomes src * dst / 255, and alpha comes from src
         * alone. Pixels are paired by flat index, so both bitmaps must share width and height. A
         * smaller dst throws ArrayIndexOutOfBoundsException, and a different width with the same
         * pixel count misaligns rows. The result is a new ARGB_8888 bitmap, and neither input is
         * modified.
         */
        fun multiplyBitmaps(src: Bitmap, dst: Bitmap): Bitmap {
            // Lấy dữ liệu màu từ cả hai bitmap
            val srcPixels = IntArray(src.width * src.height)
            // getPixels returns non-premultiplied ARGB, so the blend works on unpremultiplied
            // channels.
            src.getPixels(srcPixels, 0, src.width, 0, 0, src.width, src.height)
            
            // dst is sized and read with its own width as the row stride, so its flat layout
            // follows dst's dimensions whatever src's are. The pairing by index only lines rows up
            // when the two widths agree.
            val dstPixels = IntArray(dst.width * dst.height)
            // getPixels fills the whole array in one call, with stride dst.width and the region
            // starting at (0, 0) and covering the full bitmap.
            dst.getPixels(dstPixels, 0, dst.width, 0, 0, dst.width, dst.height)

            // Tạo mảng kết quả
            val resultPixels = IntArray(src.width * src.height)

            // Mỗi pixel là một số nguyên 32-bit: Alpha(8), Red(8), Green(8), Blue(8)
            for (i in srcPixels.indices) {
                // dst alpha is never read; a transparent dst pixel still takes src's alpha.
                val sA = (srcPixels[i] shr 24) and 0xff
                // Shifting right by 16 and masking with 0xff isolates the red byte. The mask
                // matters because shr is an arithmetic shift: any pixel whose alpha is 128 or more
                // is a negative Int, and its sign bits would otherwise leak into the extracted
                // value.
                val sR = (srcPixels[i] shr 16) and 0xff
                // Green sits in bits 8..15 and blue in bits 0..7, and each is taken with the same
                // shift-and-mask pattern.
                val sG = (srcPixels[i] shr 8) and 0xff
                val sB = srcPixels[i] and 0xff

                // Only dst's colour channels are unpacked, so its alpha byte has no effect on the
                // result.
                val dR = (dstPixels[i] shr 16) and 0xff
                val dG = (dstPixels[i] shr 8) and 0xff
                val dB = dstPixels[i] and 0xff

                // The product of two channels falls in 0..65025. Adding 128, half of 256, biases
                // the following shift-based division so that it rounds instead of truncating. For
                // example, sR = 255 and dR = 255 give r = 65153.
                val r = (sR * dR) + 128
                val g = (sG * dG) + 128
                // The same rounding bias is applied to blue. A channel of 0 on either side gives
                // 128, and the division step then takes that to exactly 0.
                val b = (sB * dB) + 128
                // Chia xấp xỉ cho 255 rồi giới hạn giá trị trong khoảng 0..255
                val mR = ((r shr 8) + r) shr 8
                // This is the integer form of x / 255 computed as (x + x / 256) / 256. For r =
                // 65153: 65153 shr 8 = 254, then 254 + 65153 = 65407, then 65407 shr 8 = 255, so
                // white times white stays white. For g = 128 * 128 + 128 = 16512: 16512 shr 8 =
                // 64, then (64 + 16512) shr 8 = 64, against an exact 16384 / 255 of about 64.25.
                val mG = ((g shr 8) + g) shr 8
                val mB = ((b shr 8) + b) shr 8
                // Kết hợp lại thành một số nguyên 32-bit
                resultPixels[i] = (sA shl 24) or
                    (mR.coerceIn(0, 255) shl 16) or
                    (mG.coerceIn(0, 255) shl 8) or
                    // Each channel is clamped to one byte before it is shifted into place, so the
                    // OR cannot mix bits between neighbouring channels.
                    mB.coerceIn(0, 255)
            }

            // The result uses src's dimensions even when dst is larger. The int-array form of
            // createBitmap returns an immutable bitmap.
            return Bitmap.createBitmap(resultPixels, src.width, src.height, Bitmap.Config.ARGB_8888)
        }

        /**
         * Splits the duration into hours, minutes, seconds and milliseconds, truncating anything
         * below one millisecond. For example, 3_723_456_789 µs is 3_723_456 ms, which formats as
         * "01:02:03.456". Hours do not wrap at 24, and the field grows past two digits beyond 99.
         */
        fun formatDuration(durationInMicroseconds: Long): String {
            // toMillis drops any sub-millisecond remainder, so 1_999 µs becomes 1 ms. All later
            // fields are computed from this truncated value.
            val millis = TimeUnit.MICROSECONDS.toMillis(durationInMicroseconds)
            // Each smaller unit is derived from what is left after subtracting the larger units in
            // milliseconds. For a non-negative input this keeps minutes and seconds in 0..59. For
            // example, 59_999_999 µs is 59_999 ms, which gives 0 h, 0 min, 59 s and 999 ms,
            // formatted as "00:00:59.999".
            val hours = TimeUnit.MILLISECONDS.toHours(millis)
            // Subtracting the whole hours first stops minutes from counting past 59. In the
            // 3_723_456 ms example, 3_723_456 - 3_600_000 = 123_456 ms, which is 2 minutes.
            val minutes = TimeUnit.MILLISECONDS.toMinutes(millis -
                TimeUnit.HOURS.toMillis(hours))
            // With the hours and minutes removed, 123_456 - 120_000 = 3_456 ms remains, which is 3
            // seconds.
            val seconds = TimeUnit.MILLISECONDS.toSeconds(millis -
                TimeUnit.HOURS.toMillis(hours) -
                TimeUnit.MINUTES.toMillis(minutes))
            // ms is what remains below one second: 3_456 - 3_000 = 456. For a non-negative input
            // it is always in 0..999, which fits the three-digit %03d field.
            val ms = millis -
                TimeUnit.HOURS.toMillis(hours) -
                TimeUnit.MINUTES.toMillis(minutes) -
                TimeUnit.SECONDS.toMillis(seconds)

            // Locale.US keeps ASCII digits whatever the device locale.
            return String.format(Locale.US, "%02d:%02d:%02d.%03d",
                hours, minutes, seconds, ms
            )
        }

        /**
         * Builds the header shared by templates: frameType 0, an empty slot list, a preview string
         * and a title. Callers add slots afterwards.
         */
        fun createTemplate(name: String): TemplateItem {
            val item = TemplateItem()
            item.frameType = 0
            // A new list is made on each call, so templates from separate calls never share a slot
            // list.
            item.photoItemList = ArrayList()
            item.preview = "assets://frame/" + name
            item.title = name
            return item
        }

        // Heart outline within a 512 x 512 box.
        fun createHeartPath(): Path {
            // In the 512 box, quarter = 128, half = 256 and threeQuarters = 384. The outline
            // starts at (0, 128), curves over both lobes with the notch at (256, 128), runs down
            // to the tip at (256, 512) and returns to the start. The contour is left open, and
            // filling a Path closes it implicitly.
            val path = Path()
            // f = 4 splits the 512 box into quarters. The quarter and threeQuarters values below
            // are 512 / 4 and 3 * 512 / 4.
            val f = 4F
            val quarter = 512.0F / f + 0.0F
            path.moveTo(0.0F, quarter)
            // The control point is the box's top-left corner (0, 0), so the left lobe bulges out
            // toward that corner on its way from (0, 128) to (128, 0).
            path.quadTo(0.0F, 0.0F, quarter, 0.0F)
            val half = 512.0F / 2 + 0.0F
            // This curve runs from the top of the left lobe down to the notch, with control point
            // (256, 0). The notch therefore sits 128 units below the top edge.
            path.quadTo(half, 0.0F, half, quarter)
            val threeQuarters = 3 * 512.0F / f + 0.0F
            // The right lobe repeats the left one in mirror image: from the notch through control
            // (256, 0) up to (384, 0), then via the box corner (512, 0) down to (512, 128).
            path.quadTo(half, 0.0F, threeQuarters, 0.0F)
            path.quadTo(512.0F, 0.0F, 512.0F, quarter)
            // The right shoulder curves from (512, 128), with control (512, 256), to (384, 384).
            // Two straight lines then go to the tip (256, 512) and back up to (128, 384), so the
            // lower half is a V with rounded shoulders.
            path.quadTo(512.0F, half, threeQuarters, threeQuarters)
            path.lineTo(half, 512.0F)
            path.lineTo(quarter, threeQuarters)
            // The last curve mirrors the right shoulder, from (128, 384) through control (0, 256)
            // back to (0, 128). That returns the outline to its starting point.
            path.quadTo(0.0F, half, 0.0F, quarter)
            return path
        }

        /**
         * Maps a preview asset name to its layout and returns null for an unknown name. In every
         * layout built inline here, the first number in the name equals the slot count. A slot's
         * bound is a fraction of the whole collage, while its points, edgeBound and cutoutBound
         * are fractions of that slot's own bound.
         */
        fun getTemplate(name: String): TemplateItem? {
            // when compares strings with equals, so the name must match exactly, including case
            // and the .png suffix. For example, "collage_3_2" and "Collage_3_2.png" both reach
            // else and return null. Each call builds a new TemplateItem, so callers may change
            // what they receive.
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
                    // createTemplate supplies the header and an empty list. This single slot is
                    // then added directly with add, with no appendSlot chain.
                    val item = createTemplate("collage_1_0.png")
                    val slot = PhotoSlot()
                    // A single slot fills the collage, and its four points trace the bound from
                    // top-left.
                    slot.bound.set(0.0F, 0.0F, 1.0F, 1.0F)
                    // The index matches the slot's position in photoItemList, 0 for the only slot.
                    slot.index = 0
                    // The four points go top-left, top-right, bottom-right, bottom-left, in
                    // slot-relative units. Together they cover the whole bound, which here is the
                    // whole collage.
                    SlotBuilder.addPoint(0.0F, 0.0F, slot.points)
                    SlotBuilder.addPoint(1.0F, 0.0F, slot.points)
                    SlotBuilder.addPoint(1.0F, 1.0F, slot.points)
                    SlotBuilder.addPoint(0.0F, 1.0F, slot.points)
                    // Without this add the template would have an empty photoItemList.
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
                    // These five lines set the same header fields that createTemplate sets,
                    // written out inline. Changing the prefix or frameType in one place does not
                    // change the other.
                    val item = TemplateItem()
                    item.frameType = 0
                    item.photoItemList = ArrayList()
                    item.preview = "assets://frame/" + "collage_3_2.png"
                    item.title = "collage_3_2.png"
                    val slot = PhotoSlot()
                    slot.index = 0
                    slot.fitType = 1
                    // Slot 0 takes the top half of the collage, since y runs from 0 to 0.5 and x
                    // from 0 to 1.
                    slot.bound.set(0.0F, 0.0F, 1.0F, 0.5F)
                    SlotBuilder.addPoint(0.0F, 0.0F, slot.points)
                    SlotBuilder.addPoint(1.0F, 0.0F, slot.points)
                    SlotBuilder.addPoint(1.0F, 1.0F, slot.points)
                    // The fourth corner is added straight to points as a PointF. That closes the
                    // rectangle (0, 0), (1, 0), (1, 1), (0, 1), which runs clockwise on screen
                    // where y grows downward.
                    slot.points.add(PointF(0.0F, 1.0F))
                    // The path is assigned to the slot before buildShape fills it, so the slot
                    // holds the filled object.
                    CollageShapes.buildShape(Path().also { slot.cutoutPath = it }, 512.0F, 0.0F)
                    // Relative to slot 0's own bound, the cutoutBound 0..1 covers the whole slot,
                    // that is, the top half of the collage.
                    slot.cutoutBound = RectF(0.0F, 0.0F, 1.0F, 1.0F)
                    slot.hasCutout = true
                    // appendSlot is given the list and the finished slot, and returns the next
                    // PhotoSlot to fill. In this branch only the final slot is passed to add, so
                    // an inserted slot should follow the same chain.
                    val slot1 = SlotBuilder.appendSlot(item.photoItemList, slot)
                    slot1.fitType = 1
                    slot1.index = 1
                    // Slot 1 takes the bottom half, from y 0.5 to 1.
                    slot1.bound.set(0.0F, 0.5F, 1.0F, 1.0F)
                    SlotBuilder.addPoint(0.0F, 0.0F, slot1.points)
                    SlotBuilder.addPoint(1.0F, 0.0F, slot1.points)
                    SlotBuilder.addPoint(1.0F, 1.0F, slot1.points)
                    slot1.points.add(PointF(0.0F, 1.0F))
                    CollageShapes.buildShape(Path().also { slot1.cutoutPath = it }, 512.0F, 0.0F)
                    // As with slot 0, the cutout spans slot 1's whole bound, here the bottom half
                    // of the collage.
                    slot1.cutoutBound = RectF(0.0F, 0.0F, 1.0F, 1.0F)
                    slot1.hasCutout = true
                    val slot2 = SlotBuilder.appendSlot(item.photoItemList, slot1)
                    slot2.index = 2
                    slot2.fitType = 1
                    // Slot 2 overlaps the lower half of slot 0 and the upper half of slot 1 across
                    // the band 0.25..0.75.
                    slot2.bound.set(0.0F, 0.25F, 1.0F, 0.75F)
                    // Slot 2's shape comes from the same buildShape call, with the same 512.0F and
                    // 0.0F arguments used for the two slots above.
                    CollageShapes.buildShape(Path().also { slot2.cutoutPath = it }, 512.0F, 0.0F)
                    // Relative to slot 2's own bound, which runs from 0.25 to 0.75, y 0.25..0.75
                    // is absolute 0.375..0.625. For example, 0.25 + 0.25 * 0.5 = 0.375. That is
                    // the middle half of the overlap band.
                    slot2.cutoutBound = RectF(0.0F, 0.25F, 1.0F, 0.75F)
                    slot2.hasCutout = true
                    // Of the three cutouts in this template, only slot 2's is flagged as centred.
                    slot2.cutoutCentered = true
                    // Slot 2 is added last, after slots 0 and 1, so it is the final entry in the
                    // list.
                    item.photoItemList.add(slot2)
                    item
                }
                "collage_3_3.png" -> {
                    val item = TemplateItem()
                    item.frameType = 0
                    item.photoItemList = ArrayList()
                    item.preview = "assets://frame/" + "collage_3_3.png"
                    item.title = "collage_3_3.png"
                    val slot = PhotoSlot()
                    slot.index = 0
                    // Slots 0 and 1 set shapeType to 1, while the centre diamond keeps the
                    // PhotoSlot default.
                    slot.shapeType = 1
                    // Slot 0 is the left half. Its seven points trace that rectangle with a notch
                    // cut into its right edge.
                    slot.bound.set(0.0F, 0.0F, 0.5F, 1.0F)
                    SlotBuilder.addPoint(0.0F, 0.0F, slot.points)
                    SlotBuilder.addPoint(1.0F, 0.0F, slot.points)
                    // Points are relative to the slot bound. (1.0, 0.25), (0.5, 0.5) and (1.0,
                    // 0.75) here are absolute (0.5, 0.25), (0.25, 0.5) and (0.5, 0.75), the top,
                    // left and bottom corners of slot 2's diamond, so the shapes meet without
                    // gaps.
                    SlotBuilder.addPoint(1.0F, 0.25F, slot.points)
                    SlotBuilder.addPoint(0.5F, 0.5F, slot.points)
                    SlotBuilder.addPoint(1.0F, 0.75F, slot.points)
                    SlotBuilder.addPoint(1.0F, 1.0F, slot.points)
                    SlotBuilder.addPoint(0.0F, 1.0F, slot.points)
                    // Slot 1 is chained from slot 0 through appendSlot, just as slot 2 is chained
                    // from slot 1 below.
                    val slot1 = SlotBuilder.appendSlot(item.photoItemList, slot)
                    slot1.index = 1
                    slot1.shapeType = 1
                    // Slot 1 is the right half, x 0.5 to 1, and mirrors slot 0.
                    slot1.bound.set(0.5F, 0.0F, 1.0F, 1.0F)
                    // Slot 1's outline runs clockwise around its corners first and then back up
                    // its left edge through the notch. Its notch points therefore come last,
                    // ordered bottom to top.
                    SlotBuilder.addPoint(0.0F, 0.0F, slot1.points)
                    SlotBuilder.addPoint(1.0F, 0.0F, slot1.points)
                    SlotBuilder.addPoint(1.0F, 1.0F, slot1.points)
                    SlotBuilder.addPoint(0.0F, 1.0F, slot1.points)
                    // (0.0, 0.75) in this bound is absolute (0.5, 0.75), the diamond's bottom
                    // corner, so the notch starts where slot 0's notch ends.
                    SlotBuilder.addPoint(0.0F, 0.75F, slot1.points)
                    // (0.5, 0.5) in this bound is absolute (0.75, 0.5), the diamond's right
                    // corner.
                    SlotBuilder.addPoint(0.5F, 0.5F, slot1.points)
                    // (0.0, 0.25) is absolute (0.5, 0.25), the diamond's top corner, which closes
                    // the notch.
                    SlotBuilder.addPoint(0.0F, 0.25F, slot1.points)
                    val slot2 = SlotBuilder.appendSlot(item.photoItemList, slot1)
                    slot2.index = 2
                    // The centre square runs from 0.25 to 0.75 on both axes, so the diamond's
                    // corners land on the notch points of slots 0 and 1.
                    slot2.bound.set(0.25F, 0.25F, 0.75F, 0.75F)
                    // The diamond's corners are the edge midpoints of the centre square
                    // 0.25..0.75.
                    SlotBuilder.addPoint(0.5F, 0.0F, slot2.points)
                    SlotBuilder.addPoint(1.0F, 0.5F, slot2.points)
                    SlotBuilder.addPoint(0.5F, 1.0F, slot2.points)
                    SlotBuilder.addPoint(0.0F, 0.5F, slot2.points)
                    // Only the diamond is passed to add here; the two halves are given only to
                    // appendSlot.
                    item.photoItemList.add(slot2)
                    item
                }
                "collage_3_4.png" -> {
                    // This branch uses createTemplate for the header, unlike the inline headers in
                    // the neighbouring branches.
                    val item = createTemplate("collage_3_4.png")
                    val slot = PhotoSlot()
                    slot.index = 0
                    slot.bound.set(0.0F, 0.0F, 1.0F, 0.5F)
                    SlotBuilder.addPoint(0.0F, 0.0F, slot.points)
                    SlotBuilder.addPoint(1.0F, 0.0F, slot.points)
                    SlotBuilder.addPoint(1.0F, 1.0F, slot.points)
                    slot.points.add(PointF(0.0F, 1.0F))
                    // createHeartPath builds a new Path on every call, so slot 0, slot 1 and slot
                    // 2 each hold their own path object.
                    slot.edgePath = createHeartPath()
                    // edgeBound may extend past 0..1. Here y 0.5..1.5 on a bound spanning 0..0.5
                    // is absolute 0.25..0.75, the band slot 2 occupies.
                    slot.edgeBound = RectF(0.25F, 0.5F, 0.75F, 1.5F)
                    slot.edgeVertical = true
                    // slots is the same list object as item.photoItemList, so appendSlot and the
                    // final add both fill the template's own list.
                    val slots = item.photoItemList
                    val slot1 = SlotBuilder.appendSlot(slots, slot)
                    slot1.index = 1
                    slot1.bound.set(0.0F, 0.5F, 1.0F, 1.0F)
                    SlotBuilder.addPoint(0.0F, 0.0F, slot1.points)
                    SlotBuilder.addPoint(1.0F, 0.0F, slot1.points)
                    SlotBuilder.addPoint(1.0F, 1.0F, slot1.points)
                    slot1.points.add(PointF(0.0F, 1.0F))
                    // A second, separate heart path is made for slot 1's edge rather than reusing
                    // slot 0's object.
                    slot1.edgePath = createHeartPath()
                    // Here y -0.5..0.5 on a bound starting at 0.5 also maps to absolute
                    // 0.25..0.75, so both edges trace the same heart.
                    slot1.edgeBound = RectF(0.25F, -0.5F, 0.75F, 0.5F)
                    slot1.edgeVertical = true
                    val slot2 = SlotBuilder.appendSlot(slots, slot1)
                    slot2.index = 2
                    slot2.bound.set(0.0F, 0.25F, 1.0F, 0.75F)
                    // The cutout uses the same heart outline that the two edge paths use.
                    slot2.cutoutPath = createHeartPath()
                    // cutoutBound 0..1 makes the heart fill slot 2's whole bound, which in
                    // absolute terms is the full width and y 0.25..0.75.
                    slot2.cutoutBound = RectF(0.0F, 0.0F, 1.0F, 1.0F)
                    // This is the only slot in these inline templates that sets cutoutOverlay.
                    slot2.cutoutOverlay = true
                    slot2.hasCutout = true
                    slots.add(slot2)
                    item
                }
                "collage_3_5.png" -> {
                    val item = TemplateItem()
                    item.frameType = 0
                    item.photoItemList = ArrayList()
                    item.preview = "assets://frame/" + "collage_3_5.png"
                    item.title = "collage_3_5.png"
                    val slot = PhotoSlot()
                    slot.index = 0
                    // Slot 0 is the top-left quarter, slot 1 the full right half and slot 2 the
                    // bottom-left quarter.
                    slot.bound.set(0.0F, 0.0F, 0.5F, 0.5F)
                    SlotBuilder.addPoint(0.0F, 0.0F, slot.points)
                    SlotBuilder.addPoint(1.0F, 0.0F, slot.points)
                    SlotBuilder.addPoint(1.0F, 1.0F, slot.points)
                    SlotBuilder.addPoint(0.0F, 1.0F, slot.points)
                    val slot1 = SlotBuilder.appendSlot(item.photoItemList, slot)
                    slot1.index = 1
                    // Slot 1 is the full right half, so index order runs top-left, right,
                    // bottom-left rather than row by row.
                    slot1.bound.set(0.5F, 0.0F, 1.0F, 1.0F)
                    SlotBuilder.addPoint(0.0F, 0.0F, slot1.points)
                    SlotBuilder.addPoint(1.0F, 0.0F, slot1.points)
                    SlotBuilder.addPoint(1.0F, 1.0F, slot1.points)
                    SlotBuilder.addPoint(0.0F, 1.0F, slot1.points)
                    // Slot 2 is chained from slot 1 and added explicitly, while slots 0 and 1 go
                    // only through appendSlot.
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
                    val item = TemplateItem()
                    item.frameType = 0
                    // list is the same object as item.photoItemList, so adding through list fills
                    // the template.
                    val list = ArrayList<PhotoSlot>()
                    item.photoItemList = list
                    item.preview = "assets://frame/" + "collage_3_6.png"
                    item.title = "collage_3_6.png"
                    val slot = PhotoSlot()
                    slot.index = 0
                    // All three slots in this template set shapeType 3 and fitType 1.
                    slot.shapeType = 3
                    slot.fitType = 1
                    slot.bound.set(0.0F, 0.0F, 0.5F, 1.0F)
                    SlotBuilder.addPoint(0.0F, 0.0F, slot.points)
                    SlotBuilder.addPoint(1.0F, 0.0F, slot.points)
                    SlotBuilder.addPoint(1.0F, 1.0F, slot.points)
                    slot.points.add(PointF(0.0F, 1.0F))
                    // Slot 0's edge shape comes from buildShape with the same 512.0F and 0.0F
                    // arguments that slot 2's cutout uses below.
                    CollageShapes.buildShape(Path().also { slot.edgePath = it }, 512.0F, 0.0F)
                    // x 0.5..1.5 on a bound spanning 0..0.5 is absolute 0.25..0.75, matching slot
                    // 2's bound, and y 0.25..0.75 matches slot 2's cutoutBound.
                    slot.edgeBound = RectF(0.5F, 0.25F, 1.5F, 0.75F)
                    slot.edgeHorizontal = true
                    val slot1 = SlotBuilder.appendSlot(list, slot)
                    slot1.shapeType = 3
                    slot1.fitType = 1
                    slot1.index = 1
                    // Slot 1 is the right half. Its edge uses the same shape call as slot 0, with
                    // the mirrored bound below.
                    slot1.bound.set(0.5F, 0.0F, 1.0F, 1.0F)
                    SlotBuilder.addPoint(0.0F, 0.0F, slot1.points)
                    SlotBuilder.addPoint(1.0F, 0.0F, slot1.points)
                    SlotBuilder.addPoint(1.0F, 1.0F, slot1.points)
                    slot1.points.add(PointF(0.0F, 1.0F))
                    CollageShapes.buildShape(Path().also { slot1.edgePath = it }, 512.0F, 0.0F)
                    // x -0.5..0.5 on a bound starting at 0.5 is also absolute 0.25..0.75.
                    slot1.edgeBound = RectF(-0.5F, 0.25F, 0.5F, 0.75F)
                    slot1.edgeHorizontal = true
                    val slot2 = SlotBuilder.appendSlot(list, slot1)
                    slot2.index = 2
                    slot2.shapeType = 3
                    slot2.fitType = 1
                    // Slot 2 is the full-height middle column, x 0.25 to 0.75, so it overlaps the
                    // inner halves of both side slots.
                    slot2.bound.set(0.25F, 0.0F, 0.75F, 1.0F)
                    // The cutout is built by the same buildShape call as the two edges, so all
                    // three come from one shape definition.
                    CollageShapes.buildShape(Path().also { slot2.cutoutPath = it }, 512.0F, 0.0F)
                    // Against slot 2's full-height bound, y 0.25..0.75 is the same absolute band
                    // as the two edgeBounds.
                    slot2.cutoutBound = RectF(0.0F, 0.25F, 1.0F, 0.75F)
                    slot2.hasCutout = true
                    list.add(slot2)
                    item
                }
                "collage_3_7.png" -> {
                    val item = TemplateItem()
                    item.frameType = 0
                    val list = ArrayList<PhotoSlot>()
                    item.photoItemList = list
                    item.preview = "assets://frame/" + "collage_3_7.png"
                    item.title = "collage_3_7.png"
                    val slot = PhotoSlot()
                    slot.index = 0
                    // 0.3333 must be the same literal in all three bounds so the column and row
                    // edges coincide exactly.
                    slot.bound.set(0.0F, 0.0F, 0.3333F, 0.5F)
                    SlotBuilder.addPoint(0.0F, 0.0F, slot.points)
                    SlotBuilder.addPoint(1.0F, 0.0F, slot.points)
                    SlotBuilder.addPoint(1.0F, 1.0F, slot.points)
                    slot.points.add(PointF(0.0F, 1.0F))
                    // This branch creates each PhotoSlot directly and adds it at once, with no
                    // appendSlot chain. List order is therefore creation order: top-left,
                    // bottom-left, right.
                    list.add(slot)
                    val slot1 = PhotoSlot()
                    slot1.index = 1
                    // The bottom-left slot shares the 0.5 row edge with slot 0 and the 0.3333
                    // column edge with slot 2.
                    slot1.bound.set(0.0F, 0.5F, 0.3333F, 1.0F)
                    SlotBuilder.addPoint(0.0F, 0.0F, slot1.points)
                    SlotBuilder.addPoint(1.0F, 0.0F, slot1.points)
                    SlotBuilder.addPoint(1.0F, 1.0F, slot1.points)
                    slot1.points.add(PointF(0.0F, 1.0F))
                    list.add(slot1)
                    val slot2 = PhotoSlot()
                    slot2.index = 2
                    // The right slot spans 1 - 0.3333 = 0.6667 of the width, twice the width of
                    // the left column.
                    slot2.bound.set(0.3333F, 0.0F, 1.0F, 1.0F)
                    SlotBuilder.addPoint(0.0F, 0.0F, slot2.points)
                    SlotBuilder.addPoint(1.0F, 0.0F, slot2.points)
                    SlotBuilder.addPoint(1.0F, 1.0F, slot2.points)
                    slot2.points.add(PointF(0.0F, 1.0F))
                    // All three slots here are added with add, so the list holds exactly the three
                    // slots built in this branch.
                    list.add(slot2)
                    item
                }
                "collage_3_8.png" -> {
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
                    // The same direction value is passed to all three addCircle calls in this
                    // branch.
                    val direction = Path.Direction.CCW
                    // Radius 256 centred at 256 fills the same 512 box that createHeartPath and
                    // buildShape use.
                    path.addCircle(256.0F, 256.0F, 256.0F, direction)
                    // These edge bounds are the same as in collage_3_6, which places slot 0's
                    // circular edge over slot 2's cutout area.
                    slot.edgeBound = RectF(0.5F, 0.25F, 1.5F, 0.75F)
                    slot.edgeHorizontal = true
                    val slot1 = SlotBuilder.appendSlot(list, slot)
                    slot1.index = 1
                    slot1.bound.set(0.5F, 0.0F, 1.0F, 1.0F)
                    SlotBuilder.addPoint(0.0F, 0.0F, slot1.points)
                    SlotBuilder.addPoint(1.0F, 0.0F, slot1.points)
                    SlotBuilder.addPoint(1.0F, 1.0F, slot1.points)
                    slot1.points.add(PointF(0.0F, 1.0F))
                    // Slot 1 gets its own new circle Path. Only the direction value is shared with
                    // slot 0.
                    Path().also { slot1.edgePath = it }.addCircle(256.0F, 256.0F, 256.0F, direction)
                    // x -0.5..0.5 on a bound that starts at 0.5 is absolute 0.25..0.75, the same
                    // band as slot 0's edge.
                    slot1.edgeBound = RectF(-0.5F, 0.25F, 0.5F, 0.75F)
                    slot1.edgeHorizontal = true
                    val slot2 = SlotBuilder.appendSlot(list, slot1)
                    slot2.index = 2
                    // Only the middle slot sets shapeType, here to 4.
                    slot2.shapeType = 4
                    slot2.bound.set(0.25F, 0.0F, 0.75F, 1.0F)
                    Path().also { slot2.cutoutPath = it }.addCircle(256.0F, 256.0F, 256.0F, direction)
                    // In absolute terms this is x 0.25..0.75 and y 0.25..0.75. On a square collage
                    // the circle cutout's box is therefore 0.5 by 0.5, and the circle stays round.
                    slot2.cutoutBound = RectF(0.0F, 0.25F, 1.0F, 0.75F)
                    slot2.hasCutout = true
                    list.add(slot2)
                    item
                }
                "collage_3_9.png" -> {
                    val item = TemplateItem()
                    item.frameType = 0
                    val list = ArrayList<PhotoSlot>()
                    item.photoItemList = list
                    item.preview = "assets://frame/" + "collage_3_9.png"
                    item.title = "collage_3_9.png"
                    val slot = PhotoSlot()
                    slot.index = 0
                    // 0.6667 must likewise match in both left-column bounds.
                    slot.bound.set(0.0F, 0.0F, 0.5F, 0.6667F)
                    SlotBuilder.addPoint(0.0F, 0.0F, slot.points)
                    SlotBuilder.addPoint(1.0F, 0.0F, slot.points)
                    SlotBuilder.addPoint(1.0F, 1.0F, slot.points)
                    slot.points.add(PointF(0.0F, 1.0F))
                    list.add(slot)
                    val slot1 = PhotoSlot()
                    slot1.index = 1
                    // Slot 1 starts exactly where slot 0 ends, so the left column has no gap or
                    // overlap.
                    slot1.bound.set(0.0F, 0.6667F, 0.5F, 1.0F)
                    SlotBuilder.addPoint(0.0F, 0.0F, slot1.points)
                    SlotBuilder.addPoint(1.0F, 0.0F, slot1.points)
                    SlotBuilder.addPoint(1.0F, 1.0F, slot1.points)
                    slot1.points.add(PointF(0.0F, 1.0F))
                    list.add(slot1)
                    val slot2 = PhotoSlot()
                    slot2.index = 2
                    // The right slot is the full-height right half, so all three slots together
                    // cover the collage once.
                    slot2.bound.set(0.5F, 0.0F, 1.0F, 1.0F)
                    SlotBuilder.addPoint(0.0F, 0.0F, slot2.points)
                    SlotBuilder.addPoint(1.0F, 0.0F, slot2.points)
                    SlotBuilder.addPoint(1.0F, 1.0F, slot2.points)
                    slot2.points.add(PointF(0.0F, 1.0F))
                    list.add(slot2)
                    // As in collage_3_7, each slot was added right after it was built, so the list
                    // is ordered top-left, bottom-left, right.
                    item
                }
                else -> null
            }
        }

        /**
         * Returns a newline-separated dump of the codec's support for mimeType and format.
         * getCapabilitiesForType throws IllegalArgumentException when the codec lacks the MIME
         * type, and that case yields a single line naming the codec.
         */
        fun describeCodecSupport(mimeType: String, codec: MediaCodec, format: MediaFormat): String {
            // One builder collects the whole report, so a failure partway through keeps whatever
            // lines were already appended.
            val builder = StringBuilder()
            try {
                val capabilitiesForType = codec.codecInfo.getCapabilitiesForType(mimeType)
                // check throws IllegalStateException, which the catch below does not handle. A
                // null capabilities result would therefore reach the caller instead of producing a
                // line.
                check(capabilitiesForType != null)
                appendCapabilities(builder, capabilitiesForType, format)
            } catch (e: IllegalArgumentException) {
                // The fallback line gives the codec's name and the MIME type that was asked for,
                // followed by a newline like every other line in the report.
                builder.append("[" + codec.name + "] does not support mime " + mimeType)
                builder.append("\n")
            }
            // When the MIME type is supported, the string holds only the lines that
            // appendCapabilities wrote.
            return builder.toString()
        }

        /**
         * Appends one "[Group] name = value" line per capability. A query that needs a value from
         * format is replaced by an explanatory line when the key is absent.
         */
        fun appendCapabilities(
            builder: StringBuilder,
            capabilities: MediaCodecInfo.CodecCapabilities,
            format: MediaFormat,
        ) {
            // A ClassCastException from isFormatSupported is reported as false and the dump goes
            // on. Any other exception leaves this method and ends the report.
            try {
                builder.append("[CodecCaps] isFormatSupported = " + capabilities.isFormatSupported(format))
                builder.append("\n")
            } catch (e: ClassCastException) {
                // This fallback line has no spaces around =, unlike the success line, so a text
                // search must allow for both forms.
                builder.append("[CodecCaps] isFormatSupported=false")
                builder.append("\n")
            }
            builder.append("[CodecCaps] getDefaultFormat = " + capabilities.defaultFormat)
            builder.append("\n")
            val profileLevels = capabilities.profileLevels
            // frameRate is declared here but only set and read inside the video block. It starts
            // at 0, which means no usable rate.
            var frameRate = 0
            if (profileLevels != null) {
                // levelsBuilder starts with the opening bracket. The joined entries and the
                // closing bracket are added when the line is written, so two entries print as
                // "[{level=1, profile=2}, null]".
                val levelsBuilder = StringBuilder("[")
                val levels = ArrayList<String>()
                // A null entry prints as "null" and any other entry as "{level=L, profile=P}".
                for (level in capabilities.profileLevels) {
                    levels.add(
                        if (level == null) "null"
                        else String.format("{level=%d, profile=%d}", level.level, level.profile)
                    )
                }
                // TextUtils.join puts ", " between entries. An empty profileLevels array prints as
                // "[]".
                builder.append("[CodecCaps] profileLevels = " + levelsBuilder.append(TextUtils.join(", ", levels)).append("]"))
                builder.append("\n")
            }
            // Arrays.toString prints the int array in brackets, such as "[19, 21]". The line is
            // skipped when the array is null.
            if (capabilities.colorFormats != null) {
                builder.append("[CodecCaps] colorFormats = " + Arrays.toString(capabilities.colorFormats))
                builder.append("\n")
            }
            val videoCapabilities = capabilities.videoCapabilities
            if (videoCapabilities != null) {
                // Range values print through their toString, with lower and upper bounds in
                // brackets.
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
                // hasSize is the single gate for every query that needs a width and a height from
                // format.
                var hasSize = false
                try {
                    // MediaFormat.getInteger throws NullPointerException for a missing key. width
                    // and height are then reset, and hasSize stays false, which skips every
                    // size-dependent line below.
                    width = format.getInteger("width")
                    height = format.getInteger("height")
                    // require throws IllegalArgumentException for a zero or negative size. That
                    // lands in the second catch and is reported like a missing key. For example,
                    // width 1920 with height 0 prints the message and none of the size lines.
                    require(width > 0 && height > 0)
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
                    // Each size query has its own try, so an unsupported width still lets the
                    // height and isSizeSupported lines print.
                    try {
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
                    // isSizeSupported returns a boolean and is not wrapped. It runs for any
                    // positive width and height that reach this point.
                    builder.append("[VideoCaps] isSizeSupported for " + width + "x" + height + " = " +
                        videoCapabilities.isSizeSupported(width, height))
                    builder.append("\n")
                }
                // The general frame-rate range prints whether or not format holds a size or a
                // rate.
                builder.append("[VideoCaps] getSupportedFrameRates = " + videoCapabilities.supportedFrameRates)
                builder.append("\n")
                try {
                    // frameRate stays 0 unless the format holds a positive frame rate, and only a
                    // positive rate enables the areSizeAndRateSupported line.
                    val formatFrameRate = format.getInteger("frame-rate")
                    // A zero or negative frame rate is rejected here and reported the same way as
                    // a missing key, so frameRate stays 0.
                    require(formatFrameRate > 0)
                    frameRate = formatFrameRate
                } catch (e: NullPointerException) {
                    builder.append("[VideoCaps] mediaFormat does not contain frame rate")
                    builder.append("\n")
                } catch (e: IllegalArgumentException) {
                    builder.append("[VideoCaps] mediaFormat does not contain frame rate")
                    builder.append("\n")
                }
                // The per-size frame-rate range needs only the size, not a frame rate from format.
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
                // Both a size and a positive rate are needed. For 1280x720 at 30 the line reads
                // "areSizeAndRateSupported for 1280x720, 30 = " followed by the result.
                if (hasSize && frameRate > 0) {
                    builder.append("[VideoCaps] areSizeAndRateSupported for " + width + "x" + height + ", " +
                        frameRate + " = " +
                        videoCapabilities.areSizeAndRateSupported(width, height, frameRate.toDouble()))
                    builder.append("\n")
                }
            }
            val audioCapabilities = capabilities.audioCapabilities
            // The audio section is independent of the video one. A codec may have either, both or
            // neither, and each is written only when present.
            if (audioCapabilities != null) {
                builder.append("[AudioCaps] getBitrateRange = " + audioCapabilities.bitrateRange)
                builder.append("\n")
                // The maximum input channel count is printed on every API level, while the minimum
                // and the ranges below need API 31.
                builder.append("[AudioCaps] getMaxInputChannelCount = " + audioCapabilities.maxInputChannelCount)
                builder.append("\n")
                // getMinInputChannelCount and getInputChannelCountRanges exist from API 31, and
                // getQualityRange from API 28. Older devices omit those lines.
                if (Build.VERSION.SDK_INT >= 31) {
                    builder.append("[AudioCaps] getMinInputChannelCount = " +
                        audioCapabilities.minInputChannelCount)
                    builder.append("\n")
                    builder.append("[AudioCaps] getInputChannelCountRanges = " +
                        Arrays.toString(audioCapabilities.inputChannelCountRanges))
                    builder.append("\n")
                }
                // Arrays.toString prints each range through its toString, so the result is a
                // bracketed list of bracketed ranges.
                builder.append("[AudioCaps] getSupportedSampleRateRanges = " +
                    Arrays.toString(audioCapabilities.supportedSampleRateRanges))
                builder.append("\n")
                builder.append("[AudioCaps] getSupportedSampleRates = " +
                    Arrays.toString(audioCapabilities.supportedSampleRates))
                builder.append("\n")
                // Unlike the video fields, the sample rate is not range-checked; whatever integer
                // format holds is passed to isSampleRateSupported.
                try {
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
            // The encoder section prints only for encoders, since encoderCapabilities is null
            // otherwise.
            if (encoderCapabilities != null) {
                builder.append("[EncoderCaps] getComplexityRange = " + encoderCapabilities.complexityRange)
                builder.append("\n")
                if (Build.VERSION.SDK_INT >= 28) {
                    builder.append("[EncoderCaps] getQualityRange = " +
                        encoderCapabilities.qualityRange)
                    builder.append("\n")
                }
                // The bitrate-mode key is read inside the call, so a missing key throws before
                // isBitrateModeSupported runs and the explanatory line is written instead.
                try {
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
            // The explicit class target means only GalbeRioMainActivity can receive this intent.
            val intent = Intent(activity, GalbeRioMainActivity::class.java)
            // Assigning flags makes NEW_TASK the only flag on this new intent.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra(ConfigKeys.EXTRA_KEY, configKeys)
            // The receiving activity must read the project id and remote keys under these exact
            // literal strings.
            intent.putExtra("KEY_PROJECT_ID", projectId)
            intent.putExtra("KEY_REMOTE_KEYS", remoteKeys)
            // The intent is only built here; starting it is left to the caller.
            return intent
        }
    }
}
