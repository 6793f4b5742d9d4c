package app.creation;

import Jc.E_2;

import android.graphics.Bitmap;
import android.widget.ImageView;

import jd.D_2;

import kotlin.jvm.functions.Function2;

/**
 * Coroutine body that puts the bitmap on the view. create copies the view and bitmap into each new
 * instance, so every run shows the same pair.
 */
public final class SetImageBitmapCoroutine extends Qc.i_2 implements Function2 {

    public final ImageView imageView;

    public final Bitmap bitmap;

    public SetImageBitmapCoroutine(ImageView view, Bitmap bitmap, Oc.e_2 completion) {
        super(2, completion);
        this.imageView = view;
        this.bitmap = bitmap;
    }

    @Override
    public final Oc.e_2 create(Object obj, Oc.e_2 completion) {
        return new SetImageBitmapCoroutine(this.imageView, this.bitmap, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // invoke builds a fresh instance and runs its body at once. The body never suspends, so
        // the result is always unit.
        SetImageBitmapCoroutine coroutine = (SetImageBitmapCoroutine) create((D_2) obj, (Oc.e_2) obj2);
        E_2 unit = E_2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Pc.a_2 suspended = Pc.a_2.COROUTINE_SUSPENDED;
        C.c_2.I(obj);

        // ImageView may only be touched on the Android UI thread, so this coroutine has to be
        // started on the main dispatcher.
        this.imageView.setImageBitmap(this.bitmap);

        return E_2.a;
    }


}
