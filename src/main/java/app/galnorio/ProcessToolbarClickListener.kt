/*
 * Handles the process screen's toolbar actions by code. 0 is undo, 1 redo, 2 enters crop mode, 3
 * shows a toast and a rotated preview, 4 resets, and anything else crops and requests a rewarded
 * ad. Undo and redo move MatchResult items between the processor's two stacks, show the new
 * current item and refresh the buttons. Crop mode wires doneCropButton to a new listener with code
 * 5, which lands in the else branch.
 */
package app.galnorio

import android.view.View
import android.widget.Toast
import app.common.utils.UiUtils
import image.match.MatchResult
import mask.setImageBitmap
import app.tasks.DelayedRunnable2
import lib.module.objectremovermodule.databinding.ProcessFragmentBinding
import lib.module.objectremovermodule.presentation.GalnoRioModuleProcessFragment
import com.solviren.hdphotoeditor.R

class ProcessToolbarClickListener(
    private val binding: ProcessFragmentBinding,
    private val fragment: GalnoRioModuleProcessFragment,
    private val action: Int
) : View.OnClickListener {

    /**
     * Same as the primary constructor with fragment and binding swapped, so callers can pass them
     * in either order.
     */
    constructor(
        fragment: GalnoRioModuleProcessFragment,
        binding: ProcessFragmentBinding,
        action: Int
    ) : this(binding, fragment, action)

    override fun onClick(view: View) {

        when (action) {
            0 -> {
                // 元に戻す: 直前のデータをUIに表示
                val stacks = fragment.getProcessor()

                // The bottom item stays as the current state, so undo needs at least two items.
                // For example, three items become two after one undo, and the new top is shown.
                if (stacks.undoStack.size > 1) {

                    stacks.redoStack.push(stacks.undoStack.pop())

                    // The cast accepts null, so a null top leads to the no-undo toast instead of a
                    // crash.
                    val undoStackPeek = stacks.undoStack.peek() as MatchResult?

                    if (undoStackPeek == null) {
                        Toast.makeText(view.context, "No undo item", Toast.LENGTH_SHORT).show()
                    } else {
                        binding.cropImageView.setImageBitmap(undoStackPeek.bitmap, undoStackPeek.point)
                    }

                } else {
                    Toast.makeText(view.context, "No undo item", Toast.LENGTH_SHORT).show()
                }
                fragment.updateButtonStates()
            }
            1 -> {
                // やり直し: redoから戻す
                val stacks = fragment.getProcessor()

                // The popped redo item is pushed back onto undo so both stacks stay in step; an
                // empty redo stack gives null.
                val redoStackPop: MatchResult? = if (stacks.redoStack.isNotEmpty()) {
                    stacks.redoStack.pop().also { stacks.undoStack.push(it) }
                } else null

                if (redoStackPop != null) {

                    binding.cropImageView.setImageBitmap(redoStackPop.bitmap, redoStackPop.point)

                } else {
                    Toast.makeText(view.context, "No redo  item", Toast.LENGTH_SHORT).show()
                }
                fragment.updateButtonStates()
            }
            2 -> binding.run {
                dashLayout.removeAllViewsInLayout()
                // Crop mode enables redo and disables undo, the reverse of code 3.
                fragment.updateRedoButton(true)
                fragment.updateUndoButton(false)
                doneCropButton.visibility = View.VISIBLE
                optionsStackLayout.visibility = View.GONE
                optionsLayout.visibility = View.GONE
                cropSettingsLayout.visibility = View.VISIBLE
                // With the overlay on, the user can drag a crop rectangle; invalidate redraws the
                // view with it.
                cropImageView.isShowCropOverlay = true
                doneButton.visibility = View.GONE
                cropImageView.invalidate()

                doneCropButton.setOnClickListener(ProcessToolbarClickListener(fragment, binding, 5))
            }
            4 -> {

                fragment.resetViews()

                // Both the cropped copy and the source bitmap are recycled after the reset, so
                // neither may be drawn afterwards.
                binding.cropImageView.getCroppedImage()?.recycle()
                fragment.sourceBitmap?.recycle()
            }
            3 -> {

                Toast.makeText(view.context, R.string.crop_pixelate_removal_cropped_item_score, Toast.LENGTH_SHORT).show()

                binding.run {
                    dashLayout.removeAllViewsInLayout()
                    fragment.updateUndoButton(true)
                    fragment.updateRedoButton(false)
                    doneCropButton.visibility = View.GONE
                    optionsStackLayout.visibility = View.GONE
                    optionsLayout.visibility = View.GONE
                    cropSettingsLayout.visibility = View.VISIBLE
                    cropImageView.isShowCropOverlay = false
                    doneButton.visibility = View.GONE
                }

                val stackItem = fragment.getProcessor().currentItem()
                if (stackItem != null) {
                    // 回転情報があれば画像を回転させる
                    val img = stackItem.bitmap
                    val point = stackItem.point
                    // Rotation uses the point's rotationDegrees; without a point the stored bitmap
                    // is used unchanged.
                    val rotated = if (point == null) img else UiUtils.rotateBitmap(img, point.rotationDegrees.toFloat())

                    // The preview goes to DelayedRunnable2 after 500 ms through dashLayout's
                    // queue; with no current item nothing is posted.
                    binding.dashLayout.postDelayed(DelayedRunnable2(fragment, binding, rotated, false, 14), 500)
                }
            }
            else -> {

                fragment.getProcessor().currentItem()?.also { stackItem ->

                    val bitmap0 = stackItem.bitmap
                    val point = stackItem.point
                    // Rotated the same way as in code 3, so the ad request gets the bitmap as it
                    // is displayed.
                    val finalBitmap = if (point == null) bitmap0 else UiUtils.rotateBitmap(bitmap0, point.rotationDegrees.toFloat())

                    // The rewarded ad is requested only when the crop view returns a cropped
                    // image, and the rotated bitmap is passed along with it.
                    binding.cropImageView.getCroppedImage()?.let { imageCoordinates ->

                        fragment.requestRewardedAd(finalBitmap, imageCoordinates)
                    }
                }
            }
        }
    }
}
