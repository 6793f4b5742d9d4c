/*
 * Coroutine body that re-enables the result fragment's save and share buttons and then loads a
 * file into the fragment's preview image through Glide, with rounded corners.
 */
package galberio.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import app.coroutines.ArityContinuation;

import databinding.PreviewBinding;

import app.cydelin.ImageLoadListener;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import java.io.File;

import kotlin.jvm.functions.Function2;

import lib.module.galberio.presentation.GalbeRioResultFragment;

import kotlin.ResultKt;

import kotlinx.coroutines.CoroutineScope;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public final class LoadResultImageJob extends ArityContinuation implements Function2<Object, Object, Object> {
    public final GalbeRioResultFragment fragment;
    /**
     * The image file to display; create passes it on, so every new job loads the same file.
     */
    public final File file;

    public LoadResultImageJob(GalbeRioResultFragment galbeRioResultFragment, File file, Continuation continuation) {
        super(2, continuation);
        this.fragment = galbeRioResultFragment;
        this.file = file;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoadResultImageJob(this.fragment, this.file, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Unlike the Unit-returning jobs beside it, this returns the invokeSuspend result
        // directly: the Glide target, or null when the preview image view is absent.
        return ((LoadResultImageJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        View view;
        View view2;
        ImageView imageView;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the value passed in is a failed Result, before any view is touched.
        ResultKt.throwOnFailure(obj);
        GalbeRioResultFragment galbeRioResultFragment = this.fragment;
        PreviewBinding previewBinding = galbeRioResultFragment.getBinding();
        // The buttons are enabled before the image view check, so they come back on even when the
        // preview view is missing and nothing is loaded.
        if (previewBinding != null && (view = previewBinding.saveButton) != null) {
            view.setEnabled(true);
        }
        PreviewBinding previewBinding2 = galbeRioResultFragment.getBinding();
        if (previewBinding2 != null && (view2 = previewBinding2.shareButton) != null) {
            view2.setEnabled(true);
        }
        PreviewBinding previewBinding3 = galbeRioResultFragment.getBinding();
        if (previewBinding3 == null || (imageView = previewBinding3.previewImage) == null) {
            return null;
        }
        // Glide.with(fragment) ties the request to the fragment's lifecycle; the corner radius
        // from getCornerRadius is boxed as a Number and truncated to int pixels, and the listener
        // is built with variant 2.
        return Glide.with(galbeRioResultFragment).as(Drawable.class).load(this.file).listener(new ImageLoadListener(galbeRioResultFragment, 2)).transform(new RoundedCorners(((Number) galbeRioResultFragment.getCornerRadius()).intValue())).into(imageView);
    }
}
