/*
 * Turns the outcome of a request into an event posted to the owner view model's events. Kind 0
 * takes a GalnoRioResponseModel and posts RequestSucceeded. Any other kind takes a RemoverError
 * and posts a RequestSentFailed that wraps it. Both paths return Unit.
 */
package app.galnorio;

import app.errors.RemoverError;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import galnorio.GalnoRioResponseModel;

public final class DispatchingCallback implements Function1 {
    public final GalnoRioViewModel owner;
    public final int kind;

    public DispatchingCallback(GalnoRioViewModel owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                GalnoRioResponseModel response = (GalnoRioResponseModel) obj;
                owner.events.postValue(RequestSucceeded.INSTANCE);
                return Unit.INSTANCE;
            default:
                RemoverError error = (RemoverError) obj;
                owner.events.postValue(new RequestSentFailed(error));
                return Unit.INSTANCE;
        }
    }
}
