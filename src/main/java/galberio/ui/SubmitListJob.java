package galberio.ui;

import common.UnitValue;

import coroutine.Continuation2;

import app.coroutines.ArityContinuation;

import intrinsics.SuspendMarkers;

import java.util.List;

import kotlin.jvm.functions.Function2;

import lib.module.galberio.presentation.GalbeRioAdjustmentFragment;

import results.ResultChecks;

/**
 * Coroutine body that passes each emitted list to the fragment's adapter.
 */
public final class SubmitListJob extends ArityContinuation implements Function2 {
    public final GalbeRioAdjustmentFragment fragment;
    public Object items;

    public SubmitListJob(GalbeRioAdjustmentFragment galbeRioAdjustmentFragment, Continuation2 continuation2) {
        super(2, continuation2);
        this.fragment = galbeRioAdjustmentFragment;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation2) {
        SubmitListJob submitListJob = new SubmitListJob(this.fragment, continuation2);
        // The list arrives as create's first argument and is kept for invokeSuspend. invoke casts
        // it to List, so any other type throws there.
        submitListJob.items = obj;
        return submitListJob;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        SubmitListJob submitListJob = (SubmitListJob) create((List) obj, (Continuation2) obj2);
        UnitValue unit = UnitValue.INSTANCE;
        submitListJob.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SuspendMarkers coroutineSingletons = SuspendMarkers.COROUTINE_SUSPENDED;
        ResultChecks.throwFailure(obj);
        // A null list reaches submitList unchanged.
        this.fragment.adapter.submitList((List) this.items);
        return UnitValue.INSTANCE;
    }
}
