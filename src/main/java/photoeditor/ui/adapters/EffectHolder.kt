package photoeditor.ui.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solviren.hdphotoeditor.R

/** A row of EffectOptionAdapter's option list (layout item_speed_option): its label and check mark. */
class EffectHolder(view: View) : RecyclerView.ViewHolder(view) {
    val textView: TextView = view.findViewById(R.id.optionText)
    val checkView: ImageView = view.findViewById(R.id.optionCheck)
}
