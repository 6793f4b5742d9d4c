/*
 * Holds one gallery row's editor view, thumbnail and overlay, looked up once when the holder is
 * created. It also keeps the adapter that created it, which the bind step reads back.
 */
package app.gallery

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.solviren.hdphotoeditor.R
import ja.burhanrashid52.photoeditor.PhotoEditorView

class EditorHolder(
    val adapter : MediaAdapter,
    view        : View) : RecyclerView.ViewHolder(view)
{
    val editorView : PhotoEditorView = itemView.findViewById(R.id.photo_editor)
    val thumbnail  : ImageView       = itemView.findViewById(R.id.thumbnail)
    val overlay    : ImageView       = itemView.findViewById(R.id.overlay)
}
