package com.example.apibackend.data.remote.model

import androidx.annotation.Keep
import ua.c_2

/**
 * Unlike PhotoAnimationerDataBO, both fields are non-null and have no defaults.
 */
@Keep
data class PreUploadBO(
    @c_2("url")
    val url: String,

    @c_2("input_id")
    val inputId: String,
)
