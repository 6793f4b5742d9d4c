package app.collage2

import app.cydelin.RevenueListenerLambda
import app.fragments.BaseBindingFragment
import lib.module.collagemodule.databinding.PickerBinding

class ImagePickerFragment : BaseBindingFragment<PickerBinding>(FragmentHomeBindingInflater) {
    /**
     * Activity result launchers must be registered before the fragment is created, which this
     * property initializer guarantees.
     */
    val picker = registerForActivityResult(PickImagesContract(), RevenueListenerLambda(this, 24))
    override fun createBinding() = (binding as PickerBinding?)?.apply {
        // The second argument tells the shared listener which button was pressed.
        btnFirstOption.setOnClickListener(PickerClickListener(this@ImagePickerFragment, 0))
        btnSecondOption.setOnClickListener(PickerClickListener(this@ImagePickerFragment, 1))
    }
}
