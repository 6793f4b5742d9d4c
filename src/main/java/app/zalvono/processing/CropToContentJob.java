/*
 * A coroutine body that trims a bitmap to the smallest rectangle holding every non-zero pixel and
 * returns that region as a new bitmap. It copies the pixels into one int array, then finds the
 * left, top, right and bottom edges in that order, each scan starting from the edges already
 * found.
 */
package app.zalvono.processing;

import kotlin.Unit;

import android.graphics.Bitmap;

import app.coroutines.ArityContinuation;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.intrinsics.CoroutineSingletons;


import kotlin.jvm.functions.Function2;

public final class CropToContentJob extends ArityContinuation implements Function2<Object, Object, Object> {
    public final Bitmap bitmap;

    public CropToContentJob(Bitmap bitmap, Continuation completion) {
        super(2, completion);
        this.bitmap = bitmap;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new CropToContentJob(this.bitmap, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((CropToContentJob) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineState = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        Bitmap bmp = this.bitmap;
        int right = bmp.getWidth();
        int bottom = bmp.getHeight();
        int pixelWidth = bmp.getWidth();
        // Pixels are stored row by row, so pixel (x, y) sits at index width * y + x, and the
        // stride passed to getPixels is the width to match.
        int[] pixels = new int[bmp.getHeight() * pixelWidth];
        Bitmap source = this.bitmap;
        source.getPixels(pixels, 0, source.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
        // Leftmost column holding a non-transparent pixel, 0 when there is none
        int scanWidth = bmp.getWidth();
        // top stays 0 if no row has a non-zero pixel, just as right and bottom keep the full width
        // and height when their scans find nothing.
        int top = 0;
        int left = 0;
        findLeft:
        while (true) {
            if (left >= scanWidth) {
                left = 0;
                break;
            }
            int scanHeight = bmp.getHeight();
            for (int y = 0; y < scanHeight; y++) {
                if (pixels[bmp.getWidth() * y + left] != 0) {
                    break findLeft;
                }
            }
            left++;
        }
        // Topmost row holding a non-transparent pixel
        int rowCount = bmp.getHeight();
        findTop:
        for (int y = 0; y < rowCount; y++) {
            int columnCount = bmp.getWidth();
            // Scanning from left rather than 0 is enough, since every column before left is known
            // to be all zero.
            for (int x = left; x < columnCount; x++) {
                if (pixels[bmp.getWidth() * y + x] != 0) {
                    top = y;
                    break findTop;
                }
            }
        }
        // Rightmost column holding a non-transparent pixel (exclusive bound)
        findRight:
        for (int x = bmp.getWidth() - 1; x >= left; x--) {
            // The right and bottom scans stop at left and top because nothing outside those edges
            // can be non-zero.
            for (int y = bmp.getHeight() - 1; y >= top; y--) {
                if (pixels[bmp.getWidth() * y + x] != 0) {
                    right = x + 1;
                    break findRight;
                }
            }
        }
        // Bottommost row holding a non-transparent pixel (exclusive bound)
        findBottom:
        for (int y = bmp.getHeight() - 1; y >= top; y--) {
            for (int x = bmp.getWidth() - 1; x >= left; x--) {
                if (pixels[bmp.getWidth() * y + x] != 0) {
                    bottom = y + 1;
                    break findBottom;
                }
            }
        }
        // Example: a 4 by 3 bitmap with non-zero pixels only at (1, 1) and (2, 1) gives left 1,
        // top 1, right 3 and bottom 2, so a 2 by 1 crop at (1, 1).
        int cropWidth = right - left;
        int cropHeight = bottom - top;
        // A bitmap with no non-zero pixel keeps the fallback edges and comes back whole; null is
        // returned only when an extent is not positive.
        if (cropWidth > 0 && cropHeight > 0) {
            return Bitmap.createBitmap(bmp, left, top, cropWidth, cropHeight);
        }
        return null;
    }
}
