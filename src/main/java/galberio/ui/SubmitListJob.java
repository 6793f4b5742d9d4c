/*
 * Coroutine job that takes a list as its argument and submits it to the adjustment fragment's
 * adapter. create stores the incoming value in the new job's items, invoke casts it to a List
 * first, and invokeSuspend hands it to submitList.
 */
package galberio.ui;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import app.coroutines.ArityContinuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import java.util.List;

import kotlin.jvm.functions.Function2;

import lib.module.galberio.presentation.GalbeRioAdjustmentFragment;

import kotlin.ResultKt;

public final class SubmitListJob extends ArityContinuation implements Function2<Object, Object, Object> {
    public final GalbeRioAdjustmentFragment fragment;
    /**
     * Null on a job built by the constructor, since only create fills it, so invokeSuspend should
     * run on a job that came from create.
     */
    public Object items;

    public SubmitListJob(GalbeRioAdjustmentFragment galbeRioAdjustmentFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = galbeRioAdjustmentFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SubmitListJob submitListJob = new SubmitListJob(this.fragment, continuation);
        submitListJob.items = obj;
        return submitListJob;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // A first argument that is not a List fails here with ClassCastException before any job is
        // created.
        SubmitListJob submitListJob = (SubmitListJob) create((List) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        submitListJob.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        this.fragment.getAdapter().submitList((List) this.items);
        return Unit.INSTANCE;
    }
}
