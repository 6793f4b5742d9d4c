package galberio.ui;

import galberio.ui2.AdState;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import app.coroutines.ArityContinuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.jvm.functions.Function2;

import lib.module.galberio.presentation.GalbeRioAdjustmentFragment;

import kotlin.ResultKt;

import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that shows the rewarded ad only when the fragment's actionType is REWARDED.
 * Otherwise it does nothing.
 */
public final class RewardedAdFinishJob extends ArityContinuation implements Function2 {
    public final GalbeRioAdjustmentFragment fragment;

    public RewardedAdFinishJob(GalbeRioAdjustmentFragment galbeRioAdjustmentFragment, Continuation continuation2) {
        super(2, continuation2);
        this.fragment = galbeRioAdjustmentFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new RewardedAdFinishJob(this.fragment, continuation2);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        RewardedAdFinishJob rewardedAdFinishJob = (RewardedAdFinishJob) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        rewardedAdFinishJob.invokeSuspend(unit);
        // The value from invokeSuspend is dropped, so callers always receive Unit.
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        GalbeRioAdjustmentFragment galbeRioAdjustmentFragment = this.fragment;
        // actionType is read when the job runs, not when it is created. A null value or any other
        // AdState skips the ad.
        if (galbeRioAdjustmentFragment.getActionType() == AdState.REWARDED) {
            GalbeRioAdjustmentFragment.loadRewardedAd(galbeRioAdjustmentFragment);
        }
        return Unit.INSTANCE;
    }
}
