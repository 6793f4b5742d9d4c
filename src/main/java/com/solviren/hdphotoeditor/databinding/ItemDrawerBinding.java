package com.solviren.hdphotoeditor.databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of layout item_drawer, the drawer header of activity_main. Its icon is the drawer
 * toggle (thirteenthToolButton). MainActivityBindingInflater builds it.
 */
public final class ItemDrawerBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView thirteenthToolButton;

    /**
     * The int the caller passes is no view (a leftover of merged binding classes); it is not
     * kept.
     */
    public ItemDrawerBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView thirteenthToolButton, int unused) {
        this.rootView = rootView;
        this.thirteenthToolButton = thirteenthToolButton;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
