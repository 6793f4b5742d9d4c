/*
 * Coroutine job that shows a short toast with the failed-to-generate message in the result
 * fragment's context. create gives each launch a fresh job for the same fragment, and invoke runs
 * it at once and returns the unit value.
 */
package galberio.ui;

import android.widget.Toast;

import com.solviren.hdphotoeditor.R;

import common.UnitValue;

import coroutine.Continuation2;

import app.coroutines.ArityContinuation;

import intrinsics.SuspendMarkers;

import kotlin.jvm.functions.Function2;

import lib.module.galberio.presentation.GalbeRioResultFragment;

import results.ResultChecks;

import scopes.TaskScope;

public final class ShowErrorToastJob extends ArityContinuation implements Function2 {
    public final GalbeRioResultFragment fragment;

    public ShowErrorToastJob(GalbeRioResultFragment galbeRioResultFragment, Continuation2 continuation2) {
        super(2, continuation2);
        this.fragment = galbeRioResultFragment;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation2) {
        return new ShowErrorToastJob(this.fragment, continuation2);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The scope argument is only cast; create never reads it.
        ShowErrorToastJob showErrorToastJob = (ShowErrorToastJob) create((TaskScope) obj, (Continuation2) obj2);
        UnitValue unit = UnitValue.INSTANCE;
        showErrorToastJob.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SuspendMarkers coroutineSingletons = SuspendMarkers.COROUTINE_SUSPENDED;
        ResultChecks.throwFailure(obj);
        // requireContext throws IllegalStateException if the fragment is detached when this runs;
        // the duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this.fragment.requireContext(), R.string.failed_to_generate_please_try_with_another_video_or_image, 0).show();
        return UnitValue.INSTANCE;
    }
}
