package galberio.ui;

import qualedor.WeldaRexActionHandler;

import ads.support.AdUtils;
import androidx.navigation.NavDirections;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import app.coroutines.ArityContinuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.jvm.functions.Function2;

import lib.module.galberio.presentation.GalbeRioAdjustmentFragment;

import kotlin.ResultKt;

import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that passes title and subtitle to a WeldaRexActionHandler, variant 1,
 * launched in the adjustment fragment.
 */
public final class ShowAdWithTitleJob extends ArityContinuation implements Function2 {
    public final GalbeRioAdjustmentFragment fragment;
    public final String title;
    public final String subtitle;

    public ShowAdWithTitleJob(GalbeRioAdjustmentFragment galbeRioAdjustmentFragment, String str, String str2, Continuation continuation2) {
        super(2, continuation2);
        this.fragment = galbeRioAdjustmentFragment;
        this.title = str;
        this.subtitle = str2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        // Title and subtitle are copied into each new job, so every run shows the same texts.
        return new ShowAdWithTitleJob(this.fragment, this.title, this.subtitle, continuation2);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ShowAdWithTitleJob showAdWithTitleJob = (ShowAdWithTitleJob) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        showAdWithTitleJob.invokeSuspend(unit);
        // The value from invokeSuspend is dropped, so callers always receive Unit.
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The launch receives the shared GalbeRioCallbacks.marker instance. This body returns Unit
        // straight after the call.
        AdUtils.observeInFragment(this.fragment, (NavDirections) new WeldaRexActionHandler(this.fragment, 1, this.title, this.subtitle).invoke(GalbeRioCallbacks.marker));
        return Unit.INSTANCE;
    }
}
