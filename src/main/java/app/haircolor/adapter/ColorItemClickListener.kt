package app.haircolor.adapter

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velberel.module.hdcamerapro.PreviewFragment

/**
 * The HD camera editor's two lists. Kind 1: the emoji grid (the emoji sheet's list); a tap adds
 * the emoji to the picture. Kind 0: the tool row; brush opens the brush sheet, eraser erases,
 * emoji opens the emoji sheet.
 */
class ColorItemClickListener(val owner: Any, val kind: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val tools = listOf("Brush", "Eraser", "Emoji")

    private val fragment: PreviewFragment get() = owner as PreviewFragment

    private fun items(): List<String> =
        if (kind == 1) fragment.emojiProvider?.emojisList ?: emptyList() else tools

    override fun getItemCount(): Int = items().size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = TextView(parent.context)
        view.gravity = Gravity.CENTER
        view.textSize = if (kind == 1) 28f else 14f
        view.setPadding(16, 16, 16, 16)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val label = items()[position]
        (holder.itemView as TextView).text = label
        holder.itemView.setOnClickListener {
            val editor = fragment.editor
            if (kind == 1) {
                editor?.addEmoji(label)
            } else when (position) {
                0 -> {
                    editor?.setBrushDrawingMode(true)
                    fragment.showFragmentSafely(fragment.imageSaver)
                }
                1 -> editor?.brushEraser()
                else -> fragment.showFragmentSafely(fragment.emojiProvider)
            }
        }
    }
}
