/*
 * Runs one of four jobs chosen by branch, casting its four untyped constructor values differently
 * in each, so a value of the wrong type fails with ClassCastException on invoke. Branch 0 turns an
 * ad state into views inside a LinearLayout: a sized blank placeholder while idle, the styled ad
 * view once loaded and enabled, and an empty container otherwise. Branch 1 saves two bitmaps as a
 * result and shows a loading dialog. Branch 2 starts a native banner load for an activity, and any
 * other value builds an asset image adapter and puts it on a recycler view; every branch returns
 * Unit.
 */
package ads.core2

import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import adstate.AdFailed
import adstate.AdHolder
import adstate.AdState
import adstate.AdStateIdle
import photo.editor.ui.DrawableDialogCallback
import bannerlayouts.NativeBannerLayout
import ads.support.AdUtils
import app.ads.NativeAdLoader
import app.adapters.AssetImageAdapter
import app.galnorio.GalnoRioDialogFragment
import app.fragments.NativeStyle
import com.solviren.hdphotoeditor.R
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref
import lib.module.objectremovermodule.presentation.GalnoRioMainActivity
import lib.module.objectremovermodule.presentation.GalnoRioModuleProcessFragment
import lib.module.photoeditor.fragments.PhotoEditorFragment

class AdViewBinder(
    private val holder: Any,
    private val extra: Any?,
    private val container: Any,
    private val listener: Any?,
    private val branch: Int,
) : (Any) -> Any {

    // Used for the native-banner load callback
    constructor(container: LinearLayout, holder: AdSize, extra: String?, listener: Any?) : this(holder, extra, container, listener, 2)

    /**
     * The arg is an AdState for branch 0, a Boolean for branch 1, an Activity for branch 2 and an
     * Int position otherwise.
     */
    override fun invoke(arg: Any): Any {
        return when (branch) {
            0 -> {
                val state = arg as AdState
                val isIdle = state is AdStateIdle
                val ad = holder as AdBase
                val style = extra as NativeStyle
                val layout = container as LinearLayout?
                if (isIdle) {
                    // While idle, space is reserved only when loadState is 0; any other value
                    // leaves the container as it is.
                    if (ad.loadState != 0) return Unit
                    val height = ad.adHeight()
                    if (layout != null) {
                        layout.background = ColorDrawable(Color.WHITE)
                        layout.removeAllViews()
                        val context = layout.context
                        val emptyView = View(context)
                        layout.addView(emptyView)
                        // The cast holds because addView with no params gives the child the
                        // LinearLayout's default LinearLayout.LayoutParams.
                        val layoutParams = emptyView.layoutParams as LinearLayout.LayoutParams
                        val padding = style.padding
                        // Height is the ad height plus top and bottom padding in dp, converted to
                        // pixels; for example a height of 50 with padding of 8 above and below
                        // reserves 66 dp.
                        layoutParams.height = NativeStyle.dpToPx(
                            height + padding.top + padding.bottom,
                            emptyView.context.resources.displayMetrics
                        )
                        emptyView.layoutParams = layoutParams
                    }
                } else if (state is AdHolder) {
                    // The listener decides whether the loaded view may be attached; false empties
                    // the container instead.
                    val isEnabled = (listener as Function0<Boolean>).invoke()
                    if (isEnabled) {
                        ad.logDebug("on attach to container")
                        val view = state.ad as View
                        // A view can have only one parent and addView throws if it already has
                        // one, so every child of its old parent is removed first.
                        if (view.parent != null && view.parent is ViewGroup) {
                            (view.parent as ViewGroup).removeAllViews()
                        }
                        val nativeBinder = ad.nativeBinder()
                        if (layout != null) {
                            layout.background = ColorDrawable(Color.WHITE)
                            layout.removeAllViews()
                            layout.addView(view)
                            val padding = style.padding
                            // Without a native binder the padding goes on the ad view itself; with
                            // one it becomes margins on the pricing card, set only when that card
                            // exists and has LinearLayout params.
                            if (nativeBinder == null) {
                                val displayMetrics = view.context.resources.displayMetrics
                                view.setPadding(
                                    NativeStyle.dpToPx(padding.left, displayMetrics),
                                    NativeStyle.dpToPx(padding.top, displayMetrics),
                                    NativeStyle.dpToPx(padding.right, displayMetrics),
                                    NativeStyle.dpToPx(padding.bottom, displayMetrics)
                                )
                            } else {
                                nativeBinder.value
                                val pricingCard = view.findViewById<View>(R.id.pricing_card)
                                if (pricingCard != null && pricingCard.layoutParams is LinearLayout.LayoutParams) {
                                    val layoutParams = pricingCard.layoutParams as LinearLayout.LayoutParams
                                    val metrics = view.context.resources.displayMetrics
                                    layoutParams.setMargins(
                                        NativeStyle.dpToPx(padding.left, metrics),
                                        NativeStyle.dpToPx(padding.top, metrics),
                                        NativeStyle.dpToPx(padding.right, metrics),
                                        NativeStyle.dpToPx(padding.bottom, metrics)
                                    )
                                    pricingCard.layoutParams = layoutParams
                                }
                            }
                            val bgColor = style.bgColor
                            val tintColor = style.tintColor
                            // The tint falls back from tintColor to bgColor to a light grey; with
                            // tintColor null and bgColor set, for example, bgColor tints the
                            // background.
                            val tint = tintColor ?: bgColor ?: Color.rgb(209, 209, 209)
                            view.setBackgroundResource(NativeStyle.getBackgroundRes())
                            view.backgroundTintList = ColorStateList.valueOf(tint)
                            // Button, title and description styling applies only to views laid out
                            // through a native binder.
                            if (nativeBinder != null) {
                                val button = view.findViewById<View>(R.id.ad_btn)
                                if (button != null) {
                                    val accentColor = style.accentColor
                                    if (accentColor != null) {
                                        button.backgroundTintList = ColorStateList.valueOf(accentColor)
                                    } else {
                                        // With no accent color, the theme's colorAccent is
                                        // resolved, following references, and its data is used as
                                        // the button tint.
                                        val typedValue = TypedValue()
                                        layout.context.theme.resolveAttribute(
                                            android.R.attr.colorAccent, typedValue, true
                                        )
                                        button.backgroundTintList = ColorStateList.valueOf(typedValue.data)
                                    }
                                }
                                val titleView = view.findViewById<View?>(R.id.ad_title) as? TextView
                                val fonts = style.fonts
                                if (titleView != null) {
                                    // The title takes bgColor as its text color and the first of
                                    // fonts as a font resource; if getFont returns null the
                                    // typeface stays as it was.
                                    if (bgColor != null) titleView.setTextColor(bgColor)
                                    val titleFont = fonts.first as Int?
                                    if (titleFont != null) {
                                        ResourcesCompat.getFont(titleView.context, titleFont)?.let {
                                            titleView.typeface = it
                                        }
                                    }
                                }
                                val descriptionView = view.findViewById<View?>(R.id.ad_description) as? TextView
                                if (descriptionView != null) {
                                    val textColor = style.textColor
                                    // The description takes textColor and the second of fonts in
                                    // the same way.
                                    if (textColor != null) descriptionView.setTextColor(textColor)
                                    val descriptionFont = fonts.second as Int?
                                    if (descriptionFont != null) {
                                        ResourcesCompat.getFont(descriptionView.context, descriptionFont)?.let {
                                            descriptionView.typeface = it
                                        }
                                    }
                                }
                            }
                        }
                        ad.showView(view)
                        // The view is handed to the ad only wrapped in a WeakReference.
                        ad.setViewRef(WeakReference(view))
                        // startTimeLong is cleared once read, so the display event is logged at
                        // most once per holder; the timeout is passed in seconds, for example 5000
                        // ms as 5.0.
                        val loadTime = state.startTimeLong
                        if (loadTime != null) {
                            state.startTimeLong = null
                        }
                        if (loadTime != null) {
                            val time = loadTime.toLong()
                            ad.logLoadEvent(AdEvent.DISPLAY, time, ad.timeoutMs()?.let { it / 1000.0 })
                        }
                    } else {
                        ad.logDebug("Enable key is false cause ad view not visible")
                        layout!!.removeAllViews()
                    }
                } else if (state is AdFailed) {
                    // A failed load empties the container; any other state changes nothing.
                    layout!!.removeAllViews()
                }
                Unit
            }
            1 -> {
                val confirmed = arg as Boolean
                // Nothing happens unless confirmed; views are reset before the loading dialog is
                // stored in the fragment's viewModel field and shown under the tag
                // loading_fragment.
                if (confirmed) {
                    val emotiViewModel = holder as GalnoRioModuleProcessFragment
                    val sharedViewModel = emotiViewModel.processViewModel
                    val bitmap = container as Bitmap
                    val bitmap2 = listener as Bitmap
                    sharedViewModel.saveResult(extra as GalnoRioMainActivity, bitmap, bitmap2)
                    emotiViewModel.resetViews()
                    val loadingDialog = GalnoRioDialogFragment()
                    emotiViewModel.viewModel = loadingDialog
                    loadingDialog.show(emotiViewModel.parentFragmentManager, "loading_fragment")
                }
                Unit
            }
            2 -> {
                val activity = arg as Activity
                val type = holder as AdSize
                // The load runs only with no active purchase, a valid key and a non-null
                // AdUtils.interstitialAd; the layout is always NATIVE_BANNER_LARGE, and the
                // holder's size appears only in the log.
                if (!AdUtils.isPurchaseActive(activity) && AdUtils.isAdKeyValid(extra as String?)) {
                    Log.d("ADS_CORE" + "_" + "CALLBACK", "loadNative ${type.name} Send to Observer")
                    if (AdUtils.interstitialAd != null) {
                        NativeAdLoader("app_lovin_native_banner_larger_id").loadNative(
                            activity,
                            container as LinearLayout,
                            NativeBannerLayout(AdSize.NATIVE_BANNER_LARGE),
                            extra as String?,
                            listener as ((Any) -> Any?)?
                        )
                    }
                }
                Unit
            }
            else -> {
                val position = arg as Int
                val photoEditorFragment = extra as PhotoEditorFragment
                val context = photoEditorFragment.requireContext()
                val assetListener = listener as Ref.ObjectRef<Any?>
                val drawableCallback = DrawableDialogCallback(photoEditorFragment, assetListener, 0)
                val assetImageAdapter = AssetImageAdapter(context, position, drawableCallback)
                val adapterRef = holder as Ref.ObjectRef<Any?>
                // The new adapter is written to the shared ref before it is set on the recycler
                // view held in container's ref, so the caller sees the current adapter;
                // notifyDataSetChanged then redraws the whole list.
                adapterRef.element = assetImageAdapter
                val recyclerViewRef = container as Ref.ObjectRef<Any?>
                (recyclerViewRef.element as RecyclerView).adapter = assetImageAdapter
                (adapterRef.element as AssetImageAdapter).notifyDataSetChanged()
                Unit
            }
        }
    }

}
