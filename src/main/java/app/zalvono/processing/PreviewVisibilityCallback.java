package app.zalvono.processing;

import core.Unit;

import androidx.lifecycle.l0_2;

import com.velberel.module.zalvono.PreviewActivity;

import async.BuildersKt;
import async.Dispatchers;

import functions.Function1;

/**
 * Boolean callback. kind 0 saves and any other value shares. false does nothing. A null or
 * non-Boolean argument throws on the cast.
 */
public final class PreviewVisibilityCallback implements Function1 {
    public final int kind;
    public final PreviewActivity activity;

    public PreviewVisibilityCallback(PreviewActivity previewActivity, int i) {
        this.kind = i;
        this.activity = previewActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        PreviewActivity previewActivity = this.activity;
        switch (this.kind) {
            case 0:
                {
                    int requestId = PreviewActivity.DEFAULT_ID;
                    if (((Boolean) obj).booleanValue()) {
                        // The UI update goes to the main thread. The save itself runs on
                        // Dispatchers.background, tied to the activity's lifecycle scope.
                        previewActivity.runOnUiThread(new PreviewVisibilityTask(previewActivity, 0));
                        BuildersKt.launch(l0_2.i(previewActivity), Dispatchers.background, null, new SaveBitmapTask(previewActivity, null), 2);
                    }
                    return unit;
                }
            default:
                {
                    int requestId = PreviewActivity.DEFAULT_ID;
                    if (((Boolean) obj).booleanValue()) {
                        previewActivity.shareImage();
                    }
                    return unit;
                }
        }
    }
}
