/*
 * Shows a full-screen tutorial dialog over the main screen. It fills a binding from views looked
 * up by id and sets each page's texts from a PageType chosen by the page_type argument. It also
 * preloads an interstitial and can show one, and it blurs the activity window on API 31 and later
 * from onResume until onStop. Dependency setup runs through ensureInjected, which both onAttach
 * overloads and getContext call: it creates a wrapped context once, and the component is cast to
 * the injector type only on the first attach.
 */
package app.main

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.RenderEffect
import android.graphics.Shader
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.activity.ComponentActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import com.airbnb.lottie.LottieAnimationView
import com.solviren.hdphotoeditor.R
import accessors.FragmentEntryPoints
import adcallback.AdDismissCallback
import ads.support.AdUtils
import ads.support.RemoteConfigHelper
import app.ads.NativeAdLoader
import app.databinding.HomeTutorialBinding
import app.module.launch.HomeTutorialViewModel
import app.cydelin.AnimationUpdateHandler
import callbacks.FragmentCallback
import app.cydelin.FragmentProvider
import builder.ViewModelComponentBuilder as ViewModelBuilder
import com.solviren.hdphotoeditor.DaggerApp_HiltComponents_SingletonC as AppComponentImpl
import component.ComponentContextWrapper
import component.ComponentManagerProvider
import dialog.BaseDialogFragment
import effects.RenderEffects
import entry.EntryPointLookup
import entrypoint.ContextFixEntryPoint
import factories.ViewModelFactoryEntryPoint
import factories.ViewModelFactoryWrapper
import hilt.ComponentManagerHolder as ComponentHolder
import lazies.ViewModelLazies
import observer.LifecycleObserverHelper
import java.util.Objects

