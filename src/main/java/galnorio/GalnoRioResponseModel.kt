/*
 * Holds a Gson-mapped reply carrying a destination URL and a watermark flag, built on
 * PhotoUploadResponse with fixed constructor arguments. Equality, hashing and the text form use
 * only these two fields, not those of the base class.
 */
package galnorio

import com.google.gson.annotations.SerializedName
import dto.PhotoUploadResponse

class GalnoRioResponseModel: PhotoUploadResponse("lamacleaner", 30) {

    @SerializedName("dest_url")
    private val destinationUrl: String? = null

    @SerializedName("watermark")
    private val watermark: Boolean? = null

    override fun equals(other: Any?): Boolean {
        if(this === other) return true
        if(other !is GalnoRioResponseModel) return false
        if(destinationUrl != other.destinationUrl) return false
        if(watermark != other.watermark) return false
        return true
    }

    override fun hashCode(): Int {
        // In Kotlin, hashCode on a null value gives 0, so a reply with neither field set hashes to
        // 31 * 0 + 0 = 0.
        var result = destinationUrl.hashCode()
        result = 31 * result + watermark.hashCode()
        return result
    }

    override fun toString(): String {
        return "GalnoRioResponseModel("+
                "destinationUrl=$destinationUrl, "+
                "watermark=$watermark)"
    }

}
