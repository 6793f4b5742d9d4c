/*
 * A coroutine body that stores a bitmap in BitmapHolder, opens BgRemovedActivity from the host's
 * CropperActivity, closes the cropper and recycles a second bitmap. create copies the three
 * captured values into a fresh instance bound to a new continuation. invoke runs that copy
 * straight through invokeSuspend, which never suspends.
 */
package app.zalvono.processing;

import kotlin.Unit;

import android.content.Intent;
import android.graphics.Bitmap;

import app.coroutines.ArityContinuation;
import app.editor.events.ClickTarget;

import com.velberel.module.zalvono.BgRemovedActivity;
import com.canhub.cropper.CropperActivity;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.jvm.functions.Function2;

import holder.BitmapHolder;

public final class BgRemovedLaunchJob extends ArityContinuation implements Function2<Object, Object, Object> {
    public final ClickTarget host;
    public final Bitmap sourceBitmap;

    public BgRemovedLaunchJob(Bitmap sourceBitmap, ClickTarget host, Bitmap resultBitmap, Continuation completion) {
        super(2, completion);
        this.sourceBitmap = sourceBitmap;
        this.host = host;
        this.resultBitmap = resultBitmap;
    }

    public final Bitmap resultBitmap;

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new BgRemovedLaunchJob(this.sourceBitmap, this.host, this.resultBitmap, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((BgRemovedLaunchJob) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineState = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result passed in is rethrown here before any work.
        kotlin.ResultKt.throwOnFailure(result);
        Bitmap bitmap = this.sourceBitmap;
        // A null source bitmap skips every step, so no activity starts and resultBitmap is not
        // recycled.
        if (bitmap != null) {
            ClickTarget host2 = this.host;

            // The next screen picks the bitmap up from the shared holder
            BitmapHolder.bitmap = bitmap;
            CropperActivity activity = host2.activity;
            Intent intent = new Intent(activity.getApplicationContext(), BgRemovedActivity.class);
            // The config keys and the circle flag are copied from the cropper onto the intent so
            // the next screen gets the same settings.
            intent.putExtra("configKeys", activity.getConfigKeys());
            intent.putExtra("isCircle", activity.isCircle());
            activity.startActivity(intent);
            // finish closes the cropper after the new screen is started, so it is no longer on the
            // back stack behind BgRemovedActivity.
            activity.finish();
            // recycle frees resultBitmap's pixel memory, and any later drawing of that bitmap,
            // here or elsewhere, throws.
            this.resultBitmap.recycle();
        }
        return Unit.INSTANCE;
    }
}
