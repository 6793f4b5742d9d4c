/*
 * Wraps the adjustment binding class's inflate method as a function value that turns a
 * LayoutInflater into that binding.
 */
package qualedor

import android.view.LayoutInflater
import com.example.photoanimatemodule.databinding.PhotoAnimateModuleFragmentPhotoAnimateAdjustmentFragmentBinding

object AdjustmentBindingInflater {
    val BINDING_INFLATER: (LayoutInflater) -> PhotoAnimateModuleFragmentPhotoAnimateAdjustmentFragmentBinding =
        PhotoAnimateModuleFragmentPhotoAnimateAdjustmentFragmentBinding::inflate
}
