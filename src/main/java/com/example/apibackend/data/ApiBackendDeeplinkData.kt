/*
 * Parcelable holder pairing a downloaded-items path with an app value.
 */
package com.example.apibackend.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ApiBackendDeeplinkData(
    val downloadedItemsPath: String,
    val app: String,
) : Parcelable
