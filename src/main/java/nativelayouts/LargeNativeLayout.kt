package nativelayouts

import ads.format.NativeAdBinder

/** The large native ad card (home screen, tutorial pages). */
class LargeNativeLayout : NativeAdBinder {
    // The card AdViewBinder reserves while the ad loads (250 dp plus the style padding).
    override val height: Int = 250
}
