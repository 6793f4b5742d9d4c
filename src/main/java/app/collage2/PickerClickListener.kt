package app.collage2

import android.view.View

/** The collage picker's buttons: option 0 (gallery) and 1 (camera) launch the picker with that option. */
class PickerClickListener(private val fragment: ImagePickerFragment, private val option: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.picker.launch(option)
    }
}
