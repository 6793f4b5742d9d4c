package camerapro

import android.content.DialogInterface
import androidx.navigation.Navigation
import com.velberel.module.hdcamerapro.PreviewFragment

/**
 * The preview's unsaved-changes dialog: kind 1 ("Save") saves the edited picture, kind 0
 * ("Discard") leaves the preview without saving.
 */
class PreviewDialogAction(private val fragment: PreviewFragment, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        when (kind) {
            1 -> fragment.onPanelChanged.run()
            else -> fragment.view?.let { Navigation.findNavController(it).popBackStack() }
        }
    }
}
