package ads.support

import androidx.activity.ComponentActivity

/** An application that can show a rewarded ad for a tag; callBack gets whether the reward was earned. */
interface AdApplication {
    fun showRewardedAd(activity: ComponentActivity, tag: String, callBack: (Boolean) -> Unit)
}
