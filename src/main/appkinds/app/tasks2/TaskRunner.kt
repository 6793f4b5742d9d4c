/*
 * Runnable that performs one deferred action chosen by kind, casting target and argument to the
 * types that kind needs. Kinds 8 and 10 copy a PreviewView's display id into a camera or video
 * fragment, refresh its UI and bind the camera in a coroutine; kind 10 also reattaches the
 * preview's surface provider. Kind 9 shows a snackbar, kind 22 hides the editor panels and runs a
 * completion task, and kind 23 launches a picker intent. Other kinds do nothing.
 */
package app.tasks2

import androidx.camera.view.PreviewView
import androidx.lifecycle.lifecycleScope
import com.velberel.module.hdcamerapro.CameraFragment
import com.velberel.module.hdcamerapro.PreviewFragment
import com.velberel.module.hdcamerapro.VideoFragment
import com.helper.ads.library.core.utils.ConfigKeys
import kotlinx.coroutines.launch
import lib.module.photoeditor.fragments.PhotoEditorPickerFragment
import android.view.View
import lib.module.photocore.MyCreationActivity
import lib.module.photoeditor.databinding.EditorScreen
import lib.module.photoeditor.fragments.PhotoEditorFragment
import tasks.CompletionTask
import navigation.IntentFactory

// Runs one of several deferred actions, selected by kind.
class TaskRunner(@JvmField val kind: Int, @JvmField val target: Any, @JvmField val argument: Any) : Runnable {

    override fun run() {
        when (kind) {
            8 -> {
                val display = (target as PreviewView).display
                // A view reports no display while it is not attached to a window, and in that case
                // the camera is left unbound.
                if (display != null) {
                    val displayId = display.displayId
                    val fragment = argument as CameraFragment
                    fragment.displayId = displayId
                    fragment.updateCameraUi()
                    // Binding runs in the fragment's lifecycleScope, so it is cancelled if the
                    // fragment is destroyed first.
                    fragment.lifecycleScope.launch { fragment.bindCamera() }
                }
            }

            9 -> (target as PreviewFragment).showSnackbar(argument as String)
            10 -> {
                val display = (target as PreviewView).display
                if (display != null) {
                    val displayId = display.displayId
                    val fragment = argument as VideoFragment
                    fragment.displayId = displayId
                    fragment.updateCameraUi()
                    fragment.lifecycleScope.launch { fragment.bindCamera() }
                    val camera = fragment.cameraHolder
                    if (camera != null) {
                        val preview = fragment.preview
                        // The surface provider is set only when both cameraHolder and preview are
                        // non-null.
                        if (preview != null) {
                            preview.surfaceProvider = fragment.previewTarget
                        }
                    }
                }
            }

            22 -> {
                val fragment = target as PhotoEditorFragment
                fragment.resetSelection()
                val screen = argument as EditorScreen
                screen.toolbarPanel.visibility = View.GONE
                screen.optionsPanel.visibility = View.GONE
                screen.menuPanel.visibility = View.GONE
                screen.controlsPanel.visibility = View.GONE
                screen.editPanel.visibility = View.GONE
                screen.actionPanel.visibility = View.GONE
                MyCreationActivity.openedFromList = false
                // The task is stored in pendingTask before it runs, so the fragment keeps a
                // reference to it.
                CompletionTask(fragment, 6).also { fragment.pendingTask = it }.run()
            }

            23 -> {
                val fragment = target as PhotoEditorPickerFragment
                val launcher = fragment.launcher
                val activity = fragment.requireActivity()
                launcher.launch(IntentFactory.create(activity, argument as ConfigKeys))
            }
        }
    }
}
