/*
 * Gson maps the "url" and "input_id" JSON fields into private properties, which are read through
 * explicit getters.
 */
package photo.upload

import com.google.gson.annotations.SerializedName

data class PreUploadResponse(
    @SerializedName("url")
    private val url: String,
    @SerializedName("input_id")
    private val inputId: String,
) {
    fun getInputId(): String {
        return inputId
    }

    fun getUrl(): String {
        return url
    }

    /**
     * Two responses are equal only when both url and inputId match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PreUploadResponse) return false

        if (url != other.url) return false
        if (inputId != other.inputId) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the two field hashes with the usual 31 multiplier, consistent with equals.
        var result = url.hashCode()
        result = 31 * result + inputId.hashCode()
        return result
    }

    override fun toString(): String {
        return "PreUploadResponse(url=$url, inputId=$inputId)"
    }
}
