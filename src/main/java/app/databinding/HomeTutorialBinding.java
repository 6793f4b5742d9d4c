/*
 * Gathers the tutorial screen's views into typed fields. The constructor copies each of its
 * sixteen arguments into the same-named final field and does no lookups or checks, so a wrong or
 * missing view must be caught before it is called; getRoot returns the RelativeLayout passed
 * first.
 */
package app.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;

/**
 * Binding of layout home_tutorial. HomeTutorialFragment inflates and checks the layout and calls
 * the constructor.
 */
public final class HomeTutorialBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FrameLayout bannerContainer;

    /**
     * The main and onboarding get-started texts, like btnSkip and skip further down, are separate
     * views; the binding attaches no listeners, so each needs its own.
     */
    @NonNull
    public final AppCompatTextView btnGetStartedMain;

    @NonNull
    public final AppCompatTextView btnGetStartedOnboarding;

    @NonNull
    public final ImageView home;

    @NonNull
    public final ImageView btnSkip;

    /**
     * Stored as passed; the binding neither starts nor stops its animation.
     */
    @NonNull
    public final LottieAnimationView loading;

    @NonNull
    public final FrameLayout loadingContainer;

    @NonNull
    public final AppCompatTextView loadingPercent;

    @NonNull
    public final AppCompatTextView next;

    /**
     * Two distinct page containers; the binding sets no visibility, so which one shows first rests
     * on the layout and the caller.
     */
    @NonNull
    public final LinearLayout page1;

    @NonNull
    public final LinearLayout page2;

    @NonNull
    public final AppCompatTextView skip;

    @NonNull
    public final AppCompatTextView start;

    @NonNull
    public final AppCompatTextView pageLabel;

    @NonNull
    public final AppCompatTextView pageTitle;

    /**
     * Arguments are matched by position only: eight of them share the type AppCompatTextView, so
     * swapping two at a call site compiles and binds the wrong text view.
     */
    public HomeTutorialBinding(@NonNull RelativeLayout rootView,
            @NonNull FrameLayout bannerContainer,
            @NonNull AppCompatTextView btnGetStartedMain,
            @NonNull AppCompatTextView btnGetStartedOnboarding,
            @NonNull ImageView home,
            @NonNull ImageView btnSkip,
            @NonNull LottieAnimationView loading,
            @NonNull FrameLayout loadingContainer,
            @NonNull AppCompatTextView loadingPercent,
            @NonNull AppCompatTextView next,
            @NonNull LinearLayout page1,
            @NonNull LinearLayout page2,
            @NonNull AppCompatTextView skip,
            @NonNull AppCompatTextView start,
            @NonNull AppCompatTextView pageLabel,
            @NonNull AppCompatTextView pageTitle) {
        this.rootView = rootView;
        this.bannerContainer = bannerContainer;
        this.btnGetStartedMain = btnGetStartedMain;
        this.btnGetStartedOnboarding = btnGetStartedOnboarding;
        this.home = home;
        this.btnSkip = btnSkip;
        this.loading = loading;
        this.loadingContainer = loadingContainer;
        this.loadingPercent = loadingPercent;
        this.next = next;
        this.page1 = page1;
        this.page2 = page2;
        this.skip = skip;
        this.start = start;
        this.pageLabel = pageLabel;
        this.pageTitle = pageTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
