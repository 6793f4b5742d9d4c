/*
 * Gson model of a pre-upload response carrying an upload URL and an input id.
 */
package com.example.apibackend.data.remote.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PreUploadBO(
    @SerializedName("url")
    val url: String,

    @SerializedName("input_id")
    val inputId: String,
)
