package nativelayouts

import ads.format.NativeAdBinder

/** The large native ad card (home screen, tutorial pages). */
class LargeNativeLayout : NativeAdBinder
