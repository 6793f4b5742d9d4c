package galberio.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import common.UnitValue;

import coroutine.Continuation2;

import app.coroutines.ArityContinuation;

import databinding.PreviewBinding;

import app.cydelin.ImageLoadListener;

import intrinsics.SuspendMarkers;

import java.io.File;

import kotlin.jvm.functions.Function2;

import lib.module.galberio.presentation.GalbeRioResultFragment;

import results.ResultChecks;

import scopes.TaskScope;

import transform.GlideTransform;

/**
 * Coroutine body that re-enables save and share, then puts the result file into the preview image
 * with rounded corners.
 */
public final class LoadResultImageJob extends ArityContinuation implements Function2 {
    public final GalbeRioResultFragment fragment;
    public final File file;

    public LoadResultImageJob(GalbeRioResultFragment galbeRioResultFragment, File file, Continuation2 continuation2) {
        super(2, continuation2);
        this.fragment = galbeRioResultFragment;
        this.file = file;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation2) {
        return new LoadResultImageJob(this.fragment, this.file, continuation2);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Each call builds a fresh job, so runs never share continuation state.
        return ((LoadResultImageJob) create((TaskScope) obj, (Continuation2) obj2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        View view;
        View view2;
        ImageView imageView;
        SuspendMarkers coroutineSingletons = SuspendMarkers.COROUTINE_SUSPENDED;
        ResultChecks.throwFailure(obj);
        GalbeRioResultFragment galbeRioResultFragment = this.fragment;
        // The binding is re-read before each view because it can be null. A missing binding or
        // view skips only that step.
        PreviewBinding previewBinding = (PreviewBinding) galbeRioResultFragment.binding;
        if (previewBinding != null && (view = previewBinding.saveButton) != null) {
            view.setEnabled(true);
        }
        PreviewBinding previewBinding2 = (PreviewBinding) galbeRioResultFragment.binding;
        if (previewBinding2 != null && (view2 = previewBinding2.shareButton) != null) {
            view2.setEnabled(true);
        }
        PreviewBinding previewBinding3 = (PreviewBinding) galbeRioResultFragment.binding;
        // With no binding or preview image, the buttons may already be enabled, but nothing is
        // loaded and null is returned.
        if (previewBinding3 == null || (imageView = previewBinding3.previewImage) == null) {
            return null;
        }
        // The corner radius comes from the fragment's lazy cornerRadius, truncated to int.
        // ImageLoadListener variant 2 is attached to this load.
        return ((com.bumptech.glide.j_2) com.bumptech.glide.b_2.b(galbeRioResultFragment.getContext()).d(galbeRioResultFragment).i(Drawable.class).F(this.file).E(new ImageLoadListener(galbeRioResultFragment, 2)).s(new GlideTransform(((Number) galbeRioResultFragment.cornerRadius.getValue()).intValue()), true)).C(imageView);
    }
}
