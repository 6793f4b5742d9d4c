package com.example.apibackend.common

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ApiBackendRemoteKeys(
    val multiRequestKey: String,
    val isDailyRequestLimitEnabledKey: String,
    val dailyLimitKey: String,
    // The object remover's limit keys (BitmapSaveCoroutine): VIP flag, VIP and plain limits.
    val isVipUser: String = "",
    val cropToken: String = "",
    val uncropToken: String = "",
) : Parcelable
