/*
 * Runs a three-page onboarding screen on top of BaseOnBoardingActivity. Remote config can hide
 * pages, but at least one page is always shown. setupBinding must run first, because it adds the
 * foreground layer (progress bar and action button) and the background layer. On each page change,
 * onPageChanged restarts the progress animation and shows either the loading area or the button.
 * It then plays the current page's entry animations and gives the button a click handler for that
 * page. Construction and onCreate handle the notification-permission request, the full-screen
 * window setup and the back-press callback.
 */
package com.solviren.hdphotoeditor.onboarding

import actions.PageAction
import app.ads.NativeAdLoader
import ads.PageBindingCreator
import app.factory.DispatchingLambda
import app.factory.MultiLambda
import com.solviren.hdphotoeditor.R
import ads.support.RemoteConfigHelper
import databinding.OnboardingBackgroundBinding
import databinding.OnboardingBackgroundPageBinding
import databinding.OnboardingForegroundBinding
import databinding.OnboardingMakeMeOldPageBinding
import databinding.OnboardingPhotoEditorPageBinding
import app.cydelin.AnimationUpdateHandler
import app.onboarding.ClickListener
import app.onboarding.InsetsListener
import app.onboarding.ValueSweepListener
import walkthrough.PageAdapterHolder
import app.ui.OnBoardingPage
import app.ui.PageAdapter
import app.onboarding.BackgroundPageBinder
import app.onboarding.MakeMeOldPageBinder
import app.onboarding.PhotoEditorPageBinder
import app.tasks.DispatchRunnable
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewPropertyAnimator
import android.view.animation.DecelerateInterpolator
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.get
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.RecyclerView

class SnapcraftOnboardingActivity : Hilt_SnapcraftOnboardingActivity() {

    /**
     * Assigned in setupBinding; onPageChanged dereferences it, so page changes before setupBinding
     * would throw.
     */
    lateinit var foreground: OnboardingForegroundBinding

    companion object {
        const val DEFAULT_INDEX2 = 0

        /**
         * Gives any animator a 500 ms decelerating curve; callers then chain their own delay and
         * target values.
         */
        fun applyStandardAnimation(animator: ViewPropertyAnimator) {
            animator
                .interpolator = DecelerateInterpolator()
            animator.duration = 500
        }
    }

    /**
     * Counts 0 to 98 over 5000 ms; onPageChanged divides by 100, so the value 49 sets the bar to
     * 0.49 and the animation ends at 0.98.
     */
    private val progressAnimator = ValueAnimator.ofInt(0, 98).apply {
        duration = 5000
    }

    override fun setupBinding() {
        // Inflated with attachToRoot false and added by hand, so the binding's root is the
        // inflated layout and not the container.
        foreground =
            OnboardingForegroundBinding.inflate(
                LayoutInflater.from(binding.containerFront.context), binding.containerFront, false
            ).apply {
                binding.containerFront.addView(root)
                progress.setMaxProgress(0.72f)
            }
        // The background binding is not kept; only its root view stays in the container.
        OnboardingBackgroundBinding.inflate(
            LayoutInflater.from(binding.containerBack.context),
            binding.containerBack,
            false
        ).apply { binding.containerBack.addView(root) }
    }

