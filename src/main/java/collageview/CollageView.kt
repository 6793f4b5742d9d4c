/*
 * Renders photo slots on screen and into an export bitmap. setup must run first: it rebuilds one
 * Piece per slot from the slot's fractional bound, decoding each photo downsampled for the export
 * size and fitting it centre-crop. restoreState then overwrites per-slot values, and the
 * spaceWidth and cornerWidth setters push one value to every piece; onDraw and renderBitmap share
 * drawPieces, which works in collage pixels.
 */
package collageview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.os.Bundle
import android.view.View
import photo.PhotoSlot

/**
 * Draws a collage template: each slot's photo centre-cropped into the slot's share of the view,
 * the slots kept spaceWidth px apart (and from the border) with corners rounded by cornerWidth.
 */
class CollageView(context: Context, private val slots: List<PhotoSlot>) : View(context) {

    /** One slot's photo and how it is placed. imageMatrix fits the bitmap to the slot; scaleMatrix follows it. */
    class Piece(val slot: PhotoSlot) {
        /**
         * Null when the slot has no photo path or decoding fails; the piece then shows only its
         * background colour.
         */
        var bitmap: Bitmap? = null
        val imageMatrix = Matrix()
        val scaleMatrix = Matrix()
        var viewWidth = 0f
        var viewHeight = 0f
        var outputScale = 1f
        /**
         * Kept per piece so restoreState can give each slot its own values; the view-wide setters
         * overwrite them all.
         */
        var corner = 0f
        var space = 0f
        var backgroundColor = Color.WHITE
    }

    val pieces = ArrayList<Piece>()
    private var collageWidth = 0
    private var collageHeight = 0
    private var outputScale = 1f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    var spaceWidth = 0f
        set(value) {
            field = value
            pieces.forEach { it.space = value }
            invalidate()
        }

    var cornerWidth = 0f
        set(value) {
            field = value
            pieces.forEach { it.corner = value }
            invalidate()
        }

    /** Lays the slots out on a width x height collage whose export is outputScale times larger. */
    fun setup(outputScale: Float, space: Float, corner: Float, width: Int, height: Int) {
        this.outputScale = outputScale
        collageWidth = width
        collageHeight = height
        // Cleared first so a repeated setup does not keep pieces of an earlier layout.
        pieces.clear()
        for (slot in slots) {
            val piece = Piece(slot)
            // Example: a bound 0.5 wide on a 1000-px collage gives a 500-px piece.
            piece.viewWidth = slot.bound.width() * width
            piece.viewHeight = slot.bound.height() * height
            piece.outputScale = outputScale
            // Decoded for the export size: with outputScale 2, a 500x400 piece asks for at least
            // 1000x800 source pixels.
            piece.bitmap = slot.photoPath?.let { decode(it, piece.viewWidth * outputScale, piece.viewHeight * outputScale) }
            piece.bitmap?.let { fit(piece.imageMatrix, it, piece.viewWidth, piece.viewHeight) }
            pieces.add(piece)
        }
        // Assigned through the setters so every piece gets the values and the view redraws.
        spaceWidth = space
        cornerWidth = corner
    }

    /** Puts back what the collage screen saved per slot index. */
    fun restoreState(state: Bundle) {
        for (piece in pieces) {
            val id = piece.slot.index
            state.getFloatArray("mImageMatrix_$id")?.let { piece.imageMatrix.setValues(it) }
            state.getFloatArray("mScaleMatrix_$id")?.let { piece.scaleMatrix.setValues(it) }
            // containsKey is checked because getFloat returns 0 for an absent key, which would
            // overwrite what setup set.
            if (state.containsKey("mCorner_$id")) piece.corner = state.getFloat("mCorner_$id")
            if (state.containsKey("mSpace_$id")) piece.space = state.getFloat("mSpace_$id")
            if (state.containsKey("mBackgroundColor_$id")) piece.backgroundColor = state.getInt("mBackgroundColor_$id")
        }
        invalidate()
    }

    /** The collage drawn at its output scale. */
    fun renderBitmap(): Bitmap {
        // At least 1x1, since createBitmap rejects zero sizes, as before setup when the collage
        // size is 0.
        val bitmap = Bitmap.createBitmap(
            maxOf(1, (collageWidth * outputScale).toInt()), maxOf(1, (collageHeight * outputScale).toInt()),
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        canvas.scale(outputScale, outputScale)
        drawPieces(canvas)
        return bitmap
    }

    fun getBitmap(): Bitmap = renderBitmap()

    /** Where a piece shows: its slot's share of the collage, inset by the space (half on inner edges). */
    fun pieceRect(piece: Piece): RectF {
        // Example with space 20 on a 1000-px width: a bound 0 to 0.5 gives 20 to 490, and a
        // neighbour from 0.5 starts at 510, so inner gaps match the border.
        val b = piece.slot.bound
        val half = piece.space / 2
        return RectF(
            b.left * collageWidth + if (b.left <= 0f) piece.space else half,
            b.top * collageHeight + if (b.top <= 0f) piece.space else half,
            b.right * collageWidth - if (b.right >= 1f) piece.space else half,
            b.bottom * collageHeight - if (b.bottom >= 1f) piece.space else half
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawPieces(canvas)
    }

    private fun drawPieces(canvas: Canvas) {
        for (piece in pieces) {
            val rect = pieceRect(piece)
            canvas.save()
            // The rounded clip keeps background and photo inside the inset rect; a corner of 0
            // gives square edges.
            canvas.clipPath(Path().apply { addRoundRect(rect, piece.corner, piece.corner, Path.Direction.CW) })
            canvas.drawColor(piece.backgroundColor)
            // Recycled bitmaps are skipped, since drawing one throws.
            piece.bitmap?.takeIf { !it.isRecycled }?.let {
                // A copy, so the stored matrices stay as they are: fit first, then the piece's own
                // scale, then a shift to the slot's unspaced origin.
                val matrix = Matrix(piece.imageMatrix)
                matrix.postConcat(piece.scaleMatrix)
                matrix.postTranslate(piece.slot.bound.left * collageWidth, piece.slot.bound.top * collageHeight)
                canvas.drawBitmap(it, matrix, paint)
            }
            canvas.restore()
        }
    }

    private fun fit(matrix: Matrix, bitmap: Bitmap, width: Float, height: Float) {
        // The larger ratio fills the slot and crops the rest: a 2000x1000 bitmap in 500x500 scales
        // by 0.5 to 1000x500 and shifts -250 in x.
        val scale = maxOf(width / bitmap.width, height / bitmap.height)
        matrix.setScale(scale, scale)
        matrix.postTranslate((width - bitmap.width * scale) / 2, (height - bitmap.height * scale) / 2)
    }

    private fun decode(path: String, width: Float, height: Float): Bitmap? {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, bounds)
        var sample = 1
        // Doubles the sample while the halved size still covers the target: 4000x3000 for 1000x800
        // stops at 2, since 4 would give 750 rows.
        while (bounds.outWidth / (sample * 2) >= width && bounds.outHeight / (sample * 2) >= height) sample *= 2
        return BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample })
    }
}
