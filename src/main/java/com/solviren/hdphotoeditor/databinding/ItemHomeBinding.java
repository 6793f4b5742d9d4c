package com.solviren.hdphotoeditor.databinding;

import android.widget.LinearLayout;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of layout item_home, the drawer body of activity_main: a scroll view whose
 * menuContainer receives the drawer rows. MainActivityBindingInflater builds it.
 */
public final class ItemHomeBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final LinearLayout menuContainer;

    /**
     * The int the caller passes is no view (a leftover of merged binding classes); it is not
     * kept.
     */
    public ItemHomeBinding(@NonNull ScrollView rootView, int unused,
            @NonNull LinearLayout menuContainer) {
        this.rootView = rootView;
        this.menuContainer = menuContainer;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }
}
