/*
 * Makes a control-panel view whose main view is an ImageView, created on demand and scaled FIT_XY.
 * The image setters and the bitmap getter all go to that ImageView.
 */
package app.flipview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView

class FlipImageView
  (context : Context?) : ControlPanelView(context!!)
{
  private   var imageView : ImageView? = null
  var ownerId : String? = null
  
  // Throws unless the main view has been created and its drawable is a BitmapDrawable.
  val imageBitmap : Bitmap get() =
  (imageView !!.drawable as BitmapDrawable).bitmap
  
  fun setImageResource(resId : Int)    { imageView !! .setImageResource(resId) }
  fun setImageBitmap(bitmap : Bitmap?) { imageView !! .setImageBitmap(bitmap) }
  fun setImageDrawable(drawable : Drawable?)
  {
    imageView!!.setImageDrawable(drawable)
  }
  
  // Creates the ImageView on the first call and caches it. The setters throw if they are called
  // before this has run.
  override fun getMainView() : View = imageView ?:
  ImageView(context).apply {
    
    imageView = this
    scaleType = ImageView.ScaleType.FIT_XY
    
  }
}
