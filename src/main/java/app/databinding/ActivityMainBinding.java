/*
 * Gathers the home screen's views into typed fields so callers skip repeated lookups. The
 * constructor stores most arguments as given, binds the toolbar from the menu button's parent,
 * then copies three views out of the two nested bindings; getRoot exposes the root DrawerLayout.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.navigation.NavigationView;
import com.solviren.hdphotoeditor.databinding.ItemDrawerBinding;
import com.solviren.hdphotoeditor.databinding.ItemHomeBinding;

/**
 * Binding of layout activity_main (the home screen). MainActivityBindingInflater inflates the
 * layout, checks its views and calls the constructor. The toolbar, the drawer toggle, the settings
 * button and vip are not among the constructor's arguments: they are taken from the toolbar
 * include (the parent of menuButton) and the drawer header.
 */
public final class ActivityMainBinding implements ViewBinding {
    /**
     * Reached only through getRoot, the one method the ViewBinding interface asks for.
     */
    @NonNull
    private final DrawerLayout rootView;

    /**
     * The twelve tool cells are stored exactly as passed, in argument order; nothing here attaches
     * listeners to them or checks them.
     */
    @NonNull
    public final ConstraintLayout firstToolButton;

    @NonNull
    public final ConstraintLayout secondToolButton;

    @NonNull
    public final ConstraintLayout thirdToolButton;

    @NonNull
    public final ConstraintLayout fourthToolButton;

    @NonNull
    public final ConstraintLayout fifthToolButton;

    @NonNull
    public final ConstraintLayout sixthToolButton;

    @NonNull
    public final ConstraintLayout seventhToolButton;

    @NonNull
    public final ConstraintLayout eighthToolButton;

    @NonNull
    public final ConstraintLayout ninthToolButton;

    @NonNull
    public final ConstraintLayout tenthToolButton;

    @NonNull
    public final ConstraintLayout eleventhToolButton;

    @NonNull
    public final ConstraintLayout twelfthToolButton;

    /** The drawer toggle, in the drawer header. */
    @NonNull
    public final ImageView thirteenthToolButton;

    /** Opens the settings, in the toolbar. */
    @NonNull
    public final ImageView fourteenthToolButton;

    /**
     * The same ImageView object as toolbar.vip, copied once the toolbar binding exists; it is not
     * a constructor argument.
     */
    @NonNull
    public final ImageView vip;

    @NonNull
    public final ScrollView contentLayout;

    @NonNull
    public final ItemHomeBinding drawerBody;

    @NonNull
    public final ItemDrawerBinding drawerHeader;

    @NonNull
    public final DrawerLayout drawerLayout;

    /**
     * Built inside the constructor rather than passed in, so a toolbar missing one of its three
     * children makes construction itself throw.
     */
    @NonNull
    public final LayoutMainToolbarBinding toolbar;

    @NonNull
    public final ImageView ivBackground;

    @NonNull
    public final NavigationView drawerPanel;

    @NonNull
    public final ImageView viewSeperator;

    /**
     * Arguments are matched by position only: twelve ConstraintLayout parameters run in a row, so
     * swapping two at the call site still compiles and binds the wrong cell. menuButton serves
     * only to reach the toolbar and is not kept.
     */
    public ActivityMainBinding(@NonNull DrawerLayout rootView,
            @NonNull ConstraintLayout firstToolButton,
            @NonNull ConstraintLayout secondToolButton,
            @NonNull ConstraintLayout thirdToolButton,
            @NonNull ConstraintLayout fourthToolButton,
            @NonNull ConstraintLayout fifthToolButton,
            @NonNull ConstraintLayout sixthToolButton,
            @NonNull ConstraintLayout seventhToolButton,
            @NonNull ConstraintLayout eighthToolButton,
            @NonNull ConstraintLayout ninthToolButton,
            @NonNull ConstraintLayout tenthToolButton,
            @NonNull ConstraintLayout eleventhToolButton,
            @NonNull ConstraintLayout twelfthToolButton,
            @NonNull ScrollView contentLayout, @NonNull ItemHomeBinding drawerBody,
            @NonNull ItemDrawerBinding drawerHeader, @NonNull DrawerLayout drawerLayout,
            @NonNull ImageView menuButton, @NonNull ImageView ivBackground,
            @NonNull NavigationView drawerPanel, @NonNull ImageView viewSeperator) {
        this.rootView = rootView;
        this.firstToolButton = firstToolButton;
        this.secondToolButton = secondToolButton;
        this.thirdToolButton = thirdToolButton;
        this.fourthToolButton = fourthToolButton;
        this.fifthToolButton = fifthToolButton;
        this.sixthToolButton = sixthToolButton;
        this.seventhToolButton = seventhToolButton;
        this.eighthToolButton = eighthToolButton;
        this.ninthToolButton = ninthToolButton;
        this.tenthToolButton = tenthToolButton;
        this.eleventhToolButton = eleventhToolButton;
        this.twelfthToolButton = twelfthToolButton;
        this.contentLayout = contentLayout;
        this.drawerBody = drawerBody;
        this.drawerHeader = drawerHeader;
        this.drawerLayout = drawerLayout;
        // The menu button's parent is taken as the toolbar's root; bind searches menu_button, vip
        // and fourteenth_tool_button under it and throws NullPointerException naming the first
        // absent one.
        this.toolbar = LayoutMainToolbarBinding.bind((View) menuButton.getParent());
        this.ivBackground = ivBackground;
        this.drawerPanel = drawerPanel;
        this.viewSeperator = viewSeperator;
        // These copies must come after the toolbar assignment, because Java rejects reading the
        // blank final toolbar field before it is set. Each copy refers to the same view object as
        // in its nested binding.
        this.thirteenthToolButton = drawerHeader.thirteenthToolButton;
        this.fourteenthToolButton = toolbar.fourteenthToolButton;
        this.vip = toolbar.vip;
    }

    @Override
    @NonNull
    public DrawerLayout getRoot() {
        return rootView;
    }
}
