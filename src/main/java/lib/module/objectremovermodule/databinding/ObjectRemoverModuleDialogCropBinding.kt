/*
 * Binds the crop dialog. inflate builds object_remover_module_dialog_crop, and bind finds the
 * CropImageView, the five ratio TextViews and the done button. It fails with the id's resource
 * name when any of them is absent.
 */
package lib.module.objectremovermodule.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.canhub.cropper.CropImageView
import com.solviren.hdphotoeditor.R

/** View binding of layout object_remover_module_dialog_crop: the crop view, the ratio choices and done. */
class ObjectRemoverModuleDialogCropBinding(
    private val rootView: LinearLayout,
    @JvmField val cropImageView: CropImageView,
    @JvmField val photoCropperCheckAll: TextView,
    @JvmField val photoCropperCheckA169: TextView,
    @JvmField val photoCropperCheckA916: TextView,
    @JvmField val photoCropperCheckA11: TextView,
    @JvmField val photoCropperCheckA43: TextView,
    @JvmField val doneButton: TextView
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ObjectRemoverModuleDialogCropBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ObjectRemoverModuleDialogCropBinding {
            // The parent only shapes layout params here; the next line attaches the view when
            // asked, and it skips that step for a null parent.
            val root = inflater.inflate(R.layout.object_remover_module_dialog_crop, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): ObjectRemoverModuleDialogCropBinding {
            // findViewById on root also matches root itself, and a missing id throws
            // NullPointerException naming that id rather than returning null.
            fun <T : View> find(id: Int): T = root.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            // Arguments are positional and six of the seven children are TextViews. Swapping two
            // find calls would still compile but bind each field to the wrong view, so the order
            // must follow the constructor.
            return ObjectRemoverModuleDialogCropBinding(
                root as LinearLayout, find(R.id.cropImageView), find(R.id.photoCropperCheckAll),
                find(R.id.photoCropperCheckA169), find(R.id.photoCropperCheckA916), find(R.id.photoCropperCheckA11),
                find(R.id.photoCropperCheckA43), find(R.id.doneButton)
            )
        }
    }
}
