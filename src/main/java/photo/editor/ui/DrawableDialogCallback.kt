/*
 * Puts a drawable supplied by a dialog onto the editor canvas as a new FlipImageView, then
 * dismisses the dialog held in dialogRef. dialogRef must hold a Dialog when invoke runs, or the
 * cast throws.
 */
package photo.editor.ui

import android.app.Dialog
import android.graphics.drawable.Drawable
import kotlin.jvm.internal.Ref
import lib.module.photoeditor.fragments.PhotoEditorFragment
import app.flipview.FlipImageView

// Adds the given drawable as an overlay view and closes the dialog
class DrawableDialogCallback(
    val fragment: PhotoEditorFragment,
    val dialogRef: Ref.ObjectRef<Any?>,
    val kind: Int,
) : Function1<Drawable?, Unit> {
    override fun invoke(drawable: Drawable?) {
        when (kind) {
            0 -> {
                val overlay = FlipImageView(fragment.requireContext())
                overlay.setImageDrawable(drawable)
                // If binding or container is null, the view is dropped, but the dialog is still
                // dismissed.
                fragment.binding?.container?.addView(overlay)
                (dialogRef.element as Dialog).dismiss()
            }
            else -> {
                val overlay = FlipImageView(fragment.requireContext())
                overlay.setImageDrawable(drawable)
                fragment.binding?.container?.addView(overlay)
                (dialogRef.element as Dialog).dismiss()
            }
        }
    }
}
