package adhelper

import androidx.activity.ComponentActivity

/** The Application's rewarded-ad entry that module screens call. */
interface RewardedAdHandler {
    fun showRewardedAd(activity: ComponentActivity, tag: String, callBack: (Boolean) -> Unit)
}
