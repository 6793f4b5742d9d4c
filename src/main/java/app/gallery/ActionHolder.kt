package app.gallery

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.solviren.hdphotoeditor.R
import app.makeup.ClickDispatcher
import photoeditor.ui.adapters.PaletteAdapter

class ActionHolder(
  source : PaletteAdapter,
  view   : View) : RecyclerView.ViewHolder(view)
{
  /**
   * Fails at construction if the inflated row has no R.id.content view.
   */
  val content = itemView.findViewById<View>(R.id.content)!!
  
  init{ view.setOnClickListener(ClickDispatcher(20, source, this)) }
}
