/*
 * Keeps six untyped fields that each method reads as a different type, so callers must fill them
 * to suit the method they call. build checks them and packs them into an AudioEncoderConfig. draw
 * paints every OverlayMark in marks, then may add a preview above one selected mark: a crop of
 * FaceFilter.w masked to the shape of bitmap, with two overlay bitmaps on top. saveToPreferences
 * writes the session values, and optional LinkInfo, to default shared preferences.
 */
package app.overlay

import admost.sdk.base.a_2
import encoder.AudioEncoderConfig
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.preference.PreferenceManager
import android.util.Log
import app.deeplink.LinkInfo
import com.facebook.i_2
import com.lib.module.transformationaging.utils.FaceFilter
import java.util.ArrayList
import java.util.UUID
import markers.OverlayMark

class SessionTracker {


    /**
     * Set to a random UUID by the primary constructor and saved as a UUID string; build reads it
     * as Int, and draw as the frame bitmap of the preview.
     */
    @JvmField
    var sessionId: Any? = null
    /**
     * Read as a Long by saveToPreferences and as the String mime type by build.
     */
    @JvmField
    var sessionStartTime: Any? = null
    /**
     * Read as a Long by saveToPreferences, as the Int profile by build, and by draw as a Bitmap
     * centred on the frame.
     */
    @JvmField
    var sessionEndTime: Any? = null
    /**
     * In draw, the index into marks of the mark that gets a preview, with -1 meaning none; build
     * treats 0 as missing.
     */
    @JvmField
    var interruptionCount = 0
    /**
     * In draw, the mask whose size and alpha set the preview; in build, an Int.
     */
    @JvmField
    var bitmap: Any? = null
    /**
     * Must be an ArrayList<OverlayMark> for addMark, getMark and draw, but build reads it as Int
     * and saveToPreferences as a nullable LinkInfo.
     */
    @JvmField
    var marks: Any? = null

    /**
     * Leaves bitmap and marks null, so addMark, getMark and draw fail their casts until marks is
     * given a list.
     */
    constructor(sessionStartTime: Long?, sessionEndTime: Long?) {
        this.sessionId = UUID.randomUUID()
        this.sessionStartTime = sessionStartTime
        this.sessionEndTime = sessionEndTime
    }

    /**
     * Leaves every reference field null and interruptionCount at 0.
     */
    constructor()

     fun addMark(mark: OverlayMark) {
        (marks as ArrayList<OverlayMark>).add(mark)
    }

    /**
     * Gathers a label for each missing value, appending the first two directly and the rest
     * through a_2.D; if only sessionEndTime is null, it throws "Missing required properties:
     * profile".
     */
    fun build(): AudioEncoderConfig {
        var string = ""
        if (sessionStartTime == null) {
            string += " mimeType"
        }
        if (sessionEndTime == null) {
            string += " profile"
        }
        if (interruptionCount == 0) {
            string = a_2.D(string, " inputTimebase")
        }
        if (bitmap == null) {
            string = a_2.D(string, " bitrate")
        }
        if (sessionId == null) {
            string = a_2.D(string, " sampleRate")
        }
        if (marks == null) {
            string = a_2.D(string, " channelCount")
        }
        if (!string.isEmpty()) {
            throw java.lang.IllegalStateException("Missing required properties:" + string)
        }
        // Each cast throws ClassCastException if the field holds another type.
        val audioEncoderConfig = AudioEncoderConfig(
            sessionStartTime as String?,
            sessionEndTime as Int,
            interruptionCount,
            bitmap as Int,
            sessionId as Int,
            marks as Int
        )
        // The config is built before this check, so a mime of "audio/mp4a-latm" with profile -1
        // still reaches the constructor before require throws IllegalArgumentException.
        require(!("audio/mp4a-latm" == sessionStartTime as String && sessionEndTime as Int == -1)) { "Encoder mime set to AAC, but no AAC profile was provided." }
        return audioEncoderConfig
    }

    /**
     * An index at or beyond the size gives null; a negative index still throws.
     */
    fun getMark(i: Int): OverlayMark? {
        return if (i < (marks as ArrayList<OverlayMark>).size) {
            (marks as ArrayList<OverlayMark>)[i]
        } else null
    }

