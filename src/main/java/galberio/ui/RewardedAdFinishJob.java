/*
 * Coroutine body that, when launched for the adjustment fragment, shows a rewarded ad only if the
 * fragment's actionType currently holds AdState.REWARDED. create makes a fresh job for each
 * launch, and invoke runs it straight away.
 */
package galberio.ui;

import galberio.ui2.AdState;

import common.UnitValue;

import coroutine.Continuation2;

import app.coroutines.ArityContinuation;

import intrinsics.SuspendMarkers;

import kotlin.jvm.functions.Function2;

import lib.module.galberio.presentation.GalbeRioAdjustmentFragment;

import results.ResultChecks;

import scopes.TaskScope;

public final class RewardedAdFinishJob extends ArityContinuation implements Function2 {
    public final GalbeRioAdjustmentFragment fragment;

    public RewardedAdFinishJob(GalbeRioAdjustmentFragment galbeRioAdjustmentFragment, Continuation2 continuation2) {
        super(2, continuation2);
        this.fragment = galbeRioAdjustmentFragment;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation2) {
        return new RewardedAdFinishJob(this.fragment, continuation2);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        RewardedAdFinishJob rewardedAdFinishJob = (RewardedAdFinishJob) create((TaskScope) obj, (Continuation2) obj2);
        UnitValue unit = UnitValue.INSTANCE;
        // The invokeSuspend result is dropped, and the unit value is always returned to the
        // caller.
        rewardedAdFinishJob.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SuspendMarkers coroutineSingletons = SuspendMarkers.COROUTINE_SUSPENDED;
        ResultChecks.throwFailure(obj);
        GalbeRioAdjustmentFragment galbeRioAdjustmentFragment = this.fragment;
        // The state is read when the job runs, so a change between launch and run decides the
        // outcome; any state other than REWARDED, null included, does nothing.
        if (((AdState) galbeRioAdjustmentFragment.actionType.getValue()) == AdState.REWARDED) {
            GalbeRioAdjustmentFragment.showRewardedAd(galbeRioAdjustmentFragment);
        }
        return UnitValue.INSTANCE;
    }
}
