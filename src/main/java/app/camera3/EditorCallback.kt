/*
 * Callback for PreviewFragment with two modes chosen by my, and both modes write into the
 * fragment's state. A non-zero my takes a selected index and shows or hides the editing controls
 * depending on whether that item is a video. A zero my takes a PhotoEditorView, builds a
 * PhotoEditor with pinch-scalable text for it and registers the fragment as the editor's listener.
 */
package app.camera3

import android.view.View
import com.velberel.module.hdcamerapro.PreviewFragment
import ja.burhanrashid52.photoeditor.PhotoEditor
import ja.burhanrashid52.photoeditor.PhotoEditorView

class EditorCallback(private val fragment: PreviewFragment, private val my: Int) : (Any?) -> Unit {
    override operator fun invoke(obj: Any?) {
        when {

            my != 0 ->{
                // The cast throws if this mode is given anything other than an Int.
                val intValue = obj as Int
                fragment.selectedIndex = intValue

                // With an empty list nothing changes and the controls keep their current
                // visibility.
                if (fragment.mediaItems!!.isNotEmpty()) {
                    // An index past the end counts as an image, so the controls are shown: with 3
                    // items, index 3 gives VISIBLE.
                    if (fragment.mediaItems!!.size <= fragment.selectedIndex || !fragment.mediaItems!![fragment.selectedIndex].isVideo) {
                        fragment.getBinding().rvTools.visibility = View.VISIBLE
                        fragment.getBinding().btnUndo.visibility = View.VISIBLE
                        fragment.getBinding().btnRedo.visibility = View.VISIBLE
                        fragment.getBinding().btnSave.visibility = View.VISIBLE
                    } else {
                        fragment.getBinding().rvTools.visibility = View.GONE
                        fragment.getBinding().btnUndo.visibility = View.GONE
                        fragment.getBinding().btnRedo.visibility = View.GONE
                        fragment.getBinding().btnSave.visibility = View.GONE
                    }
                }

            }
            else ->{
                val photoEditorView = obj as (PhotoEditorView)
                // requireContext below would throw on a detached fragment, so the callback stops
                // here.
                if (!fragment.isAdded)
                {
                 return
                }
                fragment.photoEditorView = photoEditorView
                fragment.editor = PhotoEditor.Builder(fragment.requireContext(), photoEditorView)
                    .setPinchTextScalable(true)
                    .build()
                fragment.editor!!.setOnPhotoEditorListener(fragment)

            }
        }

    }

}
