/*
 * A one-argument callback for PreviewActivity that acts only when handed Boolean true and always
 * returns Unit. Kind 0 posts a PreviewVisibilityTask and starts the saveBitmapJob coroutine, and
 * any other kind calls shareImage.
 */
package app.zalvono.processing;

import kotlin.Unit;

import androidx.lifecycle.LifecycleOwnerKt;
import kotlinx.coroutines.CoroutineStart;

import com.velberel.module.zalvono.PreviewActivity;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import kotlin.jvm.functions.Function1;

public final class PreviewVisibilityCallback implements Function1 {
    public final int kind;
    public final PreviewActivity activity;

    public PreviewVisibilityCallback(PreviewActivity previewActivity, int kind) {
        this.kind = kind;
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
                    // The argument must be a non-null Boolean; anything else fails on the cast or
                    // the unboxing.
                    if (((Boolean) obj).booleanValue()) {
                        // The UI task is posted to the main thread first. The job then runs on
                        // Dispatchers.Default in the activity's lifecycleScope, which cancels it
                        // when the activity is destroyed.
                        previewActivity.runOnUiThread(new PreviewVisibilityTask(previewActivity, 0));
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(previewActivity), Dispatchers.getDefault(), CoroutineStart.DEFAULT, SaveBitmapTaskKt.saveBitmapJob(previewActivity));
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
