/*
 * Coroutine job bound to the adjustment fragment and two strings. Each launch goes through create,
 * which copies the fragment, title and subtitle into a new job, and then invoke, which runs the
 * body at once and returns the unit value whatever the body produces.
 */
package galberio.ui;

import qualedor.WeldaRexActionHandler;

import ads.support.AdUtils;

import common.UnitValue;

import coroutine.Continuation2;

import app.coroutines.ArityContinuation;

import intrinsics.SuspendMarkers;

import kotlin.jvm.functions.Function2;

import lib.module.galberio.presentation.GalbeRioAdjustmentFragment;

import results.ResultChecks;

import scopes.TaskScope;

/**
 * Coroutine body that passes title and subtitle to a WeldaRexActionHandler, variant 1,
 * launched in the adjustment fragment.
 */
public final class ShowAdWithTitleJob extends ArityContinuation implements Function2 {
    public final GalbeRioAdjustmentFragment fragment;
    /**
     * Copied into every job that create makes and handed unchanged to the handler.
     */
    public final String title;
    public final String subtitle;

    /**
     * str and str2 become title and subtitle, in that order.
     */
    public ShowAdWithTitleJob(GalbeRioAdjustmentFragment galbeRioAdjustmentFragment, String str, String str2, Continuation2 continuation2) {
        super(2, continuation2);
        this.fragment = galbeRioAdjustmentFragment;
        this.title = str;
        this.subtitle = str2;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation2) {
        return new ShowAdWithTitleJob(this.fragment, this.title, this.subtitle, continuation2);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The scope argument is cast to TaskScope, but create itself ignores it.
        ShowAdWithTitleJob showAdWithTitleJob = (ShowAdWithTitleJob) create((TaskScope) obj, (Continuation2) obj2);
        UnitValue unit = UnitValue.INSTANCE;
        showAdWithTitleJob.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SuspendMarkers coroutineSingletons = SuspendMarkers.COROUTINE_SUSPENDED;
        ResultChecks.throwFailure(obj);
        // The launch receives the shared GalbeRioCallbacks.marker instance. This body returns Unit
        // straight after the call.
        AdUtils.launchInFragment(this.fragment, GalbeRioCallbacks.marker, new WeldaRexActionHandler(this.fragment, 1, this.title, this.subtitle));
        return UnitValue.INSTANCE;
    }
}
