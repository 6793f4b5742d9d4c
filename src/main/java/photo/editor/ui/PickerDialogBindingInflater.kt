/*
 * A singleton function object that builds the picker dialog's view binding from a LayoutInflater,
 * inflated without a parent view.
 */
package photo.editor.ui

import android.view.LayoutInflater
import lib.module.photoeditor.databinding.PhotoEditorModuleFragmentPickerDialogBinding

object PickerDialogBindingInflater :
    Function1<LayoutInflater, PhotoEditorModuleFragmentPickerDialogBinding> {

    override operator fun invoke(p1: LayoutInflater): PhotoEditorModuleFragmentPickerDialogBinding =
        PhotoEditorModuleFragmentPickerDialogBinding.inflate(p1)
}