    override fun getPagerAdapterProvider(): PageAdapterHolder {
        val pages = mutableListOf<OnBoardingPage>()
        val listOfPages = listOf<OnBoardingPage>(
            OnBoardingPage(
                R.layout.onboarding_photo_editor,
                bindingCreator = PageBindingCreator(
                    9,
                    DispatchingLambda(PageAction(2), 11),
                    PhotoEditorPageBinder
                )
            ),
            OnBoardingPage(
                R.layout.onboarding_background_page,
                bindingCreator = PageBindingCreator(
                    9,
                    MultiLambda(16),
                    BackgroundPageBinder
                )
            ),
            OnBoardingPage(
                R.layout.onboarding_make_me_old,
                bindingCreator = PageBindingCreator(
                    9,
                    MultiLambda(17),
                    MakeMeOldPageBinder
                )
            )
        )
        // Example: "1,3" becomes {0, 2}, leaving only the background page. Entries that are not
        // numbers are dropped, and "0" becomes -1, which matches no page.
        val disableIndexesLabel = RemoteConfigHelper.getString("on_boarding_disable_pages_index")
        // Remote config lists 1-based page numbers to hide
        val disableIndexes = disableIndexesLabel.split(",")
            .mapNotNull { it.toIntOrNull()?.minus(1) }.toSet()
        pages.addAll(listOfPages.filterIndexed { index, _ ->
            index !in disableIndexes
        })
        // If every page is disabled, the first page is shown alone, so the adapter is never empty;
        // emptyList is used only when listOfPages itself is empty.
        val viewModels = if (pages.isEmpty()) {
            listOfPages.firstOrNull()?.let { listOf(it) }
        } else {
            pages
        } ?: emptyList()
        // The holder and the adapter get the same list, so a pager position indexes the same page
        // that onPageChanged looks up.
        return PageAdapterHolder(
            viewModels,
            PageAdapter(viewModels)
        )
    }

    override fun getAdManager(): NativeAdLoader = NativeAdLoader("app_lovin_interstitial_id")

