/*
 * One click listener serves two jobs, and the constructor used decides which. The delete form
 * debounces taps through the activity's last click time and asks for confirmation. If the file is
 * removed from storage, it drops the entry from the adapter's list and refreshes the list. The
 * filter form marks an effect option selected and decodes the preset's resource sampled down
 * toward the editor preview's size. It then scales that bitmap to the preview's exact size and
 * shows it as a partly transparent overlay. The three generic fields hold different objects in
 * each mode.
 */
package app.creation

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import photoeditor.ui.adapters.EffectOptionAdapter
import filters.FilterPreset
import app.makeup.ItemAdapter
import java.io.File
import lib.module.photocore.MyCreationActivity
import lib.module.photoeditor.fragments.PhotoEditorFragment

class ThumbnailClickListener : View.OnClickListener {
    // mode 0 = delete file listener
    // mode 1 = apply filter listener

    val mode: Int
    val target: Any // activity or adapter
    val owner: Any // file model or fragment
    val payload: Any // adapter or preset
    val position: Int

    // Delete file listener constructor
    constructor(
        activity: MyCreationActivity,
        file: FileModel,
        adapter: ItemAdapter,
        pos: Int
    ) {
        mode = 0
        target = activity
        owner = file
        payload = adapter
        position = pos
    }

    // Apply filter listener constructor
    constructor(
        adapter: EffectOptionAdapter,
        pos: Int,
        fragment: PhotoEditorFragment,
        fxPreset: FilterPreset
    ) {
        mode = 1
        target = adapter
        position = pos
        owner = fragment
        payload = fxPreset
    }

    override fun onClick(view: View?) {
        // The mode picks the branch and fixes how target, owner and payload are cast. A listener
        // built by the other constructor would fail on these casts.
        when (mode) {
            0 -> {
                val activity = target as MyCreationActivity
                val file = owner as FileModel
                val adapter = payload as ItemAdapter
                // a click within a second of the last accepted one is ignored; otherwise the click time is refreshed
                if (activity.lastClickTime != 0L && SystemClock.elapsedRealtime() - activity.lastClickTime < 1000L) {
                    return
                }
                // The time is stored before the dialog opens, so another tap within the next
                // second opens no second dialog.
                activity.lastClickTime = SystemClock.elapsedRealtime()
                val message = "Are you sure you want to delete?"
                val builder = AlertDialog.Builder(activity)
                builder.setMessage(message)
                builder.setPositiveButton("Yes") { dialog, _ ->
                    val targetFile = file.filePath
                    // The entry at the captured position is removed only when delete returns true.
                    // On failure, the list and the display stay as they were.
                    val del = File(targetFile).delete()
                    if (del) {
                        (adapter.data as ArrayList<*>).removeAt(position)
                        adapter.notifyDataSetChanged()
                    }
                    dialog.dismiss()
                }

                builder.setNegativeButton("No") { dialog, _ ->
                    dialog.dismiss()
                }

                builder.show()
            }

            else -> {
                val adapter = target as EffectOptionAdapter
                val fragment = owner as PhotoEditorFragment
                val fxPreset = payload as FilterPreset
                // This is set before the final notifyDataSetChanged, so the redraw marks this
                // option even when decoding fails.
                adapter.selectedPosition = position

                val imgSelectedFilterBg = adapter.targetImageView as ImageView
                imgSelectedFilterBg.visibility = View.VISIBLE

                val photoEditorFragment = fragment
                val editorScreen = photoEditorFragment.binding

                val drawable: Drawable? = editorScreen?.previewImage?.drawable
                // The preview bitmap's size is the target for both the sampled decode and the
                // final scale.
                val selectedFinalImageBitmap = (drawable as BitmapDrawable).bitmap

                var filterBitmap: Bitmap? = null
                val res = photoEditorFragment.resources
                val filterId = fxPreset.resourceId
                val widthToScale = selectedFinalImageBitmap.width
                val heightToScale = selectedFinalImageBitmap.height
                try {
                    val opt = BitmapFactory.Options()
                    // The first pass reads only the resource's pixel size and allocates no bitmap.
                    opt.inJustDecodeBounds = true
                    BitmapFactory.decodeResource(res, filterId, opt)
                    val outHeight = opt.outHeight
                    val outWidth = opt.outWidth
                    var inSampleSize = 1

                    // Example: a 2000x1200 resource against a 500x600 preview gives a height ratio
                    // of 4 and a width ratio of 2. The smaller value, 2, is used, so the decode
                    // comes out near 1000x600. When neither side is larger than the target, the
                    // sample size stays 1.
                    if (outHeight > heightToScale || outWidth > widthToScale) {
                        inSampleSize = Math.round(outHeight.toFloat() / heightToScale)
                        val widthSampleSize = Math.round(outWidth.toFloat() / widthToScale)
                        if (inSampleSize >= widthSampleSize) {
                            inSampleSize = widthSampleSize
                        }
                    }
                    opt.inSampleSize = inSampleSize
                    opt.inJustDecodeBounds = false
                    filterBitmap = BitmapFactory.decodeResource(res, filterId, opt)
                } catch (e: Exception) {
                    // Other failures are only logged, leaving filterBitmap null, so the overlay is
                    // not updated.
                    e.printStackTrace()
                } catch (oof: OutOfMemoryError) {
                    oof.printStackTrace()
                    throw oof
                }
                if (filterBitmap != null) {
                    // Sampling only brings the size near the target; this scale makes the overlay
                    // match the preview's width and height exactly.
                    val resizeBitmap = Bitmap.createScaledBitmap(
                        filterBitmap,
                        selectedFinalImageBitmap.width,
                        selectedFinalImageBitmap.height, true
                    )
                    imgSelectedFilterBg.setImageBitmap(resizeBitmap)

                    val progressBar = photoEditorFragment.binding?.progressBar
                    if (progressBar != null) {
                        // The progress is fixed at 90 and reused as the overlay's alpha on a 0 to
                        // 255 scale, which gives about 35 percent opacity.
                        progressBar.progress = 90
                        imgSelectedFilterBg.imageAlpha = progressBar.progress
                    }
                }
                adapter.notifyDataSetChanged()
            }
        }
    }
}
