package com.example.apibackend.common

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ApiBackendRemoteKeys(
    val multiRequestKey: String,
    val isDailyRequestLimitEnabledKey: String,
    val dailyLimitKey: String,
) : Parcelable
