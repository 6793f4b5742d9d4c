package app.cydelin;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import app.common.utils.UiUtils;
import app.coroutines.ArityContinuation;

import core.Unit;

import coroutine.Continuation2;

import intrinsics.CoroutineSingletons;

import java.io.File;

import scope.CoroutineScope;

import kotlin.jvm.functions.Function2;

import layouts.ResultViews;

import lib.module.toonmemodule.presentation.ToonMeModuleFragmentResult;

// Re-enables the result screen buttons and loads the file into the result image.
public final class ResultImageLoaderCoroutine extends ArityContinuation implements Function2 {

    public final ToonMeModuleFragmentResult result;
    public final File file;

    public ResultImageLoaderCoroutine(ToonMeModuleFragmentResult fragmentResult,
            File file, Continuation2 continuation) {
        super(2, continuation);
        this.result = fragmentResult;
        this.file = file;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        return new ResultImageLoaderCoroutine(result, file,
                continuation);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return ((ResultImageLoaderCoroutine) create((CoroutineScope) object,
                (Continuation2) object2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        UiUtils.throwFailure(object);
        // The binding is read and null-checked before each use because it may be null.
        ResultViews views = ((ResultViews) result.binding);
        View view;
        if (views != null && views.shareButton != null) {
            view = views.shareButton;
            // The buttons are enabled before the image request starts, so they come back even if
            // loading fails.
            view.setEnabled(true);
        }
        ResultViews views2 = ((ResultViews) result.binding);
        if (views2 != null && views2.downloadButton != null) {
            view = views2.downloadButton;
            view.setEnabled(true);
        }
        ResultViews views3 = ((ResultViews) result.binding);
        if (views3 != null) {
            ImageView imageView = views3.resultImage;
            if (imageView != null) {
                // Returns the Glide target rather than Unit; the result is null when there is no
                // binding or image view.
                return com.bumptech.glide.b_2.b(result.getContext()).d(result).i(Drawable.class).F(file).x(new ImageRequestListener(result, 1)).C(imageView);
            }
        }
        return null;
    }
}
