package galberio.ui

import android.content.Context
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import app.common.utils.UiUtils
import com.solviren.hdphotoeditor.R
import databinding.ErrorDialogBinding
import errors.ErrorInfo
import galberio.state.GalbeRioLimitReached
import qualedor.DailyLimitError

/**
 * The server jobs' (face swap, photo animate) error dialog: the failure's text; closing it hands [response] true for the
 * daily limit (an interstitial may show), else false.
 */
fun UiUtils.Companion.showErrorDialog(context: Context, error: ErrorInfo, response: (Boolean) -> Unit) {
    val binding = ErrorDialogBinding.inflate(LayoutInflater.from(context))
    val dialog = AlertDialog.Builder(context, R.style.UpdateDialog).setView(binding.root).show()
    dialog.setOnDismissListener { response(error === GalbeRioLimitReached || error === DailyLimitError) }
    binding.title.setText(error.messageId)
    binding.button.setOnClickListener { dialog.dismiss() }
}
