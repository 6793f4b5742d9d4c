package ads.format

/** What an ad network hands out for each format. */
interface InterstitialAdApi

interface AppOpenAdApi

interface BannerAdApi

interface RewardedAdApi {
    /** Set once the user earned the reward of the last showing. */
    var rewarded: Boolean
}

interface NativeAdApi

/** How a native ad is laid out. */
interface NativeAdBinder
