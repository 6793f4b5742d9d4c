package com.helper.admanager.ads.remote_config

/** Receives the app's remote config defaults one by one: b(value, key). */
interface OverlayPosition {
    fun b(value: Any, key: String)
}
