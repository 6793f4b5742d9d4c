/*
 * Wraps the splash screen's root ConstraintLayout and its logo, progress and message views in one
 * ViewBinding so callers read them as final fields. It has no inflate or bind factory, so the
 * constructor is the only way to build one, and getRoot returns the root exactly as it was passed
 * in.
 */
package layoutbinding;

import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of layout activity_splash. SplashActivity inflates and checks the views itself and
 * hands them to the constructor.
 */
public final class SplashBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView logoImage;

    @NonNull
    public final TextView progressText;

    @NonNull
    public final TextView messageText;

    public SplashBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView logoImage,
            @NonNull TextView progressText, @NonNull TextView messageText) {
        this.rootView = rootView;
        this.logoImage = logoImage;
        this.progressText = progressText;
        this.messageText = messageText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
