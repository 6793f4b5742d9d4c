/*
 * Handles clicks for many screens from one View.OnClickListener: kind picks the branch, and target
 * and payload are cast to the types that branch expects. Branches add a makeup overlay, forward
 * template, media, colour and hair-colour picks, refresh templates, reset adjustment selections,
 * toggle video playback, launch drawer features, confirm a crop, open a saved creation behind an
 * interstitial, record a rating, insert emojis and page through a pager. Mutable state lives in
 * the targets, such as lastClickTime or a shared BooleanRef, not here. Kinds without a branch,
 * such as 6, 15 or 18, do nothing.
 */
package app.makeup

import Gd.HomeFragmentBinding
import app.selvizo.ui.SelectedItem
import databinding.FragmentPhotoAnimateAdjustmentBinding
import kotlinx.coroutines.CoroutineExceptionHandler
import app.selvizo.ui.TemplateAdapter
import app.module.launch.Feature
import photoeditor.ui.adapters.PaletteAdapter
import Id.SelviZoViewModel
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.view.View
import android.widget.ImageView
import androidx.core.os.BundleCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.media3.exoplayer.ExoPlayer
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.ui.PageAdapter
import app.ui.PagerItemHolder
import com.velberel.module.zalvono.SelectionActivity
import com.bumptech.glide.Glide
import com.solviren.hdphotoeditor.MainActivity
import com.example.hairandbeardmodule.ui.IxveNixPreviewFragment
import com.example.makeupmodule.api.MakeUpObject
import com.example.makeupmodule.ui.MakeUpPreviewFragment
import com.example.photoanimatemodule.presentation.WeldaRexAdjustmentFragment
import com.example.photoanimatemodule.presentation.WeldaRexResultFragment
import com.helper.ads.library.core.utils.ConfigKeys
import lib.module.objectremovermodule.databinding.ObjectRemoverModuleDialogCropBinding
import app.galnorio.CropFragment
import image.match.MatchResult
import ads.support.AdUtils
import app.creation.FileModel
import app.adapters.AssetImageAdapter
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import app.ixvenix.holders.ClickPositionView
import lib.module.selvizo.presentation.SelviZoHomeFragment
import lib.module.galberio.presentation.GalbeRioAdjustmentFragment
import galberio.databinding.FragmentGalbeRioAdjustmentBinding
import java.io.File
import java.io.Serializable
import com.solviren.hdphotoeditor.R
import lib.module.photocore.MyCreationActivity
import lib.module.photocore.model.TemplateItem
import app.actions.ActivityAction
import app.camera3.EmojiSheetDialog
import app.camera3.GridItemViewHolder
import app.picker.ValueListener
import app.gallery.ActionHolder
import app.gallery.MediaAdapter
import app.gallery.Media
import app.flipview.FlipImageView
import callbacks.FragmentCallback
import app.segment2.HairColorData
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import app.analytics.AnalyticsHolder
import app.launch.CompleteRate
import app.launch.Rate
import app.launch.RateResultHolder
import app.launch.Terminal
import app.launch.WaitState
import app.launch.delayedBadRateCoroutine
import app.launch.delayedNavigateRateCoroutine
import app.rate.RateDialog
import com.helper.ads.library.core.utils.CoreSharedPreferences

/**
 * Click listener shared by several screens: [kind] selects the handler, [target] and
 * [payload] are the values that handler works on.
 */
