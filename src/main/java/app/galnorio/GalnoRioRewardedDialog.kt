/*
 * Offers a rewarded ad in exchange for an unlock. When the view is created, it picks the message
 * from the arguments and slows the animation. If the activity is alive and a rewarded ad is
 * obtained for adUnitId, it loads that ad and wires the done button to show it or load it again. A
 * granted reward closes the dialog and posts the watched state as a fragment result under
 * KEY_REQUEST_REWARDED_CLICK_STATE. adUnitId must be set before the view is created.
 */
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
import ads.applovin.RewardedAd
import ads.support.AdUtils
import adstate.AdHolder
import app.ads.DispatchLambda
import app.rewarded.RewardedStatus
import app.cydelin.AnimationUpdateHandler
import app.task.TaskRunnable
import galberio.ui2.ActivityRunnable
import lib.module.objectremovermodule.databinding.LayoutBinding
import qualedor.WeldaRexActionHandler
import rewardloader.RewardAdLoader

class GalnoRioRewardedDialog : DialogFragment() {

    val logTag = "GalnoRioRewardedDi"

    /**
     * Inflated lazily from the fragment's layoutInflater on first access, so onCreateView and
     * onViewCreated share one binding instance.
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
            // getInt returns 0 when the key is absent, and 0 keeps the layout's default text; any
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

        val activity = activity
        // When there is no activity, or it is not alive or not a FragmentActivity, all ad work is
        // skipped; the close button is still wired below.
        if (AdUtils.isActivityAlive(activity) && activity is FragmentActivity) {
            // Without an ad unit for the key nothing needs watching.
            val loadingListener = ActivityRunnable(activity) { dismissWithClickState("KEY_REQUEST_REWARDED_CLICKED_WATCHED") }

            // A null result leaves rewardedAd null, so no load starts and the done button gets no
            // listener here.
            val interstitialLoading = AdUtils.getInterstitialIfEnabled(adUnitId)
            // The safe cast yields null when load returns anything other than a RewardedAd.
            val rewardedAd: RewardedAd? = interstitialLoading?.load(activity, adUnitId, null, TaskRunnable(loadingListener, 10)) as? RewardedAd

            rewardedAd?.let {
                // Done shows the loaded ad (its reward closes the dialog as watched), else loads it again.
                binding.doneButton.setOnClickListener { _ ->
                    if (it.lastState !is AdHolder) loadAd(activity, it)
                    else it.showAd(activity, "object_remover_rewarded") { if (it.rewarded) dismissWithClickState("KEY_REQUEST_REWARDED_CLICKED_WATCHED") }
                }
                Log.d("RewardedStatus", "Loading")
                loadAd(activity, it)
            }
        }

        binding.closeButton.setOnClickListener(RewardedDismissClickListener(this, 0))
    }

    /**
     * Resets the animation to its start and reports LOADING through the action handler. It then
     * starts a load whose callback goes through DispatchLambda with that handler and a
     * RewardAdLoader bound to the view lifecycle. viewLifecycleOwner throws if the view does not
     * exist, so this must run while it does.
     */
    fun loadAd(activity: FragmentActivity, rewardedAd: RewardedAd) {
        binding.animationView.setProgress(0f)

        val adLoader = RewardAdLoader(activity, viewLifecycleOwner, rewardedAd)

        val actionHandler = WeldaRexActionHandler(this, 5, activity, rewardedAd)
        actionHandler.invoke(RewardedStatus.LOADING)
        rewardedAd.loadAd(activity, viewLifecycleOwner, null, false, DispatchLambda(13, actionHandler, adLoader)::invoke)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Returns the lazily inflated root; the container plays no part in inflation, so the
        // window size is set in onStart.
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style must be set before super.onCreate so the dialog is built with this theme.
        setStyle(STYLE_NORMAL, R.style.FacePlusRewardedDialogTheme)
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // Full width with height wrapping the content; done in onStart because the dialog's window
        // exists by then.
        dialog?.window?.setLayout(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
    }

    // クリック状態を結果として返して閉じる
    fun dismissWithClickState(clickState: String) {
        // Dismissing with state loss allowed avoids a throw after onSaveInstanceState. The result
        // bundle stores the state string under the same key as the request.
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
