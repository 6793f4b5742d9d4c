package adsupport

/** The interstitial owner a screen hands over with its ConfigKeys; while none is set no ad is requested. */
interface InterstitialAdCallback
