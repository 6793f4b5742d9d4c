/*
 * Wraps the inflated settings layout in typed fields. inflate creates the view tree and passes its
 * root to bind. bind looks up each required child by id and either returns a binding that holds
 * all seven views or throws, naming the first id it could not find. Callers use one of the static
 * factories, then read the public view fields and getRoot.
 */
package com.solviren.hdphotoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.solviren.hdphotoeditor.R;

/**
 * Binding of layout activity_settings (SettingsActivity).
 */
public final class ActivitySettingsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView firstSettingButton;

    @NonNull
    public final TextView secondSettingButton;

    @NonNull
    public final TextView thirdSettingButton;

    @NonNull
    public final TextView fourthSettingButton;

    @NonNull
    public final TextView txtAdConsent;

    @NonNull
    public final TextView txtAdSubs;

    @NonNull
    public final SwitchMaterial switchNotification;

    /**
     * Private, so instances come only from bind, after every lookup has succeeded.
     */
    private ActivitySettingsBinding(@NonNull LinearLayout rootView,
            @NonNull TextView firstSettingButton,
            @NonNull TextView secondSettingButton,
            @NonNull TextView thirdSettingButton,
            @NonNull TextView fourthSettingButton,
            @NonNull TextView txtAdConsent,
            @NonNull TextView txtAdSubs,
            @NonNull SwitchMaterial switchNotification) {
        this.rootView = rootView;
        this.firstSettingButton = firstSettingButton;
        this.secondSettingButton = secondSettingButton;
        this.thirdSettingButton = thirdSettingButton;
        this.fourthSettingButton = fourthSettingButton;
        this.txtAdConsent = txtAdConsent;
        this.txtAdSubs = txtAdSubs;
        this.switchNotification = switchNotification;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is not attached and gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, and the root is added by hand below. This way
        // bind always receives the layout's own root, not the parent. With attachToParent true,
        // parent must be non-null, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySettingsBinding bind(@NonNull View rootView) {
        int id;
        // Any failed lookup breaks out of this labelled block to the shared error path below. Each
        // lookup sets id just before findChildViewById runs, so id always holds the id that was
        // missing when the block is left.
        missingId: {
            id = R.id.first_setting_button;
            TextView firstSettingButton = ViewBindings.findChildViewById(rootView, id);
            if (firstSettingButton == null) {
                break missingId;
            }
            id = R.id.second_setting_button;
            TextView secondSettingButton = ViewBindings.findChildViewById(rootView, id);
            if (secondSettingButton == null) {
                break missingId;
            }
            id = R.id.third_setting_button;
            TextView thirdSettingButton = ViewBindings.findChildViewById(rootView, id);
            if (thirdSettingButton == null) {
                break missingId;
            }
            id = R.id.fourth_setting_button;
            TextView fourthSettingButton = ViewBindings.findChildViewById(rootView, id);
            if (fourthSettingButton == null) {
                break missingId;
            }
            id = R.id.txtAdConsent;
            TextView txtAdConsent = ViewBindings.findChildViewById(rootView, id);
            if (txtAdConsent == null) {
                break missingId;
            }
            id = R.id.txtAdSubs;
            TextView txtAdSubs = ViewBindings.findChildViewById(rootView, id);
            if (txtAdSubs == null) {
                break missingId;
            }
            id = R.id.switchNotification;
            SwitchMaterial switchNotification = ViewBindings.findChildViewById(rootView, id);
            if (switchNotification == null) {
                break missingId;
            }
            // Reached only when all seven lookups found a view. The cast requires the layout's
            // root to be a LinearLayout, otherwise it throws ClassCastException.
            return new ActivitySettingsBinding((LinearLayout) rootView,
                    firstSettingButton,
                    secondSettingButton,
                    thirdSettingButton,
                    fourthSettingButton,
                    txtAdConsent,
                    txtAdSubs,
                    switchNotification);
        }
        // getResourceName turns the failing int id back into its full resource name, so the
        // message names the id entry, such as switchNotification, instead of a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