    fun draw(canvas: Canvas) {
        var i = 0
        while (i < (marks as ArrayList<OverlayMark>).size) {

            Log.d("check", "mark count ${(marks as ArrayList<OverlayMark>).size}")
            var mark = (marks as ArrayList<OverlayMark>)[i]
            // save and restore keep each mark's rotation from reaching the next mark; the angle is
            // 0, so the canvas is unchanged.
            canvas.save()

            var rotationScale = 0.0f

            canvas.rotate(rotationScale, mark.x, mark.y)
            Paint().isAntiAlias = true

            // Centres the bitmap on the mark: a 40x20 bitmap at (100, 80) is drawn from (80, 70).
            canvas.drawBitmap(
                mark.bitmap,
                mark.x - mark.bitmap.width / 2.0f,
                mark.y - mark.bitmap.height / 2.0f,
                null
            )

            canvas.restore()
            i++
        }


        // The preview needs both bitmap and sessionId, and interruptionCount must be a valid index
        // into marks.
        if ((interruptionCount != -1) && (interruptionCount != -1)) {
            if (bitmap != null && sessionId != null) {
                var eyeX = (marks as ArrayList<OverlayMark>)[interruptionCount].x
                var eyeY = (marks as ArrayList<OverlayMark>)[interruptionCount].y

                // Preview of the face area under the selected mark, clipped to the shape of bitmap
                var g = Bitmap.createBitmap((bitmap as Bitmap).width, (bitmap as Bitmap).height, Bitmap.Config.ARGB_8888)

                val c2 = Canvas(g)
                val p = Paint()
                p.isAntiAlias = true

                // The mask is drawn first, so SRC_IN on p then keeps only the crop pixels that
                // fall where the mask is opaque.
                c2.drawBitmap(bitmap as Bitmap, 0f, 0f, p)

                val mode = PorterDuff.Mode.SRC_IN


                p.xfermode = PorterDuffXfermode(mode)

                val src = Rect(
                    ((marks as ArrayList<OverlayMark>)[interruptionCount].x - ((bitmap as Bitmap).width / 2.0f)).toInt(),
                    ((marks as ArrayList<OverlayMark>)[interruptionCount].y + ((bitmap as Bitmap).height / 2.0f)).toInt(),
                    ((marks as ArrayList<OverlayMark>)[interruptionCount].x + ((bitmap as Bitmap).width / 2.0f)).toInt(),
                    ((marks as ArrayList<OverlayMark>)[interruptionCount].y - ((bitmap as Bitmap).height / 2.0f)).toInt()
                )

                val dst = RectF(0f, 0f, (bitmap as Bitmap).width.toFloat(), (bitmap as Bitmap).height.toFloat())


                // Top-left corner of a mask-sized box centred on the mark, clamped at 0: eyeX 30
                // with a 100-wide mask gives -20, so left becomes 0.
                val left =
                    if ((eyeX - ((bitmap as Bitmap).width / 2.0f)).toInt() > 0) (eyeX - ((bitmap as Bitmap).width / 2.0f)).toInt() else 0
                val top =
                    if ((eyeY - ((bitmap as Bitmap).height / 2.0f)).toInt() > 0) (eyeY - ((bitmap as Bitmap).height / 2.0f)).toInt() else 0

                // Trims the box to the bounds of FaceFilter.w: with a 500-wide source, left 450
                // and a 100-wide mask, width is 50.
                val width =
                    if ((bitmap as Bitmap).width + left > FaceFilter.w.width) FaceFilter.w.width - left else (bitmap as Bitmap).width
                val height = if ((bitmap as Bitmap).height + top > FaceFilter.w.height) FaceFilter.w.height - top else (bitmap as Bitmap).height


                // Nothing is cropped when the box lies wholly outside the source.
                if (width > 0 && height > 0) {

                    if (eyeX - ((bitmap as Bitmap).width / 2.0f) > 0) {

                        val ft = Bitmap.createBitmap(
                            FaceFilter.w,
                            left,
                            top,
                            width,
                            height
                        )


                        c2.drawBitmap(ft, 0f, 0f, p)
                    } else {

                        val ft = Bitmap.createBitmap(
                            FaceFilter.w,
                            left,
                            top,
                            (eyeX + ((bitmap as Bitmap).width / 2.0f)).toInt(),
                            height
                        )

                        c2.drawBitmap(
                            ft,
                            (((bitmap as Bitmap).width / 2.0f) - eyeX).toInt().toFloat(),
                            0f,
                            p
                        )
                    }
                }
                // Drawn with a null paint, so these overlays skip the SRC_IN mask; a 100x100 frame
                // and a 60x40 overlay put the overlay at (20, 30).
                c2.drawBitmap(sessionId as Bitmap, 0.0f, 0.0f, null)
                c2.drawBitmap(
                    sessionEndTime as Bitmap,
                    (((sessionId as Bitmap).width - (sessionEndTime as Bitmap).width) / 2.0f),
                   (((sessionId as Bitmap).height - (sessionEndTime as Bitmap).height) / 2.0f),
                    null
                )
                // Centres the preview horizontally on the mark, with its bottom edge at the top of
                // the mark's drawn bitmap.
                canvas.drawBitmap(
                    g,
                    eyeX - ((bitmap as Bitmap).width / 2.0f),
                    eyeY - ((bitmap as Bitmap).height)-((marks as ArrayList<OverlayMark>)[interruptionCount].bitmap.height/2),

                    null
                )
            }

        }
    }


    /**
     * Uses the default preferences of the context that i_2.a() returns; a null start or end time
     * is stored as 0.
     */
    fun saveToPreferences() {
        val edit =
            PreferenceManager.getDefaultSharedPreferences(i_2.a()).edit()
        var j = 0L
        edit.putLong(
            "com.facebook.appevents.SessionInfo.sessionStartTime",
            (sessionStartTime as Long?) ?: 0L
        )
        if ((sessionEndTime as Long?) != null) {
            j = sessionEndTime as Long
        }
        edit.putLong(
            "com.facebook.appevents.SessionInfo.sessionEndTime",
            j
        )
        edit.putInt(
            "com.facebook.appevents.SessionInfo.interruptionCount",
            interruptionCount
        )
        // A null sessionId throws here, after the earlier puts but before apply.
        edit.putString(
            "com.facebook.appevents.SessionInfo.sessionId",
            (sessionId as UUID).toString()
        )
        edit.apply()
        // Written with a second editor and its own apply, only when marks holds a LinkInfo.
        val linkInfo: LinkInfo? = marks as LinkInfo?
        if (linkInfo != null && linkInfo != null) {
            val linkInfoEdit = PreferenceManager.getDefaultSharedPreferences(i_2.a())
                .edit()
            linkInfoEdit.putString(
                "com.facebook.appevents.SourceApplicationInfo.callingApplicationPackage",
                linkInfo.label
            )
            linkInfoEdit.putBoolean(
                "com.facebook.appevents.SourceApplicationInfo.openedByApplink",
                linkInfo.applink
            )
            linkInfoEdit.apply()
        }
    }

}
