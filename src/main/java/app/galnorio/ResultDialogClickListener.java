/*
 * Handles three buttons of the result dialog according to kind. Kind 0 sets the fragment's action
 * listener to a DispatchTask. Then, if the activity is a live AppCompatActivity whose application
 * is an AdApplication, it shows a rewarded ad with a ResultDialogCallback of kind 1. Kind 1
 * dismisses the dialog, and any other kind navigates through an action-only direction.
 */
package app.galnorio;

import android.app.Application;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import ads.support.AdApplication;
import ads.support.AdUtils;

import app.cydelin.DispatchTask;

import com.solviren.hdphotoeditor.App;

import kotlin.Pair;
import androidx.navigation.ActionOnlyNavDirections;

import lib.module.objectremovermodule.presentation.GalnoRioResultDialogFragment;

public final class ResultDialogClickListener implements View.OnClickListener {
    public final GalnoRioResultDialogFragment fragment;
    public final int kind;

    public ResultDialogClickListener(GalnoRioResultDialogFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                GalnoRioResultDialogFragment this_ = this.fragment;
                // The listener is set before any checks, so it is in place even when no ad can be
                // shown.
                this_.actionListener = new DispatchTask(this_, 21);
                FragmentActivity activity = this_.getActivity();
                if (AdUtils.isActivityAlive(activity) && activity instanceof AppCompatActivity) {
                    AppCompatActivity compatActivity = (AppCompatActivity) activity;
                    Application application = compatActivity.getApplication();
                    Object obj = application instanceof AdApplication ? (AdApplication) application : null;
                    if (obj != null) {
                        androidx.core.os.BundleKt.bundleOf(new Pair[]{new Pair("KEY_BUNDLE_MESSAGE", Integer.valueOf(2132017992))});
                        ResultDialogCallback callback = new ResultDialogCallback(this_, 1);
                        ((App) obj).showRewardedAd(compatActivity, "object_remover_rewarded", callback);
                    }
                }
                return;
            case 1:
                GalnoRioResultDialogFragment this_other = this.fragment;
                // dismissAllowingStateLoss also works after the state has been saved, where a
                // plain dismiss would throw.
                this_other.dismissAllowingStateLoss();
                return;
            default:
                this_ = this.fragment;
                // ActionOnlyNavDirections carries only an action id and no arguments.
                ActionOnlyNavDirections viewBinder = new ActionOnlyNavDirections(2131363129);
                AdUtils.observeInFragment(this_, viewBinder);
                return;
        }
    }
}
