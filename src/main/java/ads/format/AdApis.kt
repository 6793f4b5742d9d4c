package ads.format

import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder

/** What an ad network hands out for each format. */
interface InterstitialAdApi

interface AppOpenAdApi

interface BannerAdApi

interface RewardedAdApi {
    /** Set once the user earned the reward of the last showing. */
    var rewarded: Boolean
}

interface NativeAdApi

/** How a native ad is laid out: its height in dp and the MAX view binder of its layout. */
interface NativeAdBinder {
    val height: Int

    fun buildBinder(layoutId: Int, mediaId: Int, titleId: Int, advertiserId: Int, callToActionId: Int, iconId: Int, bodyId: Int): Any? =
        MaxNativeAdViewBinder.Builder(layoutId).setMediaContentViewGroupId(mediaId).setTitleTextViewId(titleId)
            .setAdvertiserTextViewId(advertiserId).setCallToActionButtonId(callToActionId).setIconImageViewId(iconId)
            .setBodyTextViewId(bodyId).build()

    /** 0 when other lays a native ad out the same way. */
    fun compareWith(other: NativeAdBinder): Int = if (javaClass == other.javaClass && height == other.height) 0 else 1
}
