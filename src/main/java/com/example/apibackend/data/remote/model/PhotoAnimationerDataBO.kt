/*
 * Gson model of an animation item holding an id, a media URL, an image thumbnail and a video
 * thumbnail; every field is nullable, so absent JSON keys stay null.
 */
package com.example.apibackend.data.remote.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PhotoAnimationerDataBO(
    @SerializedName("id")
    var id: String? = null,

    @SerializedName("url")
    var url: String? = null,

    @SerializedName("thumbnail")
    var thumbnail: String? = null,

    @SerializedName("thumbnail_video")
    var thumbnailVideo: String? = null
)
