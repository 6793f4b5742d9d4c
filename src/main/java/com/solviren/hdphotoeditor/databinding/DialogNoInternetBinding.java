/*
 * Holds the dialog's root frame and its single button. Callers reach the button through btn and
 * the frame through getRoot.
 */
package com.solviren.hdphotoeditor.databinding;

import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;

/**
 * Binding of layout dialog_no_internet. NoInternetDialogBindingInflater inflates and checks the
 * layout and calls the constructor.
 */
public final class DialogNoInternetBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final MaterialButton btn;

    /**
     * Public and unchecked: the caller must pass views that are already inflated and non-null.
     */
    public DialogNoInternetBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton btn) {
        this.rootView = rootView;
        this.btn = btn;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
