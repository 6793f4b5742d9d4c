/*
 * Holds the face swap dialog's root and five child views; with no inflate or bind here, whoever
 * calls the public constructor decides which views it holds and must pass them non-null as
 * annotated.
 */
package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;

/**
 * Binding of layout dialog_face_swap. GalbeRioDialogFragment inflates and checks the layout and
 * calls the constructor.
 */
public final class DialogFaceSwapBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatTextView watchButton;

    @NonNull
    public final ImageView closeButton;

    /**
     * A Lottie animation view fills the progress slot rather than a platform ProgressBar.
     */
    @NonNull
    public final LottieAnimationView progressBar;

    /**
     * A ViewSwitcher shows one of its two children at a time.
     */
    @NonNull
    public final ViewSwitcher textSwitcher;

    @NonNull
    public final AppCompatTextView textView;

    public DialogFaceSwapBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatTextView watchButton,
            @NonNull ImageView closeButton,
            @NonNull LottieAnimationView progressBar,
            @NonNull ViewSwitcher textSwitcher,
            @NonNull AppCompatTextView textView) {
        this.rootView = rootView;
        this.watchButton = watchButton;
        this.closeButton = closeButton;
        this.progressBar = progressBar;
        this.textSwitcher = textSwitcher;
        this.textView = textView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
