/*
 * Inflates the result fragment's layout without a parent and builds its view binding by hand. Each
 * listed child id is looked up, and if one is absent, inflation fails with a NullPointerException
 * that names that id's resource. Only the gallery and share buttons, the back image and the
 * preview image go into the binding. The other lookups are presence checks alone. The root is cast
 * to ConstraintLayout, so the layout's root must be one.
 */
package galberio.ui

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton
import lib.module.faceswap.R
import lib.module.faceswap.databinding.FaceSwapModuleFragmentFaceSwapResultFragmentBinding

object GalbeRioResultBindingInflater : (LayoutInflater) -> FaceSwapModuleFragmentFaceSwapResultFragmentBinding {
    override fun invoke(inflater: LayoutInflater): FaceSwapModuleFragmentFaceSwapResultFragmentBinding {
        // With a null parent and attachToRoot false, the inflated root comes back detached.
        val root = inflater.inflate(R.layout.face_swap_module_fragment_face_swap_result_fragment, null, false)

        val id = R.id.btnGallery
        val galleryButton = root.findViewById<MaterialButton>(id) ?: missingId(root, id)

        val id2 = R.id.btnShare
        val shareButton = root.findViewById<MaterialButton>(id2) ?: missingId(root, id2)

        val id3 = R.id.ivBack
        val backImage = root.findViewById<ImageView>(id3) ?: missingId(root, id3)

        val id4 = R.id.ivHome
        root.findViewById<ImageView>(id4) ?: missingId(root, id4)

        val id5 = R.id.ivPreviewResult
        val previewImage = root.findViewById<ImageView>(id5) ?: missingId(root, id5)

        val id6 = R.id.layoutBottom
        root.findViewById<ConstraintLayout>(id6) ?: missingId(root, id6)

        val id7 = R.id.space2
        root.findViewById<Space>(id7) ?: missingId(root, id7)

        val id8 = R.id.toolbarLayout
        root.findViewById<ConstraintLayout>(id8) ?: missingId(root, id8)

        val id9 = R.id.tvTitle
        root.findViewById<TextView>(id9) ?: missingId(root, id9)

        return FaceSwapModuleFragmentFaceSwapResultFragmentBinding(root as ConstraintLayout, galleryButton, shareButton, backImage, previewImage)
    }

    /**
     * Returning Nothing lets this stand on the right of the elvis operator in every lookup.
     */
    private fun missingId(root: View?, id: Int): Nothing {
        val name = root!!.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: ".plus(name))
    }
}
