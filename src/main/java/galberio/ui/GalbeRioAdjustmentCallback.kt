/*
 * Routes values from fragment observers to the adjustment screen according to the index given at
 * construction. A true flag advances the screen, and a reward status is forwarded to the view
 * model. A tapped template becomes the single selection and is shown in the preview.
 */
package galberio.ui

import android.view.View
import ads.support.AdUtils
import com.bumptech.glide.Glide
import app.galberio.model.GalbeRioDataModel
import galberio.databinding.FragmentGalbeRioAdjustmentBinding
import galberio.ui2.RewardStatus
import lib.module.galberio.presentation.GalbeRioAdjustmentFragment

/** Observer callbacks of [GalbeRioAdjustmentFragment], selected by [index]. */
class GalbeRioAdjustmentCallback(
    private val fragment: GalbeRioAdjustmentFragment,
    private val index: Int,
) : (Any?) -> Unit {
    override operator fun invoke(value: Any?) {
        // Index 0 and any value outside 0..2 behave the same way. Every branch casts value without
        // checking, so a value of the wrong type throws ClassCastException.
        when (index) {
            0 -> if (value as Boolean) fragment.proceed()
            1 -> {
                val event = value as RewardStatus
                fragment.viewModel.rewardEvent.value = event
            }
            2 -> {
                val item = value as GalbeRioDataModel
                // The tapped row becomes the one selected template (done reads the flag).
                fragment.adapter.clearSelection()
                item.isSelected = true
                fragment.adapter.notifyItemChanged(fragment.adapter.currentList.indexOf(item))
                // The binding is cast to a nullable type. When it is null, all the preview updates
                // below are skipped while the list selection still changes.
                val binding = fragment.binding as FragmentGalbeRioAdjustmentBinding?
                binding?.selectedOverlay?.visibility = View.VISIBLE
                binding?.selectedBadge?.visibility = View.VISIBLE
                binding?.imageCard?.strokeWidth = 0
                binding?.imageSwitcher?.let { AdUtils.showNextIfDifferent(it, binding.selectedImage) }
                binding?.selectedImage?.let {
                    Glide.with(fragment).load(item.imgUrl).into(it)
                }
            }
            else -> if (value as Boolean) fragment.proceed()
        }
    }
}