class HomeTutorialFragment :
    BaseDialogFragment(),
    ComponentHolder {

    /**
     * Guards the one-time creation of componentManager in generatedComponent. The field is
     * volatile, so the unlocked first check sees a manager published by another thread.
     */
    val componentLock = Object()
    @Volatile
    var componentManager: ComponentManagerProvider? = null
    val viewModel: HomeTutorialViewModel by ViewModelLazies.create(this, HomeTutorialViewModel::class, FragmentProvider(this, 27), FragmentProvider(this, 28), FragmentProvider(this, 29))
    /**
     * Counts from 0 to 98 over 5000 ms and passes each update to an AnimationUpdateHandler bound
     * to this fragment.
     */
    val loadingAnimator = ValueAnimator.ofInt(0, 98).apply {
        addUpdateListener(AnimationUpdateHandler(this@HomeTutorialFragment, 3))
        duration = 5000
    }
    var binding: HomeTutorialBinding? = null
    var wrappedContext: ComponentContextWrapper? = null
    /**
     * Set by ensureInjected. While it is false, getContext returns null once the host context is
     * gone, instead of returning the wrapper.
     */
    var disableGetContextFix = false
    /**
     * Makes the injector cast in onAttach run only on the first attach, even though both onAttach
     * overloads reach it.
     */
    var injected = false

    /**
     * Double-checked locking. The common path reads the volatile field without taking
     * componentLock, and the second check inside the lock stops two threads from each building a
     * manager.
     */
    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = ComponentManagerProvider(this)
                }
            }
        }
        return componentManager!!.component()
    }

    fun getPageType(): PageType {
        // A missing bundle and a missing key both read as 0. Example: 1 gives CLOTHES_CHANGES, 2
        // gives BG_CHANGER, and 0, 3 or -1 give PHOTO_ANIMATE.
        val index = arguments?.getInt("perfpic.home_tutorial.page_type") ?: 0
        return when (index) {
            1 -> PageType.CLOTHES_CHANGES
            2 -> PageType.BG_CHANGER
            else -> PageType.PHOTO_ANIMATE
        }
    }

    /**
     * Returns the ComponentContextWrapper rather than the host context, so lookups made through
     * getContext see the wrapped context. ensureInjected builds it on first use.
     */
    override fun getContext(): Context? {
        if (super.getContext() == null && !disableGetContextFix) {
            return null
        }
        ensureInjected()
        return wrappedContext
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
        // Wraps the default factory with an empty map and a fresh builder. Before that,
        // requireNonNull throws NullPointerException if the entry point's appComponent is null.
        val defaultFactory = super.defaultViewModelProviderFactory
        Objects.requireNonNull((FragmentEntryPoints.fromFragment(ViewModelFactoryEntryPoint::class.java, this) as FragmentComponentImpl).appComponent)
        return ViewModelFactoryWrapper(emptyMap<Any, Any>(), Objects.requireNonNull(defaultFactory), ViewModelBuilder())
    }

    override fun getTheme(): Int {
        // A translucent, untitled theme, so the activity window behind the dialog stays in view.
        return android.R.style.Theme_Translucent_NoTitleBar
    }

    /**
     * Shows the interstitial only while the host is alive and is a ComponentActivity. The
     * AdDismissCallback is given this fragment and checkStartHome.
     */
    fun showInterstitial(checkStartHome: Boolean) {
        val placement = if (checkStartHome) "perfectpic_s3_start_home" else "perfectpic_s3_start_inters"
        val mainChild = if (checkStartHome) "perfectpic_s3_start_home" else "perfectpic_s3_start_inters"

        val activity = activity
        if (AdUtils.isActivityAlive(activity) && activity is ComponentActivity) {
            NativeAdLoader("app_lovin_interstitial_id").show(activity, mainChild, placement, AdDismissCallback(1, this, checkStartHome))
        }
    }

    /**
     * Runs ensureInjected before the first-attach injector cast, so wrappedContext exists by then.
     */
    override fun onAttach(activity: Context) {
        super.onAttach(activity)
        ensureInjected()
        if (!injected) {
            injected = true
            generatedComponent() as HomeTutorialFragmentInjector
        }
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?,
    ): View? {
        // Inflated with attachToRoot false, because the dialog attaches the returned view itself.
        val view = layoutInflater.inflate(R.layout.home_tutorial, viewGroup, false)

        // Finds a child view the layout must contain, or fails naming the missing id
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val bannerContainer = requireChild<FrameLayout>(R.id.banner_container)
        val btnGetStartedMain = requireChild<AppCompatTextView>(R.id.btn_get_started_main)
        val btnGetStartedOnboarding = requireChild<AppCompatTextView>(R.id.btn_get_started_onboarding)
        val home = requireChild<ImageView>(R.id.home)
        val btnSkip = requireChild<ImageView>(R.id.btn_skip)
        // Looked up only so that a layout lacking btn_skip_top fails here. The view is not kept in
        // the binding.
        requireChild<ImageView>(R.id.btn_skip_top)
        val loading = requireChild<LottieAnimationView>(R.id.loading)
        val loadingContainer = requireChild<FrameLayout>(R.id.loading_container)
        val loadingPercent = requireChild<AppCompatTextView>(R.id.loading_percent)
        val next = requireChild<AppCompatTextView>(R.id.next)
        val page1 = requireChild<LinearLayout>(R.id.page1)
        val page2 = requireChild<LinearLayout>(R.id.page2)
        val skip = requireChild<AppCompatTextView>(R.id.skip)
        val start = requireChild<AppCompatTextView>(R.id.start)
        val pageLabel = requireChild<AppCompatTextView>(R.id.page_label)
        val pageTitle = requireChild<AppCompatTextView>(R.id.page_title)
        // The root of home_tutorial is cast to RelativeLayout, so any other root type throws
        // ClassCastException.
        val relativeLayout = view as RelativeLayout
        binding = HomeTutorialBinding(
            relativeLayout,
            bannerContainer,
            btnGetStartedMain,
            btnGetStartedOnboarding,
            home,
            btnSkip,
            loading,
            loadingContainer,
            loadingPercent,
            next,
            page1,
            page2,
            skip,
            start,
            pageLabel,
            pageTitle,
        )
        return relativeLayout
    }

    override fun onDestroyView() {
        // Cleared before super so the view tree can be freed while the fragment lives on. Code
        // running after this must handle a null binding.
        binding = null
        super.onDestroyView()
    }

    override fun onGetLayoutInflater(bundle: Bundle?): LayoutInflater {
        // Each inflater returned for this fragment is cloned onto a ComponentContextWrapper that
        // keeps the original inflater. An observer for the wrapper is added on the fragment
        // lifecycle.
        val originalInflater = super.onGetLayoutInflater(bundle)
        val wrapper = ComponentContextWrapper(Objects.requireNonNull(originalInflater.context))
        val observer = LifecycleObserverHelper(wrapper, 3)
        wrapper.inflater = originalInflater
        lifecycle.addObserver(observer)
        return originalInflater.cloneInContext(wrapper)
    }

    override fun onResume() {
        super.onResume()
        if (Build.VERSION.SDK_INT >= 31) {
            val activity = activity
            if (AdUtils.isActivityAlive(activity) && activity is Activity) {
                // Unit 1 is dip, so the radius is 28 dp in pixels. At a density of 2.0 that is 56
                // px on both axes.
                val applyDimension = TypedValue.applyDimension(
                    1,
                    28.0f,
                    activity.resources.displayMetrics,
                )
                // Blurs the activity's own window behind the dialog. MIRROR reflects the image
                // past its edges when sampling near them.
                activity.window.decorView.setRenderEffect(
                    RenderEffect.createBlurEffect(
                        applyDimension,
                        applyDimension,
                        Shader.TileMode.MIRROR,
                    ),
                )
            }
        }
    }

    override fun onStop() {
        if (Build.VERSION.SDK_INT >= 31) {
            val activity = activity
            if (AdUtils.isActivityAlive(activity) && activity is Activity) {
                // Removes the blur set in onResume, under the same API level and liveness checks,
                // before the fragment stops.
                RenderEffects.clear(activity.window.decorView)
            }
        }
        super.onStop()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        // The dialog cannot be dismissed by back press or by a touch outside it.
        setCancelable(false)
        binding?.let {
            // Starting state: page1, next and skip are shown, while page2, home and start are
            // hidden. The loading container is hidden, and its animation and percent text are set
            // visible inside it.
            it.skip.visibility = View.VISIBLE
            it.home.visibility = View.GONE
            it.page1.visibility = View.VISIBLE
            it.page2.visibility = View.GONE
            it.next.visibility = View.VISIBLE
            it.loadingContainer.visibility = View.GONE
            it.loading.visibility = View.VISIBLE
            it.loadingPercent.visibility = View.VISIBLE
            it.start.visibility = View.GONE
            it.next.setOnClickListener(OnboardingClickListener(this, OnboardingClickListener.Kind.NEXT))
            it.skip.setOnClickListener(OnboardingClickListener(this, OnboardingClickListener.Kind.NEXT))
            it.start.setOnClickListener(OnboardingClickListener(this, OnboardingClickListener.Kind.SKIP))
            it.home.setOnClickListener(OnboardingClickListener(this, OnboardingClickListener.Kind.START))
            // The page type supplies the image and four texts, and PageType's fields decide what
            // each view shows.
            val pageType = getPageType()
            it.btnSkip.setImageResource(pageType.imageRes)
            it.pageLabel.setText(pageType.titleRes)
            it.btnGetStartedMain.setText(pageType.subtitleRes)
            it.pageTitle.setText(pageType.label)
            it.btnGetStartedOnboarding.setText(pageType.hint)
        }
        // The remote flag picks which placement is preloaded. The preload is tied to
        // viewLifecycleOwner.
        val checkStartHome: Boolean = RemoteConfigHelper.getBoolean("perfectpic_s3_start_inters")
        val placement = if (checkStartHome) "perfectpic_s3_start_inters" else "perfectpic_s3_start_home"
        val activity = activity
        if (AdUtils.isActivityAlive(activity) && activity is ComponentActivity) {
            NativeAdLoader("app_lovin_interstitial_id").preload(
                activity,
                viewLifecycleOwner,
                placement,
                FragmentCallback(this, 25),
            )
        }
    }

    /**
     * Walks wrappedContext down through ContextWrapper layers until it reaches an Activity. It
     * throws when that Activity is not the same instance as the new host, because a reattached
     * fragment would otherwise keep a wrapper around the old activity.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val componentContextWrapper = wrappedContext
        // Stays true when no wrapper exists yet, so a first attach always passes the check.
        var z = true
        if (componentContextWrapper != null) {
            var context: Context? = componentContextWrapper
            while (context is ContextWrapper && context !is Activity) {
                context = (context as ContextWrapper).baseContext
            }
            z = context === activity
        }
        if (!z) {
            throw IllegalStateException("onAttach called multiple times with different Context! Hilt Fragments should not be retained.")
        }
        ensureInjected()
        if (!injected) {
            injected = true
            generatedComponent() as HomeTutorialFragmentInjector
        }
    }

    /**
     * Creates the wrapper once, and later calls do nothing. super.getContext() must be non-null on
     * the first call, or requireNonNull throws.
     */
    fun ensureInjected() {
        if (wrappedContext == null) {
            val componentContextWrapper = ComponentContextWrapper(Objects.requireNonNull(super.getContext()))
            val observer = LifecycleObserverHelper(componentContextWrapper, 3)
            componentContextWrapper.inflater = null
            lifecycle.addObserver(observer)
            wrappedContext = componentContextWrapper
            // The cast throws ClassCastException if the entry point found for the context is not
            // the app component type.
            EntryPointLookup.fromContext(super.getContext(), ContextFixEntryPoint::class.java) as AppComponentImpl
            val flags: Set<Boolean> = emptySet()
            // At most one binding of the flag is allowed; without one the fix stays enabled
            if (flags.size > 1) {
                throw IllegalStateException("Cannot bind the flag @DisableFragmentGetContextFix more than once.")
            }
            disableGetContextFix = if (flags.isNotEmpty()) flags.iterator().next() else true
        }
    }
}
