/*
 * Routes clicks from many unrelated screens through one View.OnClickListener. The integer kind
 * picks a branch. That branch casts target and payload to the types it expects, then calls into
 * adapters, fragments, activities, players or editors. Instances share no state of their own; each
 * branch reads and writes state on the objects it was given, such as adapter item lists, fragment
 * bindings or an activity's last click time. The casts are unchecked, so a dispatcher must be
 * built with a kind whose branch matches the runtime types of target and payload, or the click
 * fails with ClassCastException. Every kind outside 0 to 24 falls into the final aging-screen
 * branch.
 */
package app.makeup

import A1.EditorState
import A9.FragmentCallback
import Ac.BrushCanvas
import Ac.EmojiGraphic
import Ac.FilterEffect
import Ac.GraphicLayer
import Ac.TouchHandler
import Ad.MediaPlayerControl
import Bc.BrushShape
import E7.OverlayBitmapTarget
import Gd.HomeFragmentBinding
import Hd.SelectedItem
import I7.AdjustmentBinding
import I7.WeldaRexResultBinding
import Id.SelviZoExceptionHandler
import Id.TemplateAdapter
import Ke.NavHelper
import Mb.ItemBinding
import Mb.TagHolder
import Nb.SelectionItem
import Ob.RecyclerItem
import Pb.AttachOwner
import R6.ToolbarAction
import Ra.ToolType
import Sd.GalbeRioStrokeEditor
import U1.ContextColors
import V2.VideoPlayer
import X7.DialogUtils
import Y3.PaletteAdapter
import Yc.Action1
import Z2.FragmentAction
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.SystemClock
import android.util.Log
import android.util.Pair
import android.view.View
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.media3.exoplayer.ExoPlayer
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.ui.PageAdapter
import app.ui.PagerItemHolder
import com.velberel.module.zalvono.SelectionActivity
import com.bumptech.glide.Glide
import com.solviren.hdphotoeditor.MainActivity
import com.solviren.hdphotoeditor.R
import com.example.hairandbeardmodule.ui.IxveNixPreviewFragment
import com.example.makeupmodule.api.MakeUpObject
import com.example.makeupmodule.ui.MakeUpPreviewFragment
import com.example.photoanimatemodule.presentation.WeldaRexAdjustmentFragment
import com.example.photoanimatemodule.presentation.WeldaRexResultFragment
import com.facebook.appevents.k
import com.helper.ads.library.core.utils.ConfigKeys
import com.helper.ads.library.core.utils.CoreSharedPreferences
import com.inmobi.media.D7_2
import com.inmobi.media.d8_2
import com.lib.module.transformationaging.AgingMainActivity
import com.lib.module.transformationaging.fragments.AgingThirdFragment
import fe.CropDialogBinding
import app.galnorio.CropFragment
import app.launch.CompleteRate
import app.launch.Rate
import app.launch.RateResultHolder
import app.launch.Terminal
import app.launch.WaitState
import image.match.CropResult
import ads.support.AdUtils
import ja.burhanrashid52.photoeditor.PhotoEditorView
import app.creation.FileModel
import app.adapters.AssetImageAdapter
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import l7.ClickPositionView
import lib.module.selvizo.presentation.SelviZoHomeFragment
import lib.module.galberio.presentation.GalbeRioAdjustmentFragment
import lib.module.imagecropper.views.CropImageView
import lib.module.photocore.MyCreationActivity
import lib.module.photocore.model.TemplateItem
import n3.ActivityAction
import oc.ProductStore
import app.zalvono.processing.WallpaperAdapter
import app.zalvono.processing.WallpaperViewHolder
import app.camera3.EmojiSheetDialog
import app.camera3.GridItemViewHolder
import app.gallery.ColorPickerListener
import app.gallery.ColorPickerViewHolder
import app.gallery.MediaAdapter
import app.gallery.MediaItem
import app.flipview.MakeUpOverlayView
import app.analytics.AnalyticsHolder
import app.haircolor.adapter.FilterViewHolder
import app.haircolor.adapter.PreviewItemAdapter
import y5.ToolItem
import y5.ToolViewHolder
import app.segment2.HairColorData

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
     * Only some branches read v: kind 4 casts it to ImageView to swap its icon, kind 8 walks up to
     * its grandparent, and kind 18 forwards it; every other branch ignores it.
     */
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                // Kind 0 indexes the adapter's extra list with the holder's position, so the
                // holder must belong to this adapter and extra must be a list of MakeUpObject.
                val adapter = target as ItemAdapter
                val fragment = adapter.host as MakeUpPreviewFragment
                val makeUpObject =
                    (adapter.extra as List<*>)[(payload as ItemViewHolder).getPosition()] as MakeUpObject
                val overlay = MakeUpOverlayView(fragment.context)
                overlay.setOnSelectListener(FragmentCallback(fragment, 8))
                // The overlay is attached to the container and tracked in overlayViews before any
                // bitmap arrives; Glide fills it later through OverlayBitmapTarget.
                fragment.binding!!.container.addView(overlay)
                fragment.overlayViews.add(overlay)
                val context = fragment.context
                // When the fragment has no context the image load is skipped, but the overlay
                // stays attached and tracked.
                if (context != null) {
                    Glide.with(context).asBitmap().load(makeUpObject.uri)
                        .into(OverlayBitmapTarget(overlay, fragment))
                }
            }
            1 -> {
                // Kind 1 forwards the selected item to the adapter's callback without inspecting
                // it.
                val onItemSelected = (target as TemplateAdapter).onItemSelected
                onItemSelected.invoke(payload as SelectedItem)
            }
            2 -> {
                val viewModel = (target as SelviZoHomeFragment).viewModel
                // Kind 2 starts the template fetch in the view model's scope with
                // SelviZoExceptionHandler as its context, and the progress bar is shown on the
                // same click without waiting for the fetch.
                viewModel.viewModelScope.launch(SelviZoExceptionHandler(viewModel)) {
                    viewModel.fetchTemplates()
                }
                (payload as HomeFragmentBinding).progress.visibility = View.VISIBLE
            }
            3 -> {
                // Kinds 3 and 7 follow the same steps on different screens: clear the adjustment
                // selection, then reset the stroke width to the preview size converted to Int.
                val frag = target as WeldaRexAdjustmentFragment
                frag.adjustmentAdapter.clearSelection()
                (payload as AdjustmentBinding).strokeView.setStrokeWidth(frag.previewSize.toInt())
            }
            4 -> {
                // The same object must be an ExoPlayer, a MediaPlayerControl and, on the resume
                // path, a VideoPlayer, since it is cast to all three.
                val player = target as ExoPlayer
                val control = player as MediaPlayerControl
                val photo = payload as WeldaRexResultFragment
                (v as ImageView).setImageResource(
                    if (control.isPlaying()) {
                        // When playing, the fragment's player is paused and the clicked image gets
                        // the pause-state icon; no seek happens on this path.
                        photo.player?.setPlaying(false)
                        2131232003
                    } else {
                        val prog = (photo.binding as WeldaRexResultBinding?)?.progressBar
                        // Rewinds only when the bar's progress equals the player's current
                        // progress. For example, bar 100 and player 100 seeks to zero and resets
                        // the bar to 0 before resuming, while bar 40 and player 60 resumes in
                        // place; a null binding also skips the rewind.
                        if (prog != null && (player as VideoPlayer).getCurrentProgress() == prog.getProgress()) {
                            control.seekTo(5, 0L)
                            (photo.binding as WeldaRexResultBinding?)?.progressBar?.setProgress(0)
                        }
                        photo.player?.setPlaying(true)
                        2131232001
                    }
                )
            }
            5 -> {
                // Kind 5 closes the drawer first, then runs the toolbar action with the activity
                // and its config keys; if the action is null, only the drawer closes.
                val activity = target as MainActivity
                val toolbar = payload as ToolbarAction
                activity.closeDrawer()
                toolbar.action?.invoke(
                    activity,
                    activity.configKeys,
                    true,
                    true,
                )
            }
            6 -> {
                // Kind 6 goes on only when the item view carries both tags, the holder has a real
                // adapter position, and the tagged item is enabled.
                val viewHolder = target as RecyclerView.ViewHolder
                val owner = payload as AttachOwner
                val tag = viewHolder.itemView.getTag(R.id.tag_select_owner) as? TagHolder
                if (tag != null) {
                    val position = viewHolder.adapterPosition
                    if (position != RecyclerView.NO_POSITION) {
                        val itemAdapter =
                            viewHolder.itemView.getTag(R.id.tag_item_adapter) as? RecyclerItem
                        if (itemAdapter != null) {
                            owner as ItemBinding
                            if (itemAdapter.isEnabled) {
                                val selectionItem =
                                    if (position >= 0 && position < tag.totalSize) {
                                        val offsets = tag.adaptersByOffset
                                        // adaptersByOffset is keyed by each adapter's start
                                        // offset. When position is not a key, indexOfKey returns
                                        // the inverted insertion point, so inv minus one picks the
                                        // entry with the greatest start below position. For
                                        // example, with starts 0 and 5 and position 7, indexOfKey
                                        // gives -3, inv gives 2, and minus one gives index 1, the
                                        // adapter starting at 5.
                                        val index = offsets.indexOfKey(position)
                                        offsets.valueAt(if (index < 0) index.inv() - 1 else index) as SelectionItem?
                                    } else {
                                        null
                                    }
                                if (selectionItem != null) {
                                    val extensions = tag.extensions.values.iterator()
                                    // Reaching a registered extension here ends in an exception.
                                    if (extensions.hasNext()) {
                                        com.mbridge.msdk.activity.a_2.u(extensions.next())
                                        throw NullPointerException()
                                    }
                                }
                            }
                        }
                    }
                }
            }
            7 -> {
                val frag = target as GalbeRioAdjustmentFragment
                frag.adjustmentAdapter.clearSelection()
                (payload as GalbeRioStrokeEditor).strokeView.setStrokeWidth(frag.previewSize.toInt())
            }
            8 -> {
                // Kind 8 advances the pager by one page with smooth scrolling. With 3 items, a
                // holder at 1 moves to 2, and a holder at 2 does nothing; a single-item list never
                // moves.
                val adapter = target as PageAdapter
                if ((adapter.items as List<*>).size > 1) {
                    val holder = payload as PagerItemHolder
                    if (holder.bindingAdapterPosition < (adapter.items as List<*>).size - 1) {
                        // The ViewPager2 is found as the clicked view's grandparent; if that
                        // ancestor is not a ViewPager2, the click has no effect.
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
                val confirm = frag.listener
                if (confirm != null) {
                    // The listener receives a CropResult when the crop view yields a bitmap, and
                    // null when it does not.
                    val cropped = CropImageView.getCroppedBitmap((payload as CropDialogBinding).cropView)
                    confirm.invoke(if (cropped != null) CropResult(cropped, null) else null)
                }
                // The fragment is dismissed whether or not a listener was set.
                frag.dismiss()
            }
            10 -> {
                val activity = target as MyCreationActivity
                // Drops a click within 1000 ms of the last accepted one, and a lastClickTime of 0
                // lets the first click through. For example, last click at 5000, a click at 5600
                // returns, and a click at 6100 passes and is stored. elapsedRealtime is monotonic,
                // so wall-clock changes do not affect this.
                if (activity.lastClickTime != 0L && SystemClock.elapsedRealtime() - activity.lastClickTime < 1000L) {
                    return
                }
                // The time is stored before the ad is requested, so taps while the ad loads are
                // also debounced.
                activity.lastClickTime = SystemClock.elapsedRealtime()
                // adKey is null when the activity has no configKeys; it is passed on unchanged.
                val adKey = activity.configKeys?.getInterstitialEnableKey()
                val file = payload as FileModel
                AdUtils.showInterstitialWithFallback(
                    activity,
                    activity,
                    adKey,
                    "my_creation_item",
                    k(27, activity, file),
                )
            }
            11 -> {
                // The adapter's extra holds a callback here, whereas kind 0 reads the same field
                // as a list, so its type depends on which screen built the adapter.
                val adapter = target as ItemAdapter
                @Suppress("UNCHECKED_CAST")
                (adapter.extra as Action1<TemplateItem>).invoke(payload as TemplateItem)
            }
            12 -> {
                // A null drawable skips the listener, but the adapter is still refreshed in every
                // case.
                val drawable = target as Drawable?
                val adapter = payload as AssetImageAdapter
                if (drawable != null) {
                    adapter.listener.invoke(drawable)
                }
                adapter.notifyDataSetChanged()
            }
            13 -> {
                // Kind 13 records the clicked position on the counter; the position comes from the
                // payload view, not from v.
                val position = (payload as ClickPositionView).getPosition()
                (target as ClickCounter).recordClick(position)
            }
            14 -> {
                // The payload must be a Rate, since it is cast through RateResultHolder to Rate.
                val rating = ((payload as RateResultHolder) as Rate).rating
                val fragment = target as ProductStore
                val context = fragment.context
                if (context != null) {
                    // Preferences are initialised only when the fragment has a context; the rate
                    // count is written either way.
                    CoreSharedPreferences.tryInit(context)
                }
                CoreSharedPreferences.setRateCount(rating)
                AnalyticsHolder.getAnalytics().a(bundleOf("rate" to rating), "rate_scenario_submit_rate")
                // Ratings below rateThreshold take the low path, and equal or higher ratings take
                // the completion path. For example, with a threshold of 4, a rating of 3 is low
                // and a rating of 4 completes.
                if (rating < fragment.rateThreshold) {
                    fragment.navigate(
                        Terminal.NEXT
                    )
                    fragment.navigate(
                        Terminal.PREVIOUS
                    )
                    val badRate = fragment.badRateState as? WaitState
                    if (badRate != null) {
                        // The WaitState callback runs in the view's lifecycle scope, so it is
                        // cancelled if the view is destroyed, and the fragment's view must exist
                        // when this line runs.
                        fragment.viewLifecycleOwner.lifecycleScope
                                .launch {
                                    badRate.onRated(fragment, rating)
                                }
                    }
                } else {
                    fragment.navigate(CompleteRate(rating))
                    val goodRate = fragment.goodRateState as? WaitState
                    if (goodRate != null) {
                        fragment.viewLifecycleOwner.lifecycleScope
                                .launch {
                                    goodRate.onRated(fragment, rating)
                                }
                    }
                }
            }
            15 -> {
                // Kind 15 checks that the list is non-empty, that the position is not NO_POSITION
                // (-1), and that it is below the size before indexing, then passes both the item
                // and its position to onItemClick.
                val adapter = target as WallpaperAdapter
                if ((adapter.wallpapers as Collection<*>).isNotEmpty()) {
                    val wallpaperViewHolder = payload as WallpaperViewHolder
                    if (wallpaperViewHolder.adapterPosition >= 0) {
                        val position = wallpaperViewHolder.adapterPosition
                        val wallpapers = adapter.wallpapers
                        if (position < wallpapers.size) {
                            val item = wallpapers[wallpaperViewHolder.adapterPosition]
                            adapter.onItemClick.invoke(item, wallpaperViewHolder.adapterPosition)
                        }
                    }
                }
            }
            16 -> {
                // A null payload gives a null ad key; the interstitial is still requested under
                // the BG_CHANGER_CAMERA_CLICKED placement.
                val adKey = (payload as ConfigKeys?)?.getInterstitialEnableKey()
                val activity = target as SelectionActivity
                AdUtils.showInterstitialFromActivity(
                    activity,
                    adKey,
                    "BG_CHANGER_CAMERA_CLICKED",
                    ActivityAction(activity, 6)
                )
            }
            17 -> {
                // The BooleanRef persists across clicks, so each click flips it. Starting from
                // false, the first click hides the preview controls and the second shows them
                // again.
                val booleanRef = target as Ref.BooleanRef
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
            18 -> d8_2.a(target as d8_2, payload as D7_2, v)
            19 -> {
                // Kind 19 turns the chosen emoji into a text graphic on the preview editor; when
                // the dialog has no fragment, it only dismisses.
                val dialog = target as EmojiSheetDialog
                val previewTarget = dialog.fragment
                if (previewTarget != null) {
                    // The emoji is looked up by the holder's layout position in the dialog's list,
                    // so the list must hold Strings in display order.
                    val emoji = dialog.emojisList[(payload as GridItemViewHolder).layoutPosition] as String
                    val editor = previewTarget.editor
                    if (editor != null) {
                        // Drawing is switched off on the brush canvas, if there is one, before the
                        // emoji graphic is added.
                        val canvas = editor.drawingCanvas as BrushCanvas?
                        if (canvas != null) {
                            canvas.drawingEnabled = false
                            canvas.erasing = true
                        }
                        // The touch handler and the graphic share the editor's view, state and
                        // layer, so the new graphic moves within the same editor as existing ones.
                        val touchHandler = TouchHandler(
                            editor.photoEditorView as PhotoEditorView,
                            editor.sourceImage as ImageView,
                            true,
                            editor.listener as PreviewFragment,
                            editor.editorState as EditorState,
                        )
                        val graphic = EmojiGraphic(
                            editor.photoEditorView as PhotoEditorView,
                            touchHandler,
                            editor.editorState as EditorState,
                            editor.graphicLayer as GraphicLayer,
                        )
                        val textView = graphic.textView
                        if (textView != null) {
                            // The text is set at a size of 56 only when the graphic created a text
                            // view; the graphic is added either way.
                            textView.textSize = 56.0f
                            textView.text = emoji
                        }
                        editor.addGraphic(graphic)
                    }
                    // The title is updated even when the editor is null, and the dialog is
                    // dismissed on every path.
                    previewTarget.titleText?.setText(2132017691)
                }
                dialog.dismiss()
            }
            20 -> {
                val paletteAdapter = target as PaletteAdapter
                val listener = paletteAdapter.onColorPickerClickListener as ColorPickerListener
                val position = (payload as ColorPickerViewHolder).adapterPosition
                // A holder that has left the adapter reports NO_POSITION, and the click is then
                // ignored.
                if (position == RecyclerView.NO_POSITION) return
                listener.onColorSelected(
                    ((paletteAdapter.colors as List<*>)[position] as Number).toInt()
                )
            }
            21 -> {
                // Kind 21 passes the media item's video flag and uri to the adapter's callback.
                val onMediaClick = (target as MediaAdapter).onMediaClick
                val item = payload as MediaItem
                onMediaClick.invoke(item.isVideo, item.uri)
            }
            22 -> {
                (target as ItemAdapter).onItemSelect(payload as HairColorData)
            }
            23 -> {
                val adapter = target as PreviewItemAdapter
                val fragment = adapter.fragment
                // Each preview item is a Pair whose second value must be a FilterEffect; it is
                // applied directly to the editor's view, and nothing happens without an editor.
                val filter = (adapter.items[(payload as FilterViewHolder).layoutPosition] as Pair<*, *>).second
                val effect = filter as FilterEffect
                val editor = fragment.editor
                if (editor != null) {
                    (editor.photoEditorView as PhotoEditorView).setFilterEffect(effect)
                }
            }
            24 -> {
                val adapter = target as PreviewItemAdapter
                val fragment = adapter.fragment
                val toolType =
                    (adapter.items[(payload as ToolViewHolder).layoutPosition] as ToolItem).toolType
                // Swiping the pager is disabled for every tool choice, including the no-op one.
                fragment.binding.viewPager.setUserInputEnabled(false)
                val undo = fragment.binding.hdCameraImgUndo
                // Undo and redo are hidden only for FILTER and shown for every other tool.
                undo.visibility = if (toolType != ToolType.FILTER) View.VISIBLE else View.GONE
                val redo = fragment.binding.hdCameraImgRedo
                redo.visibility = if (toolType != ToolType.FILTER) View.VISIBLE else View.GONE
                // Branches go by ordinal, so reordering ToolType constants changes which branch
                // runs; ordinal 5 does nothing and any higher ordinal throws.
                when (toolType.ordinal) {
                    0 -> {
                        val canvas = fragment.editor?.drawingCanvas as BrushCanvas?
                        if (canvas != null) {
                            canvas.drawingEnabled = true
                            canvas.erasing = false
                            canvas.visibility = View.VISIBLE
                        }
                        // A fresh BrushShape is stored on the fragment and applied to the editor
                        // each time this tool is picked.
                        val shape = BrushShape()
                        fragment.currentShape = shape
                        fragment.editor?.applyShape(shape)
                        fragment.titleText?.setText(2132017699)
                        fragment.showPanel(fragment.brushPanel)
                    }
                    1 -> {
                        val activity = fragment.requireActivity()
                        val message = fragment.getString(2132017701)
                        DialogUtils.showMessageDialog(
                            activity,
                            message,
                            ContextColors.getColor(activity, 2131100767)
                        ).onDismiss = FragmentAction(fragment, 29)
                    }
                    2 -> {
                        // Eraser mode keeps drawing enabled but turns erasing on; the canvas
                        // visibility is left as it was.
                        val canvas = fragment.editor?.drawingCanvas as BrushCanvas?
                        if (canvas != null) {
                            canvas.drawingEnabled = true
                            canvas.erasing = true
                        }
                        fragment.titleText?.setText(2132017693)
                    }
                    3 -> {
                        fragment.titleText?.setText(2132017694)
                        fragment.showTextEditor(true)
                    }
                    4 -> fragment.showPanel(fragment.emojiPanel)
                    5 -> {}
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            else -> {
                // Any other kind is treated as the aging screen, so target must be an
                // AgingThirdFragment.
                val fragment: Fragment = target as AgingThirdFragment
                val activity = fragment.activity
                if (AdUtils.isActivityAlive(activity) && activity is AgingMainActivity) {
                    // The URI is stored as text, and a null payload is stored as the string null.
                    val uri = payload as Uri?
                    activity.finalImageUri = uri.toString()
                    Log.d("final_image_uri", uri.toString())
                    // Navigation is skipped when no nav controller is found for the given
                    // container.
                    NavHelper.findNavController(fragment, 2131363098)?.navigate(2131361953, null)
                }
            }
        }
    }
}
