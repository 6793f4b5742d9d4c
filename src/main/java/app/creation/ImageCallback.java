package app.creation;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import lib.module.photocore.ShowImageActivity;

public final class ImageCallback implements Function1<Boolean, Unit> {

    public final int mode;
    public final ShowImageActivity activity;

    public ImageCallback(ShowImageActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;

    }

    @Override
    public final Unit invoke(Boolean obj) {
        Unit unit = Unit.INSTANCE;

        ShowImageActivity imgAct;

        // Mode 0 shares and every other mode saves. Both act only on true, and
        // obj must be a Boolean or the cast throws.
        switch(mode) {

            case 0:
                if (((Boolean) obj).booleanValue()) {

                    this.activity.shareDirect();

                }
                return unit;

            default:
                imgAct = activity;

                if (((Boolean) obj).booleanValue()) {
                    imgAct.getSaveAction().run();
                }
                return unit;

        }



    }


}
