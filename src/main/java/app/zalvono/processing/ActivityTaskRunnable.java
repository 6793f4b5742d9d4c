/*
 * Runs one of three actions on a BgRemovedActivity, picked by kind: the activity's pending task, a
 * gallery pick, or a launch of the HD camera screen.
 */
package app.zalvono.processing;

import android.content.Intent;
import android.os.Bundle;

import app.util2.UiHelpers;

import com.velberel.module.zalvono.BgRemovedActivity;
import com.velberel.module.hdcamerapro.HDCameraMainActivity;

public final class ActivityTaskRunnable implements Runnable {
    public final int kind;
    public final BgRemovedActivity activity;

    public ActivityTaskRunnable(BgRemovedActivity bgRemovedActivity, int kind) {
        this.kind = kind;
        this.activity = bgRemovedActivity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // pendingTask is read when run is called, not when this runnable is built.
                this.activity.pendingTask.run();
                return;
            case 1:
                this.activity.getGalleryLauncher().launch("image/*");
                return;
            default:
                BgRemovedActivity host = this.activity;
                // The bundle made from camera_event and bg_changer rides on the intent as extras.
                // The intent is started through getPermissionLauncher rather than startActivity,
                // so its result comes back to that launcher's callback.
                Bundle launchBundle = UiHelpers.createBundle("camera_event", "bg_changer");
                int requestId = BgRemovedActivity.DEFAULT_ID;
                Intent intent = new Intent(host.getApplicationContext(), HDCameraMainActivity.class);
                intent.putExtras(launchBundle);
                host.getPermissionLauncher().launch(intent);
                return;
        }
    }
}
