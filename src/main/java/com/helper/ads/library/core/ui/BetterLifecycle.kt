package com.helper.ads.library.core.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The splash's route on: ready while the splash is resumed (onReady runs each time it becomes
 * ready); navigateNext shows the splash ad, which then opens the next screen.
 */
class BetterLifecycle(private val splash: BaseSplashActivity) : DefaultLifecycleObserver {
    val ready = AtomicBoolean(false)
    var onReady: (() -> Unit)? = null

    init {
        splash.lifecycle.addObserver(this)
    }

    override fun onResume(owner: LifecycleOwner) {
        if (!ready.getAndSet(true)) onReady?.invoke()
    }

    override fun onPause(owner: LifecycleOwner) {
        ready.set(false)
    }

    fun navigateNext(activity: ComponentActivity, enableKey: String, next: Class<*>) {
        splash.getSplashState().showSplashAd(activity, enableKey, next)
    }
}
