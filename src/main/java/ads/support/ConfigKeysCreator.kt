/*
 * Rebuilds ConfigKeys objects from a Parcel through their Parcel constructor, and creates
 * null-filled arrays of them for unparceling.
 */
package ads.support

import android.os.Parcel
import android.os.Parcelable

import com.helper.ads.library.core.utils.ConfigKeys

class ConfigKeysCreator : Parcelable.Creator<ConfigKeys> {
    override fun createFromParcel(parcel: Parcel): ConfigKeys {
        return ConfigKeys(parcel)
    }

    override fun newArray(size: Int): Array<ConfigKeys?> {
        return arrayOfNulls(size)
    }
}
