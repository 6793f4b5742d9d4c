package app.galnorio

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.solviren.hdphotoeditor.R
import androidx.fragment.app.setFragmentResult
import ads.support.AdUtils
import app.ads.NativeAdLoader
import app.cydelin.AnimationUpdateHandler
import lib.module.objectremovermodule.databinding.LayoutBinding

class GalnoRioRewardedDialog : DialogFragment() {

    /**
     * Log tags are limited to 23 characters on older Android versions, and this one is exactly 23.
     */
    val logTag = "GalnoRioRewardedDi"

    /**
     * Inflated once, on first access, so onCreateView and onViewCreated share the same views.
     */
    private val viewBinding by lazy {
        LayoutBinding.inflate(layoutInflater)
    }
    val binding: LayoutBinding get() = viewBinding

    var adUnitId: String? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 表示するメッセージを振り分け
        arguments?.let {
            // getInt returns 0 when the key is absent; 0 keeps the layout's own message, and any
            // other value is used as a string resource id.
            val messageType = it.getInt(KEY_BUNDLE_MESSAGE)
            if (messageType != 0) {
                binding.messageText.setText(messageType)
            }
        }

        // アニメーション速度
        binding.animationView.setSpeed(0.2f)

        // アニメーションの更新リスナー
        binding.animationView.addAnimatorUpdateListener(AnimationUpdateHandler(this, 8))

        binding.titleText.setText(R.string.get_free_unlock_rosen_text)

        // Done asks for the ad again.
        binding.doneButton.setOnClickListener { activity?.let { loadAd(it) } }

        val activity = activity
        // The ad is loaded only while the host activity is alive.
        if (AdUtils.isActivityAlive(activity) && activity is FragmentActivity) {
            Log.d("RewardedStatus", "Loading")
            loadAd(activity)
        }

        binding.closeButton.setOnClickListener(RewardedDismissClickListener(this, 0))
    }

    /**
     * Shows the rewarded ad of adUnitId (the rewarded enable key); an earned reward closes the
     * dialog as watched. Without an ad or reward the dialog stays up.
     */
    fun loadAd(activity: FragmentActivity) {
        // The animation restarts from zero on every show.
        binding.animationView.setProgress(0f)
        NativeAdLoader("app_lovin_rewarded_id").showRewarded(activity, viewLifecycleOwner, adUnitId) { earned ->
            if (earned) dismissWithClickState("KEY_REQUEST_REWARDED_CLICKED_WATCHED")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style is set before super.onCreate so it is in place when the dialog is built.
        setStyle(STYLE_NORMAL, R.style.FacePlusRewardedDialogTheme)
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // The window exists only from onStart: full width, with height wrapping the content.
        dialog?.window?.setLayout(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
    }

    // クリック状態を結果として返して閉じる
    fun dismissWithClickState(clickState: String) {
        // Dismissing with state loss allowed avoids an exception after state is saved; the click
        // state is still posted under the same key.
        dismissAllowingStateLoss()
        setFragmentResult(KEY_REQUEST_REWARDED_CLICK_STATE, bundleOf(KEY_REQUEST_REWARDED_CLICK_STATE to clickState))
    }

    companion object {
        // メッセージ振り分け
        const val KEY_BUNDLE_MESSAGE = "KEY_BUNDLE_MESSAGE"

        // リクエストの結果
        const val KEY_REQUEST_REWARDED_CLICK_STATE = "KEY_REQUEST_REWARDED_CLICK_STATE"
    }
}
