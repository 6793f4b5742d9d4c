/*
 * Handles clicks for a FlipImageView: action 0 detaches the view and notifies its remove listener,
 * and any other action flips the main view about the Y axis.
 */
package app.flipview

import android.util.Log
import android.view.View
import android.view.ViewGroup

class ViewActionListener
  (
    private val view   : FlipImageView,
    private val action : Int) : View.OnClickListener
{
  override fun onClick(clicked : View)
  {
    when(action)
    {
      // When the view is already detached nothing happens, so repeated clicks notify the listener
      // only once.
      0 -> if(view.parent != null)
      {
        val parent = view.parent as ViewGroup
        parent.removeView(view)
        view.removeListener?.onRemoved()
      }
      
      else ->
      {
        Log.v("d", "flip the view")
        view.getMainView().run{
          // Toggles between -180 and 0 degrees; any other angle jumps to -180.
          rotationY = if(rotationY == - 180f){ 0f } else { - 180f }
          invalidate()
        }
        view.requestLayout()
      }
    }
  }
}
