/*
 * Dismisses the rewarded dialog through the owner, passing the key
 * KEY_REQUEST_REWARDED_CLICKED_DISMISS. Every kind takes the same path, so kind has no effect on
 * what happens.
 */
package app.galnorio;

import android.view.View;

public final class RewardedDismissClickListener implements View.OnClickListener {
    public final GalnoRioRewardedDialog owner;
    public final int kind;

    public RewardedDismissClickListener(GalnoRioRewardedDialog owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {

        switch (kind) {
            case 0:
                this.owner.dismissWithClickState("KEY_REQUEST_REWARDED_CLICKED_DISMISS");
                return;
            default:
                this.owner.dismissWithClickState("KEY_REQUEST_REWARDED_CLICKED_DISMISS");
                return;
        }
    }
}
