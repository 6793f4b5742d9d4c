package app.creation;

import Jc.E_2;

import lib.module.photocore.ShowImageActivity;

public final class ImageCallback implements Yc.b_2 {

    public final int mode;
    public final ShowImageActivity activity;

    public ImageCallback(ShowImageActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;

    }

    @Override
    public final Object invoke(Object obj) {
        E_2 unit = E_2.a;

        ShowImageActivity imgAct;

        // Mode 0 calls proceed and every other mode runs pendingTask. Both act only on true, and
        // obj must be a Boolean or the cast throws.
        switch(mode) {

            case 0:
                if (((Boolean) obj).booleanValue()) {

                    this.activity.proceed();

                }
                return unit;

            default:
                imgAct = activity;

                if (((Boolean) obj).booleanValue()) {
                    imgAct.pendingTask.run();
                }
                return unit;

        }



    }


}
