package bannerlayouts

import ads.core2.AdSize
import ads.format.NativeAdBinder

/** A native banner strip of the given size. */
class NativeBannerLayout(val size: AdSize) : NativeAdBinder {
    override val height: Int = if (size == AdSize.NATIVE_BANNER) 60 else 100
}
