/*
 * A coroutine block that, when run, enables the share and download buttons of the result screen
 * and then starts loading the captured file into the result image with Glide. The binding is read
 * from the fragment before each step and every view is null-checked, so a missing binding or view
 * only skips that step. invoke builds a fresh instance through create and runs it with Unit.
 */
package app.cydelin;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import kotlin.ResultKt;
import app.coroutines.ArityContinuation;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import java.io.File;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import layouts.ResultViews;

import lib.module.toonmemodule.presentation.ToonMeModuleFragmentResult;

// Re-enables the result screen buttons and loads the file into the result image.
public final class ResultImageLoaderCoroutine extends ArityContinuation implements Function2<Object, Object, Object> {

    public final ToonMeModuleFragmentResult result;
    public final File file;

    public ResultImageLoaderCoroutine(ToonMeModuleFragmentResult fragmentResult,
            File file, Continuation continuation) {
        super(2, continuation);
        this.result = fragmentResult;
        this.file = file;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ResultImageLoaderCoroutine(result, file,
                continuation);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return ((ResultImageLoaderCoroutine) create((CoroutineScope) object,
                (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(object);
        // getBinding is read again before each step rather than once, and any read may return
        // null, in which case that step is skipped.
        ResultViews views = ((ResultViews) result.getBinding());
        View view;
        if (views != null && views.shareButton != null) {
            view = views.shareButton;
            view.setEnabled(true);
        }
        ResultViews views2 = ((ResultViews) result.getBinding());
        if (views2 != null && views2.downloadButton != null) {
            view = views2.downloadButton;
            view.setEnabled(true);
        }
        ResultViews views3 = ((ResultViews) result.getBinding());
        if (views3 != null) {
            ImageView imageView = views3.resultImage;
            if (imageView != null) {
                // Glide.with(result) ties the load to the fragment's lifecycle; ImageLoadListener
                // with index 1 receives the load outcome, and the target returned by into becomes
                // this block's result.
                return com.bumptech.glide.Glide.with(result).as(Drawable.class).load(file).listener(new ImageLoadListener(result, 1)).into(imageView);
            }
        }
        // Reached when there is no binding or no result image, so no load starts.
        return null;
    }
}
