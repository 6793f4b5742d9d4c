/*
 * Holds the four nullable config key names that are passed between components as a Parcelable. An
 * optional interstitial callback is not stored in the object. Construction only hands it to
 * AdUtils, and it is not written to or read from a parcel.
 */
package com.helper.ads.library.core.utils

import android.os.Parcel
import android.os.Parcelable
import ads.support.AdUtils
import ads.support.ConfigKeysCreator
import adsupport.InterstitialAdCallback
import androidx.annotation.Keep

@Keep
class ConfigKeys(
    var bannerEnableKey: String?,
    var nativeEnableKey: String?,
    var interstitialEnableKey: String?,
    var rewardedEnableKey: String? = null,
    interstitialAd: InterstitialAdCallback? = null
) : Parcelable {
    /**
     * A non-null callback replaces AdUtils.interstitialAd for the whole process. A null callback
     * leaves any earlier assignment in place.
     */
    init {
        interstitialAd?.let {
            AdUtils.interstitialAd = it
        }
    }

    /**
     * The reads must stay in the same order as the writes in writeToParcel. Passing null for the
     * callback means unparcelling never changes AdUtils.interstitialAd.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        null
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bannerEnableKey)
        parcel.writeString(nativeEnableKey)
        parcel.writeString(interstitialEnableKey)
        parcel.writeString(rewardedEnableKey)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        const val EXTRA_KEY = "config_keys"

        @JvmField
        val CREATOR = ConfigKeysCreator()
    }
}
