/*
 * Home fragment whose gallery and camera buttons start image picking, with picked results handed
 * to the registered launcher's callback.
 */
package app.collage2

import app.cydelin.RevenueListenerLambda
import app.fragments.BaseBindingFragment
import databinding.FragmentHomeBinding

class ImagePickerFragment : BaseBindingFragment<FragmentHomeBinding>(FragmentHomeBindingInflater) {
    /**
     * Registering in a field initializer makes registration happen before the fragment starts, as
     * the activity result API requires.
     */
    val picker = registerForActivityResult(PickImagesContract(), RevenueListenerLambda(this, 24))
    override fun createBinding() = (binding as FragmentHomeBinding?)?.apply {
        btGallery.setOnClickListener(PickerClickListener(this@ImagePickerFragment, 0))
        btCamera.setOnClickListener(PickerClickListener(this@ImagePickerFragment, 1))
    }
}
