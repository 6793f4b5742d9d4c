package app.network

import com.google.gson.annotations.SerializedName
import retrofit2.Response
import retrofit2.http.GET

/** The face-swap server's template list, read by GalbeRioRepository. */
interface GalbeRioApi {
    @GET("face-swap/templates")
    suspend fun fetchResults(): Response<List<GalbeRioTemplate>>
}

/** One template of the list: the face shown in the picker and the image a photo is swapped into. */
class GalbeRioTemplate(
    @SerializedName("model_id") private val modelId: Int,
    @SerializedName("sort_index") private val sortIndex: Int,
    @SerializedName("name") private val name: String?,
    @SerializedName("preview_url") private val previewUrl: String,
    @SerializedName("img_url") private val imgUrl: String,
    @SerializedName("type") private val type: String,
) {
    fun modelId() = modelId
    fun sortIndex() = sortIndex
    fun name() = name
    fun previewUrl() = previewUrl
    fun imgUrl() = imgUrl
    fun type() = type
}
