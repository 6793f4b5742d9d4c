package app.galnorio;

import upload.UploadError;
import core.Unit;
import lambdas.Function1;
import galnorio.GalnoRioResponseModel;

/**
 * Kind 0 handles a success response; any other kind is treated as an UploadError.
 */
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
                // The response is only cast, so a wrong type fails here; its contents are never
                // read.
                GalnoRioResponseModel response = (GalnoRioResponseModel) obj;
                owner.events.send(RequestSucceeded.INSTANCE);
                return Unit.INSTANCE;
            default:
                UploadError error = (UploadError) obj;
                owner.events.send(new RequestSentFailed(error));
                return Unit.INSTANCE;
        }
    }
}