class ClickDispatcher(
    val kind: Int,
    val target: Any?,
    val payload: Any?,
) : View.OnClickListener {

    /**
     * Only kinds 4 and 8 use v itself: kind 4 changes its image, and kind 8 walks up to its
     * grandparent.
     */
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                // Here adapter.data holds the fragment and adapter.items the object list. An index
                // outside that list throws.
                val adapter = target as ItemAdapter
                val fragment = adapter.data as MakeUpPreviewFragment
                val makeUpObject =
                    (adapter.items as List<*>)[(payload as ViewHolderRef).getPosition()] as MakeUpObject
                val overlay = FlipImageView(fragment.context)
                // The overlay is added to the container and recorded in fragment.items before its
                // bitmap is requested. The image reaches it later through OverlayBitmapTarget.
                overlay.setOnSelectListener(FragmentCallback(fragment, 8))
                fragment.binding!!.container.addView(overlay)
                fragment.items.add(overlay)
                val context = fragment.context
                // A detached fragment has no context, so the overlay stays in place without an
                // image.
                if (context != null) {
                    Glide.with(context).asBitmap().load(makeUpObject.uri)
                        .into(OverlayBitmapTarget(overlay, fragment))
                }
            }
            1 -> {
                val onItemSelected = (target as TemplateAdapter).callback as (SelectedItem) -> Unit
                onItemSelected.invoke(payload as SelectedItem)
            }
            2 -> {
                // The ViewModel is scoped to the activity, so it is shared with anything else
                // using that activity. A failure in fetchTemplates goes to handleException instead
                // of the default handler.
                val viewModel = ViewModelProvider((target as SelviZoHomeFragment).requireActivity())[SelviZoViewModel::class.java]
                viewModel.viewModelScope.launch(CoroutineExceptionHandler { _, t -> viewModel.handleException(t) }) {
                    viewModel.fetchTemplates()
                }
                (payload as HomeFragmentBinding).shimmerView.visibility = View.VISIBLE
            }
            3 -> {
                val frag = target as WeldaRexAdjustmentFragment
                frag.adjustmentAdapter.clearSelection()
                (payload as FragmentPhotoAnimateAdjustmentBinding).strokeCard.setStrokeWidth(frag.previewSize.toInt())
            }
            4 -> {
                // target decides whether the video is playing now, while play and pause go through
                // the fragment's own player reference.
                val player = target as ExoPlayer
                val photo = payload as WeldaRexResultFragment
                (v as ImageView).setImageResource(
                    if (player.isPlaying) {
                        photo.player?.playWhenReady = false
                        2131232003
                    } else {
                        val prog = photo.binding?.videoProgressBar
                        // Restarts from 0 only when the progress bar equals the duration exactly,
                        // for example 5000 against 5000. Otherwise playback resumes where it
                        // stopped.
                        if (prog != null && player.duration.toInt() == prog.progress) {
                            player.seekTo(0L)
                            photo.binding?.videoProgressBar?.setProgress(0)
                        }
                        photo.player?.playWhenReady = true
                        2131232001
                    }
                )
            }
            5 -> {
                val activity = target as MainActivity
                val toolbar = payload as Feature
                // The drawer closes even when launcher is null and nothing is launched.
                activity.closeDrawer()
                toolbar.launcher?.invoke(
                    activity,
                    activity.configKeys,
                    true,
                    true,
                )
            }
            7 -> {
                val frag = target as GalbeRioAdjustmentFragment
                val binding = payload as FragmentGalbeRioAdjustmentBinding
                (binding.rvTemplates.adapter as TemplateAdapter).clearSelection()
                // Clears the template selection and resets the card stroke to dimen_2dp.
                binding.imageCard.setStrokeWidth(frag.resources.getDimension(R.dimen.dimen_2dp).toInt())
            }
            8 -> {
                val adapter = target as PageAdapter
                // Advances with a smooth scroll only when there are at least two pages and this
                // holder is not the last. With 3 pages, position 1 moves to 2 and position 2
                // stays. If v's grandparent is not a ViewPager2, nothing moves.
                if ((adapter.source as List<*>).size > 1) {
                    val holder = payload as PagerItemHolder
                    if (holder.bindingAdapterPosition < (adapter.source as List<*>).size - 1) {
                        val parent = v.parent.parent as? ViewPager2
                        parent?.setCurrentItem(
                            holder.bindingAdapterPosition + 1,
                            true
                        )
                    }
                }
            }
            9 -> {
                val frag = target as CropFragment
                // The fragment is dismissed whether or not bindingInflater2 is set.
                val confirm = frag.bindingInflater2
                if (confirm != null) {
                    val cropped = (payload as ObjectRemoverModuleDialogCropBinding).cropImageView.getCroppedImage()
                    // The listener gets a MatchResult, or null when no bitmap could be cut.
                    confirm.invoke(if (cropped != null) MatchResult(cropped, null) else null)
                }
                frag.dismiss()
            }
            10 -> {
                val activity = target as MyCreationActivity
                // Clicks less than 1000 ms after the last accepted one are dropped: clicks at 5000
                // and 5600 ms keep only the first. The time is stored before the interstitial
                // starts.
                if (activity.lastClickTime == 0L || SystemClock.elapsedRealtime() - activity.lastClickTime >= 1000L) {
                    activity.lastClickTime = SystemClock.elapsedRealtime()
                } else return
                // With no extras or no ConfigKeys in the intent, keys and adKey are null and the
                // null key is passed on.
                val keys = activity.intent.extras?.let { BundleCompat.getParcelable(it, ConfigKeys.EXTRA_KEY, ConfigKeys::class.java) }
                val adKey = keys?.interstitialEnableKey
                val file = payload as FileModel
                AdUtils.showInterstitialWithFallback(
                    activity,
                    activity,
                    adKey,
                    "my_creation_item",
                    Runnable {
                        MyCreationActivity.openedFromList = true
                        val intent = Intent().setClassName(activity, "lib.module.photocore.ShowImageActivity")
                        // FileProvider builds a content URI under the packageName + ".provider"
                        // authority, and it throws if the file lies outside that provider's
                        // configured paths.
                        intent.putExtra("KEY_EXTRA_SAVED_IMAGE_URI_STR", FileProvider.getUriForFile(activity, activity.packageName + ".provider", File(file.filePath)).toString())
                        intent.putExtra("EXTRA_KEY_DIRECTORY_TYPE", activity.directoryType.value as Serializable?)
                        intent.putExtra(ConfigKeys.EXTRA_KEY, keys)
                        activity.startActivity(intent)
                    },
                )
            }
            11 -> {
                val adapter = target as ItemAdapter
                @Suppress("UNCHECKED_CAST")
                (adapter.items as Function1<TemplateItem, Unit>).invoke(payload as TemplateItem)
            }
            12 -> {
                val drawable = target as Drawable?
                val adapter = payload as AssetImageAdapter
                // A null drawable skips the listener, but the adapter is refreshed either way.
                if (drawable != null) {
                    adapter.listener.invoke(drawable)
                }
                adapter.notifyDataSetChanged()
            }
            13 -> {
                val position = (payload as ClickPositionView).getPosition()
                (target as EditorOptionAdapter).selectItem(position)
            }
            14 -> {
                // payload must be a RateResultHolder that is also a Rate.
                val rating = ((payload as RateResultHolder) as Rate).rate
                val fragment = target as RateDialog
                val context = fragment.context
                if (context != null) {
                    // tryInit runs only when there is a context, while setRateCount and the
                    // analytics event run regardless.
                    CoreSharedPreferences.tryInit(context)
                }
                CoreSharedPreferences.setRateCount(rating)
                AnalyticsHolder.getAnalytics().a(bundleOf("rate" to rating), "rate_scenario_submit_rate")
                // With a threshold of 4, rating 3 takes the low path: NEXT then PREVIOUS, and a
                // delayed bad-rate step if badRateState is a WaitState. Rating 4 navigates to
                // CompleteRate(4).
                if (rating < fragment.rateThreshold) {
                    fragment.navigate(Terminal.NEXT)
                    fragment.navigate(Terminal.PREVIOUS)
                    val badRate = fragment.badRateState as? WaitState
                    if (badRate != null) {
                        // Runs in the view lifecycle scope, so it is cancelled if the view is
                        // destroyed first.
                        fragment.viewLifecycleOwner.lifecycleScope.launch { delayedBadRateCoroutine(badRate, fragment, rating) }
                    }
                } else {
                    fragment.navigate(CompleteRate(rating))
                    val goodRate = fragment.goodRateState as? WaitState
                    if (goodRate != null) {
                        // Runs in the view lifecycle scope, so it stops if the view is destroyed
                        // first.
                        fragment.viewLifecycleOwner.lifecycleScope.launch { delayedNavigateRateCoroutine(goodRate, fragment, rating) }
                    }
                }
            }
            16 -> {
                // A null payload gives a null ad key.
                val adKey = (payload as ConfigKeys?)?.interstitialEnableKey
                val activity = target as SelectionActivity
                AdUtils.showInterstitialFromActivity(
                    activity,
                    adKey,
                    "BG_CHANGER_CAMERA_CLICKED",
                    ActivityAction(activity, 6)
                )
            }
            17 -> {
                val booleanRef = target as Ref.BooleanRef
                // The flag means the controls are hidden now: true shows them, false hides them,
                // and the flag then flips. Starting from false, the first click hides them and the
                // second shows them.
                if (booleanRef.element) {
                    (payload as IxveNixPreviewFragment).previewSource?.setControlItemsHidden(
                        false
                    )
                } else {
                    (payload as IxveNixPreviewFragment).previewSource?.setControlItemsHidden(
                        true
                    )
                }
                booleanRef.element = !booleanRef.element
            }
            19 -> {
                val dialog = target as EmojiSheetDialog
                val previewTarget = dialog.fragment
                if (previewTarget != null) {
                    // The emoji is taken by the holder's layout position. A position outside
                    // emojisList throws.
                    val emoji = dialog.emojisList[(payload as GridItemViewHolder).layoutPosition] as String
                    val editor = previewTarget.editor
                    if (editor != null) {
                        // Drawing is turned off before the emoji is placed.
                        editor.setBrushDrawingMode(false)
                        editor.addEmoji(emoji)
                    }
                    // The title is reset even when there is no editor.
                    previewTarget.titleText?.setText(2132017691)
                }
                // The dialog closes in every case, including when fragment is null.
                dialog.dismiss()
            }
            20 -> {
                val paletteAdapter = target as PaletteAdapter
                val listener = paletteAdapter.owner as ValueListener
                val position = (payload as ActionHolder).adapterPosition
                // NO_POSITION means the holder is no longer bound, so the click is ignored instead
                // of indexing with -1.
                if (position == RecyclerView.NO_POSITION) return
                listener.showMessage(
                    ((paletteAdapter.colors as List<*>)[position] as Number).toInt()
                )
            }
            21 -> {
                val onMediaClick = (target as MediaAdapter).onItemSelected
                val item = payload as Media
                // The listener receives the item's video flag and its URI.
                onMediaClick.invoke(item.isVideo, item.uri)
            }
            // The clicked hair colour is passed to the adapter's select.
            22 -> {
                (target as ItemAdapter).select(payload as HairColorData)
            }
            else -> {}
        }
    }
}
