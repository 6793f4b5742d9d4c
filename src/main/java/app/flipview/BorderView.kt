/*
 * Draws a pink stroked rectangle on every draw, with edges taken from the view's own position
 * shifted by its FrameLayout margins.
 */
package app.flipview

import androidx.core.content.ContextCompat
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import com.google.android.material.color.MaterialColors
import com.solviren.hdphotoeditor.R
import android.util.Log
import android.view.View
import android.widget.FrameLayout

/** Border drawn around the card content. */
class BorderView(
  val card :
  FlipImageView,
  context : Context)
  :     View  (context)
{
  private val
  borderPaint   = Paint()
  private val
  bounds         = Rect()
  
  public
  override
  fun onDraw
    (canvas : Canvas)
  {
    super .onDraw(canvas)
    // The cast throws if the layout params are not FrameLayout.LayoutParams, so this view must sit
    // in a FrameLayout.
    val params = layoutParams as FrameLayout.LayoutParams
    Log.v("d", "params.leftMargin: " + params.leftMargin)
    // Each edge subtracts its own margin; for example, left = 20 with leftMargin = 8 gives
    // bounds.left = 12, and right = 200 with rightMargin = 8 gives 192.
    bounds.left   = left   - params.leftMargin
    bounds.top    = top    - params.topMargin
    bounds.right  = right  - params.rightMargin
    bounds.bottom = bottom - params.bottomMargin
    borderPaint.strokeWidth = 6f
    // Uses the themed attribute color and falls back to the color resource when the theme does not
    // define the attribute.
    borderPaint.color = MaterialColors.getColor(context,
    R.attr.s_color_op_pink_primary,
    ContextCompat.getColor(context,
    R.color.s_color_op_pink_primary))
    
    borderPaint.style = Paint.Style.STROKE
    canvas     .drawRect(bounds, borderPaint)
  }
}
