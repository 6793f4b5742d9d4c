/*
 * Runs the launch screen on top of SplashActivityWeCenter. It builds its own view binding in
 * createContentView and picks the splash ad by whether this is the first session. The logo plays
 * the splash_logo animation twice in a row, then the progress and message texts are revealed.
 * Meanwhile a five-second animator counts the progress text up.
 */
package com.solviren.hdphotoeditor

import ads.core2.SplashAdStarter
import app.ads.NativeAdLoader
import app.analytics.AnalyticsHolder
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.helper.ads.library.core.utils.CoreSharedPreferences
import com.wecenter.helper.splash.SplashActivityWeCenter
import layoutbinding.SplashBinding
import ads.base.NativeAdHolder

@SuppressLint("CustomSplashScreen")
class SplashActivity : SplashActivityWeCenter() {

    companion object {

        const val DEFAULT_VALUE = 0
    }

    lateinit var binding: SplashBinding

    /**
     * Built anew on each read. A first session uses the interstitial id with starter kind 1, and
     * later sessions use the app-open id with kind 0.
     */
    private val splashAd: NativeAdHolder
        get() = if (CoreSharedPreferences.getIsFirstSession()) {
            SplashAdStarter(NativeAdLoader("app_lovin_interstitial_id"), 1)
        } else SplashAdStarter(NativeAdLoader("app_lovin_app_open_id"), 0)

    override fun getThemeResource() = 2131100653

    /**
     * Checks the three required views in order and sets missingId before each lookup, so the
     * exception names the first view not found. The root must be a ConstraintLayout, or the cast
     * throws.
     */
    override fun createContentView(): View {
        val view = layoutInflater.inflate(2131558438, null, false)
        var missingId = R.id.imageView
        val imageView = view.findViewById<ImageView>(R.id.imageView)
        imageView?.let {
            missingId = R.id.txtProgress
            val textViewProgress = view.findViewById<TextView>(R.id.txtProgress)
            textViewProgress?.let {
                missingId = R.id.txtMessage
                val textViewMessage = view.findViewById<TextView>(R.id.txtMessage)
                textViewMessage?.let {
                    val layout = view as ConstraintLayout
                    binding = SplashBinding(layout, imageView, textViewProgress, textViewMessage)
                    return layout
                }
            }
        }
        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(missingId)}")
    }

    override fun createSplashAd() = splashAd

    /**
     * binding is read only after super.onCreate, so createContentView must have assigned it by
     * then. Otherwise the lateinit access throws.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Clears the no-limits flag so the window is laid out within the screen bounds.
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        // Both texts start fully transparent and become visible only when the second logo
        // animation ends.
        binding.progressText.alpha = 0f
        binding.messageText.alpha = 0f

        val animation1 = AnimationUtils.loadAnimation(this, R.anim.splash_logo)
        // A second instance from the same resource, so it carries its own listener. It is started
        // when animation1 ends.
        val animation2 = AnimationUtils.loadAnimation(this, R.anim.splash_logo)
        binding.logoImage.startAnimation(animation1)
        // Counts from 0 to 98 over 5000 ms and writes the bare number, with no percent sign, into
        // progressText on each update.
        val animator = ValueAnimator.ofInt(0, 98)
        animator.duration = 5000
        animator.addUpdateListener { updatedAnimation: ValueAnimator ->
            binding.progressText.text = updatedAnimation.animatedValue.toString()
        }
        animator.start()
        animation2.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(arg0: Animation) {}
            override fun onAnimationRepeat(arg0: Animation) {}
            override fun onAnimationEnd(arg0: Animation) {
                binding.messageText.visibility = View.VISIBLE
                binding.progressText.visibility = View.VISIBLE
                binding.messageText.alpha = 60f
                binding.progressText.alpha = 60f
                binding.messageText.bringToFront()
                binding.progressText.bringToFront()
                binding.progressText.text = "1" + "%"
            }
        })

        animation1.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(arg0: Animation) {}
            override fun onAnimationRepeat(arg0: Animation) {}
            override fun onAnimationEnd(arg0: Animation) {
                binding.logoImage.startAnimation(animation2)
            }
        })

        AnalyticsHolder.getInstance().logEvent(null, "splash_page_seen")
    }
}
