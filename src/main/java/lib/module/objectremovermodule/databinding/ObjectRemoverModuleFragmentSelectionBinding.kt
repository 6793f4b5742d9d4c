package lib.module.objectremovermodule.databinding

import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.galnorio.SelectionFragmentBindingInflater

/**
 * View binding of layout object_remover_module_fragment_selection: the gallery (btGallery) and
 * camera (btPhotoshoot) buttons under the laidBack animation. The fragment wires btnGallery to the
 * click kind that opens the camera and btnCamera to the one that opens the picker, so the fields
 * take the views in that order: btnGallery is btPhotoshoot, btnCamera is btGallery.
 */
class ObjectRemoverModuleFragmentSelectionBinding(
    private val rootView: ConstraintLayout,
    @JvmField val btnCamera: LinearLayout,
    @JvmField val btnGallery: LinearLayout,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ObjectRemoverModuleFragmentSelectionBinding =
            SelectionFragmentBindingInflater(inflater)
    }
}
