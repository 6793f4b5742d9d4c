/*
 * A callback whose kind picks its action. Kind 0 ignores the value and sets the fragment's
 * resultFile from the view model's path. Other kinds cast the value to Boolean and run
 * actionListener only when it is true.
 */
package app.galnorio

import java.io.File
import lib.module.objectremovermodule.presentation.GalnoRioResultDialogFragment

final class ResultDialogCallback(
    private val dialogFragment: GalnoRioResultDialogFragment,
    private val kind: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val path = dialogFragment.viewModel.resultFilePath
                dialogFragment.resultFile = File(path)
            }
            else -> {
                if (value as Boolean) {
                    dialogFragment.actionListener?.run()
                }
            }
        }
    }
}
