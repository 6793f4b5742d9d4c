// drawingView is internal to the photoeditor module
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.camera3

import android.view.View
import app.imagesave.EditorCallbacks
import app.imagesave.EditorOptions
import app.imagesave.EditorToolController
import com.velberel.module.hdcamerapro.PreviewFragment
import ja.burhanrashid52.photoeditor.PhotoEditorView

class EditorCallback(private val fragment: PreviewFragment, private val my: Int) : (Any?) -> Unit {
    override operator fun invoke(obj: Any?) {
        when {

            my != 0 ->{
                // Any other type for obj throws ClassCastException.
                val intValue = obj as Int
                fragment.selectedIndex = intValue

                // mediaItems must be non-null; an empty list leaves visibility unchanged.
                if (fragment.mediaItems!!.isNotEmpty()) {
                    // An out-of-range index short-circuits before the lookup and shows the views;
                    // they are hidden only for an in-range video item.
                    if (fragment.mediaItems!!.size <= fragment.selectedIndex || !fragment.mediaItems!![fragment.selectedIndex].isVideo) {
                        fragment.binding.k.visibility = View.VISIBLE
                        fragment.binding.f.visibility = View.VISIBLE
                        fragment.binding.g.visibility = View.VISIBLE
                        fragment.binding.i.visibility = View.VISIBLE
                    } else {
                        fragment.binding.k.visibility = View.GONE
                        fragment.binding.f.visibility = View.GONE
                        fragment.binding.g.visibility = View.GONE
                        fragment.binding.i.visibility = View.GONE
                    }
                }

            }
            else ->{
                val photoEditorView = obj as (PhotoEditorView)
                // A detached fragment keeps its previous editor and view, and requireContext below
                // would throw.
                if (!fragment.isAdded)
                {
                 return
                }
                fragment.editorPhotoEditorView = photoEditorView
                val options: EditorOptions = EditorOptions()
                options.context = fragment.requireContext()
                options.view = photoEditorView
                options.enabled = true
                options.source = photoEditorView.source
                // drawingView is reachable only through the file-level suppression.
                options.drawingView = photoEditorView.drawingView
                options.enabled = true
                fragment.editor = EditorToolController(options)
                // The controller must exist before these back-references are set; the casts throw
                // unless both callbacks are EditorCallbacks.
                fragment.editor!!.fragment = fragment
                (fragment.editor!!.viewCallbacks as EditorCallbacks).fragment = fragment
                (fragment.editor!!.mainCallbacks as EditorCallbacks).fragment = fragment

            }
        }

    }

}
