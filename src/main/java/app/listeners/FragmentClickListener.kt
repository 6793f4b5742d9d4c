package app.listeners

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import lib.module.photoeditor.fragments.PhotoEditorFragment

/** A tap on a tool item of the photo editor's strip (kind 8): that item becomes the selected one. */
class FragmentClickListener(
    private val fragment: PhotoEditorFragment,
    private val position: Int,
    private val adapter: RecyclerView.Adapter<*>,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.selectedPosition = position
        adapter.notifyDataSetChanged()
    }
}
