/*
 * Holds one color row's image and name views, looked up once per holder, and sends taps on the
 * whole row to a ClickDispatcher built with the listener and this holder.
 */
package app.haircolor.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.makeup.ClickDispatcher
import com.example.haircolormoduletemp.R

class ColorViewHolder(
    listener: ColorItemClickListener,
    view: View,
) : RecyclerView.ViewHolder(view) {
    val thumbnail: ImageView = view.findViewById(R.id.hairColorImage)
    val label: TextView = view.findViewById(R.id.hairColorName)

    init {
        view.setOnClickListener(
            ClickDispatcher(
                23,
                listener,
                this
            )
        )
    }
}
