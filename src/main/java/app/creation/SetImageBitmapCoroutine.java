/*
 * Suspend lambda that puts one bitmap into one image view when it runs. create copies both fields
 * into a new instance bound to the given continuation. invoke builds that instance and runs
 * invokeSuspend on it at once. invokeSuspend never suspends, so each run finishes in a single call
 * and yields Unit.
 */
package app.creation;

import kotlin.Unit;

import android.graphics.Bitmap;
import android.widget.ImageView;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

public final class SetImageBitmapCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final ImageView imageView;

    public final Bitmap bitmap;

    public SetImageBitmapCoroutine(ImageView view, Bitmap bitmap, Continuation completion) {
        // Arity 2 matches Function2: the coroutine scope and the continuation.
        super(2, completion);
        this.imageView = view;
        this.bitmap = bitmap;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new SetImageBitmapCoroutine(this.imageView, this.bitmap, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The returned value of invokeSuspend is dropped, and invoke always answers Unit.
        SetImageBitmapCoroutine coroutine = (SetImageBitmapCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // throwOnFailure rethrows when obj is a failed result, so in that case the image view is
        // left unchanged.
        kotlin.ResultKt.throwOnFailure(obj);

        this.imageView.setImageBitmap(this.bitmap);

        return Unit.INSTANCE;
    }


}
