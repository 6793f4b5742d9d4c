package com.example.apibackend.data.remote.model

import androidx.annotation.Keep
import ua.c_2

/**
 * Every field is nullable and defaults to null, so an instance can be built empty.
 */
@Keep
data class PhotoAnimationerDataBO(
    @c_2("id")
    var id: String? = null,

    @c_2("url")
    var url: String? = null,

    @c_2("thumbnail")
    var thumbnail: String? = null,

    @c_2("thumbnail_video")
    var thumbnailVideo: String? = null
)
