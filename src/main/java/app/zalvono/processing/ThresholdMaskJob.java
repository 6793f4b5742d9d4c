/*
 * A coroutine body that clears pixels of a bitmap using confidence values read from the shared
 * SegmentationHelper.inputBuffer, one 4-byte float per pixel in row-major order, and returns the
 * same bitmap object. The buffer's position is shared state, so the job rewinds the buffer when it
 * is done.
 */
package app.zalvono.processing;

import kotlin.Unit;

import android.graphics.Bitmap;
import android.util.Log;

import app.coroutines.ArityContinuation;

import kotlin.coroutines.Continuation;

import java.nio.ByteBuffer;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.intrinsics.CoroutineSingletons;


import kotlin.jvm.functions.Function2;

import com.google.mlkit.vision.segmentation.Segmenter;

public final class ThresholdMaskJob extends ArityContinuation implements Function2<Object, Object, Object> {
    public final Bitmap bitmap;

    public ThresholdMaskJob(Bitmap bitmap, Continuation completion) {
        super(2, completion);
        this.bitmap = bitmap;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ThresholdMaskJob(this.bitmap, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ThresholdMaskJob) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineState = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        // The bitmap is changed in place, so it must be mutable or setPixel throws
        // IllegalStateException.
        Bitmap bmp = this.bitmap;
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        int y = 0;
        while (y < height) {
            int x = 0;
            while (x < width) {
                Segmenter mask = SegmentationHelper.segmenter;
                ByteBuffer inputBuffer = SegmentationHelper.inputBuffer;
                if (inputBuffer == null || inputBuffer.remaining() < 4) {
                    Log.e("ZalvoNo", "BufferUnderflow: insufficient data remaining");
                    // This break leaves only the inner loop, so each remaining row logs the error
                    // once and is skipped.
                    break;
                }
                float confidence = inputBuffer.getFloat();
                // Pixels with a low foreground confidence become transparent
                if ((int) ((1.0 - confidence) * 255.0) >= 100) {
                    bmp.setPixel(x, y, 0);
                }
                ++x;
            }
            ++y;
        }
        ByteBuffer inputBuffer = SegmentationHelper.inputBuffer;
        if (inputBuffer != null) {
            // Rewinding resets the position to 0 so the next reader starts at the first value.
            inputBuffer.rewind();
            return bmp;
        }
        return bmp;
    }
}
