package com.wecenter.helper.splash

import ads.base.NativeAdHolder
import android.os.Bundle
import android.view.View
import com.helper.ads.library.core.ui.BaseSplashActivity

/**
 * The app's splash base: the subclass gives the status-bar colour, the content view and the splash
 * ad; when the splash init is done, navigateNext shows that ad, which then opens the next screen.
 */
abstract class SplashActivityWeCenter : BaseSplashActivity() {
    abstract fun getThemeResource(): Int
    abstract fun createContentView(): View
    abstract fun createSplashAd(): NativeAdHolder

    override fun getSplashState(): NativeAdHolder = createSplashAd()

    override fun getSplashBackgroundColor(): Int = getThemeResource()

    override fun getSplashContentView(): View = createContentView()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getSplashContentView())
    }
}
