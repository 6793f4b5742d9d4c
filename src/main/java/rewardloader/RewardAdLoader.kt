package rewardloader

import ads.applovin.RewardedAd
import android.app.Activity
import androidx.lifecycle.LifecycleOwner

/**
 * A rewarded ad loading for a screen (the face swap template screen, the object remover's rewarded
 * dialog): the load's outcome (DispatchLambda kinds 8 and 13) is read from rewardedAd's state and
 * handed on in owner's scope.
 */
class RewardAdLoader(val activity: Activity, val owner: LifecycleOwner, val rewardedAd: RewardedAd)
