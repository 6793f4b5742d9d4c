/*
 * Handles clicks in the rewarded dialog. Kind 0 and any kind above 1 reload the ad through the
 * owner's loadAd, passing the activity and the ad object. Kind 1 shows the rewarded ad under the
 * object_remover_rewarded placement, with a DelayedActionRunnable of kind 1 as the callback.
 */
package app.galnorio;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import ads.applovin.RewardedAd;

public final class RewardedClickListener implements View.OnClickListener {
    public final RewardedAd configKeys;
    public final Activity activity;
    public final int kind;
    public final GalnoRioRewardedDialog owner;

    public RewardedClickListener(GalnoRioRewardedDialog owner, FragmentActivity activity,
                                 RewardedAd configKeys, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.activity = activity;
        this.configKeys = configKeys;
    }

    /**
     * This constructor always builds the show variant by fixing kind to 1.
     */
    public RewardedClickListener(RewardedAd configKeys, FragmentActivity activity, GalnoRioRewardedDialog owner) {
        this.kind = 1;
        this.configKeys = configKeys;
        this.activity = activity;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                Activity this_ = this.activity;
                // The activity is stored as an Activity, so it is cast back here. The cast holds
                // because both constructors accept only a FragmentActivity.
                owner.loadAd((FragmentActivity) this_, this.configKeys);
                return;
            case 1:
                DelayedActionRunnable callback = new DelayedActionRunnable(this.owner, 1);
                this.configKeys.show(this.activity, "object_remover_rewarded", callback);
                return;
            default:
                Activity this_other;
                this_other = this.activity;
                owner.loadAd((FragmentActivity) this_other, this.configKeys);
                return;
        }
    }
}
