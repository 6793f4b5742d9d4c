package testsupport;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.animation.RenderNodeAnimator;
import android.os.Handler;
import android.os.Looper;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Accessor;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * The device's render thread for the start in native graphics: an animator that runs on a view's
 * render node (a circular reveal) ends after its duration and tells its listeners, as a device's
 * render thread does. Robolectric's native graphics creates such animators, but no render thread
 * runs them to their end.
 */
@Implements(value = RenderNodeAnimator.class, isInAndroidSdk = false, callNativeMethodsByDefault = true)
public class RenderThreadAnimators {
    private static final int FINISHED = 3;

    @RealObject private RenderNodeAnimator real;

    @Implementation
    protected void doStart() {
        AnimatorReflector animator = reflector(AnimatorReflector.class, real);
        animator.doStart();
        // An animator already ended (end, cancel) is not finished twice.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (animator.getState() != FINISHED) animator.onFinished();
        }, real.getDuration());
    }

    @ForType(RenderNodeAnimator.class)
    interface AnimatorReflector {
        @Direct
        void doStart();

        void onFinished();

        @Accessor("mState")
        int getState();
    }
}
