package app.palette

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.solviren.hdphotoeditor.R
import photoeditor.ui.adapters.PaletteAdapter

/** One palette swatch; a tap hands its colour to the adapter's owner. */
class ColorHolder(adapter: PaletteAdapter, view: View) : RecyclerView.ViewHolder(view) {
    val colorView: View = view.findViewById(R.id.color_picker_view)

    init {
        view.setOnClickListener {
            val position = bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) {
                adapter.owner?.showMessage(adapter.colors!![position])
            }
        }
    }
}
