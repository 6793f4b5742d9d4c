/*
 * A one-argument callback that the result screen hands to the rewarded-ad call. Its Boolean
 * argument decides whether anything happens, and the index chosen at construction selects which
 * action runs on the result fragment.
 */
package app.cydelin;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import lib.module.toonmemodule.presentation.ToonMeModuleFragmentResult;

// Runs the download (0) or share (other) action once the rewarded ad reports success.
public final class ResultCallback2 implements Function1 {
    public final ToonMeModuleFragmentResult result;
    public final int index;

    public ResultCallback2(ToonMeModuleFragmentResult fragmentResult,
            int index) {
        this.index = index;
        this.result = fragmentResult;
    }

    @Override
    public final Object invoke(Object p0) {
        // Unboxing throws NullPointerException on null and ClassCastException on a non-Boolean
        // argument; on false both branches return Unit without doing anything.
        boolean booleanValue = (Boolean) p0;
        switch (this.index) {
            case 0:
                if (booleanValue) {
                    ((Runnable) result.shareHelper.getValue()).run();
                    return Unit.INSTANCE;
                }
                return Unit.INSTANCE;
            default:
                if (booleanValue) {
                    result.shareFile();
                    return Unit.INSTANCE;
                }
                return Unit.INSTANCE;
        }
    }
}
