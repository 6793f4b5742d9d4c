package exit

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import com.solviren.hdphotoeditor.R

/**
 * The exit dialog the home screen's back press shows (app.main.BackPressHandler), in the theme it
 * passes as "wecenter_exit_theme": Exit hands back true, Cancel false, under
 * "wecenter_exit_dialog_result_key" of the request key "wecenter_exit_dialog_request_key".
 */
class ExitDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext(), requireArguments().getInt("wecenter_exit_theme"))
            .setMessage(R.string.exit_dialog_message)
            .setPositiveButton(R.string.exit_dialog_exit) { _, _ -> answer(true) }
            .setNegativeButton(android.R.string.cancel) { _, _ -> answer(false) }
            .create()

    private fun answer(exit: Boolean) =
        setFragmentResult("wecenter_exit_dialog_request_key", bundleOf("wecenter_exit_dialog_result_key" to exit))
}