    override fun onPageChanged(
        position: Int,
        isNetworkAvailable: Boolean,
        isNativeLarge: Boolean
    ) {
        val animator = foreground.btnAction.animate()
        applyStandardAnimation(animator)
        animator.translationY(0f)
            .alpha(1f)
        var findViewHolderForAdapterPosition: RecyclerView.ViewHolder? = null
        // The pager's first child is searched for the view holder. If that child is not a
        // RecyclerView, or the page is not laid out yet, the holder is null and every branch skips
        // its page bindings.
        val foregroundPager = getPager()[0]
        if (foregroundPager is RecyclerView) {
            findViewHolderForAdapterPosition =
                foregroundPager.findViewHolderForAdapterPosition(position)
        }
        val recyclerView = findViewHolderForAdapterPosition?.itemView
        // Old listeners are removed before a new one is added, so repeated page changes do not
        // stack progress updates. start() then replays the animation from 0.
        progressAnimator.removeAllUpdateListeners()
        progressAnimator.pause()
        // Offline, the progress stays paused and the loading area and button keep their current
        // visibility.
        if (isNetworkAvailable) {
            progressAnimator.start()
            // The loading area and the button take opposite visibility: a large native ad shows
            // the button, and any other case shows the loading area.
            foreground.loadingContainer.visibility =
                if (!isNativeLarge) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            progressAnimator.addUpdateListener { animator ->
                val animatedValue = animator.animatedValue as Int
                foreground.progress.progress = animatedValue / 100f
            }

            foreground.btnAction.visibility =
                if (isNativeLarge) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        }
        Log.d("Position", "$position")
        // A var captured by the click lambda, so when a branch reassigns it the first listener
        // cancels the new animations.
        var animationsHolder: List<ViewPropertyAnimator> = emptyList()
        val completable = mutableListOf<Animator>()
        // This listener cancels running animations on click. Each position replaces it with a
        // ClickListener once its page view is bound.
        foreground.btnAction.setOnClickListener {
            animationsHolder.forEach { it.cancel() }
            completable.forEach { it.cancel() }
        }
        // A single empty set is made per page change and passed to each page's ClickListener.
        val animSet = AnimatorSet()
        // Each branch binds the layout of the page shown at this position, so hidden pages
        // (remote config) move no layout under another page's binding.
        when (((onBoardingAdapterActionHolder.value as PageAdapterHolder).pages[position] as OnBoardingPage).layoutRes) {
            R.layout.onboarding_photo_editor -> {
                foreground.btnAction.alpha = 0f
                if (recyclerView != null) {
                    val binding = OnboardingPhotoEditorPageBinding.bind(recyclerView)
                    // The three text views start at once, and the preview image follows 500 ms
                    // later.
                    val animations = listOf(
                        binding.titleView.animate().also { applyStandardAnimation(it) }
                            .setStartDelay(0)
                            .translationY(0f)
                            .alpha(1f),
                        binding.subtitleView.animate().also { applyStandardAnimation(it) }
                            .setStartDelay(0)
                            .translationY(0f)
                            .alpha(1f),
                        binding.descriptionView.animate().also { applyStandardAnimation(it) }
                            .setStartDelay(0)
                            .translationY(0f)
                            .alpha(1f),
                        binding.previewImage.animate().also { applyStandardAnimation(it) }
                            .setStartDelay(500)
                            .translationY(0f)
                            .alpha(1f)
                    )
                    animations.forEach { it.start() }
                    // Kept so the first click listener, if still attached, can cancel these
                    // animators.
                    animationsHolder = animations
                    foreground.btnAction.setOnClickListener(
                        ClickListener(
                            binding,
                            1,
                            this,
                            animSet
                        )
                    )
                }
                foreground.btnAction.setText(2132018029)
            }

            R.layout.onboarding_background_page -> {
                foreground.btnAction.alpha = 0f
                if (recyclerView != null) {
                    val binding = OnboardingBackgroundPageBinding.bind(recyclerView)

                    // Each view is moved to its start state before animating. The title starts 100
                    // px below, the header 50 px above and the preview image 200 px above, and
                    // each slides back to 0 while fading in.
                    binding.titleView.alpha = 0f
                    binding.titleView.translationY = 100f
                    binding.titleView.animate().also { applyStandardAnimation(it) }
                        .setStartDelay(0)
                        .translationY(0f)
                        .alpha(1f)
                        .start()
                    binding.headerView.alpha = 0f
                    binding.headerView.translationY = -50f
                    binding.headerView.animate().also { applyStandardAnimation(it) }
                        .setStartDelay(0)
                        .translationY(0f)
                        .alpha(1f)
                        .start()
                    binding.previewImage.alpha = 0f
                    binding.optionBackground1.alpha = 1f
                    binding.optionBackground2.alpha = 1f
                    binding.optionBackground3.alpha = 1f
                    binding.optionBackground4.alpha = 1f
                    binding.previewImage.translationY = -200f
                    binding.previewImage.animate().also { applyStandardAnimation(it) }
                        .setStartDelay(0)
                        .translationY(0f)
                        .alpha(1f)
                        .start()
                    binding.subtitleView.alpha = 0f
                    binding.subtitleView.translationY = 100f
                    binding.subtitleView.animate().also { applyStandardAnimation(it) }
                        .setStartDelay(0)
                        .translationY(0f)
                        .alpha(1f)
                        .start()
                    // Scale is reset to 1, so returning to this page replays the pulse from normal
                    // size.
                    binding.optionView1.scaleX = 1f
                    binding.optionView1.scaleY = 1f

                    // The four options grow to 1.2x in turn, 500 ms apart: at 500, 1000, 1500 and
                    // 2000 ms. Their start and end actions receive the same completable list that
                    // the first click listener cancels.
                    val animations = listOf(
                        binding.optionView1.animate().also { applyStandardAnimation(it) }
                            .setStartDelay(500)
                            .scaleX(1.2f)
                            .scaleY(1.2f)
                            .withStartAction(AnimationUpdateHandler(this, binding, completable, 4))
                            .withEndAction(AnimationUpdateHandler(this, binding, completable, 5)),
                        binding.optionView2.animate().also { applyStandardAnimation(it) }
                            .setStartDelay(1000)
                            .scaleX(1.2f)
                            .scaleY(1.2f)
                            .withStartAction(AnimationUpdateHandler(this, binding, completable, 0))
                            .withEndAction(AnimationUpdateHandler(this, binding, completable, 1)),
                        binding.optionView3.animate().also { applyStandardAnimation(it) }
                            .setStartDelay(1500)
                            .scaleX(1.2f)
                            .scaleY(1.2f)
                            .withStartAction(DispatchRunnable(13, this, binding))
                            .withEndAction(AnimationUpdateHandler(binding, completable, this)),
                        binding.optionView4.animate().also { applyStandardAnimation(it) }
                            .setStartDelay(2000)
                            .scaleX(1.2f)
                            .scaleY(1.2f)
                            .withStartAction(AnimationUpdateHandler(this, binding, completable, 3))
                            .withEndAction(DispatchRunnable(14, binding, completable))
                    )
                    animations.forEach { it.start() }
                    animationsHolder = animations
                    foreground.btnAction.setOnClickListener(
                        ClickListener(
                            binding,
                            0,
                            this,
                            animSet
                        )
                    )
                }
                foreground.btnAction.setText(2132018029)
            }

            R.layout.onboarding_make_me_old -> {
                // The label and the button's start position are set before the holder check, so
                // they change even when the page view is not found.
                foreground.btnAction.setText(2132018032)
                foreground.btnAction.alpha = 0f
                foreground.btnAction.translationY = 200f
                if (recyclerView != null) {
                    val binding = OnboardingMakeMeOldPageBinding.bind(recyclerView)
                    binding.titleView.alpha = 0f
                    binding.subtitleView.alpha = 0f
                    binding.previewImage.alpha = 0f
                    binding.previewImage.translationY = -200f
                    binding.titleView.translationY = 100f
                    binding.subtitleView.translationY = 50f
                    val animator1 = binding.previewImage.animate()
                    applyStandardAnimation(animator1)
                    animator1.setStartDelay(0)
                        .translationY(0f)
                        .alpha(1f)
                        .start()
                    // The sweep runs from the preview image's current width down to 0 over 1000
                    // ms; a width of 600 gives values 600 to 0. Before layout the width is 0, so
                    // the sweep stays at 0.
                    val member1 = intArrayOf(binding.previewImage.width, 0)
                    val animate = ValueAnimator.ofInt(*member1).apply {
                        duration = 1000L
                        startDelay = 0
                    }
                    animate.addUpdateListener(AnimationUpdateHandler(binding, 5))
                    animate.start()
                    // The listener is added after start() and receives the same starting width.
                    animate.addListener(
                        ValueSweepListener(
                            member1[0],
                            binding,
                            0
                        )
                    )
                    val animator2 = binding.titleView.animate()
                    applyStandardAnimation(animator2)
                    animator2.setStartDelay(0)
                        .translationY(0f)
                        .alpha(1f)
                        .start()
                    val animator3 = binding.subtitleView.animate()
                    applyStandardAnimation(animator3)
                    animator3.setStartDelay(0)
                        .translationY(0f)
                        .alpha(1f)
                        .start()
                    // The last page's button finishes onboarding, so it shows here as on the other pages.
                    foreground.btnAction.visibility = View.VISIBLE
                    foreground.btnAction.setOnClickListener(ClickListener(binding, 2, this, animSet))
                }
            }
        }
    }

    init {
        // The permission launcher must be registered before the activity is created, so
        // registration happens during construction and only on API 33 (TIRAMISU) or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val enabledPage =
                arrayOf("mainactivity")
            // Only the exact config value "mainactivity" enables the registration.
            if (RemoteConfigHelper.getString("notif_perm_page") in enabledPage) {
                var permissionResult: Any? = null
                registerForActivityResult(ActivityResultContracts.RequestPermission()) {
                    permissionResult = it
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inside with, this is the insets controller, and it is what InsetsListener receives.
        with(WindowInsetsControllerCompat(window, window.decorView)) {
            hide(WindowInsetsCompat.Type.systemBars())
            ViewCompat.setOnApplyWindowInsetsListener(
                window.decorView,
                InsetsListener(this, 0)
            )
        }
        window.statusBarColor = ContextCompat.getColor(this, R.color.black_16)

        // The callback is enabled and tied to this activity's lifecycle. Inside the lambda, this
        // is the OnBackPressedCallback passed to DispatchingLambda.
        onBackPressedDispatcher.addCallback(
            this,
            true,
        ) { DispatchingLambda(this@SnapcraftOnboardingActivity, 10).invoke(this) }
    }
}
