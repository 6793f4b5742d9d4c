package tasks

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import lib.module.photoeditor.fragments.PhotoEditorFragment
import photo.editor.ui.saveViewAsImage

/**
 * Work a screen runs once its step is done; kind 6: the photo editor saves its picture (TaskRunner 22
 * keeps it as the fragment's pendingTask, which a granted write permission runs again).
 */
class CompletionTask(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        val fragment = target as PhotoEditorFragment
        fragment.lifecycleScope.launch { saveViewAsImage(fragment, fragment.requireContext()) }
    }
}
