/*
 * A Glide listener that, once a drawable loads, reshapes a container in the owning fragment so its
 * ConstraintLayout aspect ratio matches the image's intrinsic width and height. The owner and kind
 * are fixed at construction, and the kind decides which fragment type the owner is cast to and
 * which view is resized. Both callbacks return false, so Glide still passes the result or the
 * failure to the target as usual.
 */
package app.cydelin

import android.graphics.drawable.Drawable
import androidx.constraintlayout.widget.ConstraintLayout
import app.fragments.BaseBindingFragment
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.load.DataSource
import lib.module.galberio.presentation.GalbeRioResultFragment
import lib.module.toonmemodule.presentation.ToonMeModuleFragmentPreview
import lib.module.toonmemodule.presentation.ToonMeModuleFragmentResult

// Sets the image view's dimension ratio to the loaded drawable's size.
class ImageLoadListener(
  val owner: BaseBindingFragment<*>,
  val kind: Int,
) : RequestListener<Drawable> {
  /**
   * Kind 0 expects a ToonMeModuleFragmentPreview owner, kind 1 a ToonMeModuleFragmentResult, and
   * any other kind a GalbeRioResultFragment. Any other owner throws ClassCastException.
   */
  override 
  fun onResourceReady(
    p1: Drawable,
    p0: Any,
    p2: Target<Drawable>?, p3: DataSource, p4: Boolean,
  ): Boolean {
    // The three branches differ only in the cast and the view they resize: card for kinds 0 and 1,
    // resultFrame for any other kind.
    when(this.kind) {
      0 -> {
        (p1 as Drawable?).let { drawable ->
          (owner as ToonMeModuleFragmentPreview).binding?.let {
            // A null binding or a null card skips the resize without error.
            it.card?.let {
              // The view's parent must be a ConstraintLayout, or this cast throws.
              val layoutParams = it.layoutParams as ConstraintLayout.LayoutParams
              // For example, a 1080 by 720 drawable gives the ratio string "1080:720", which
              // ConstraintLayout reads as width to height.
              layoutParams.dimensionRatio = "${drawable!!.intrinsicWidth}:${drawable.intrinsicHeight}"
              // Setting layoutParams again makes the view request a new layout, so the changed
              // ratio takes effect.
              it.layoutParams = layoutParams
            }
            
          }
          
        }
        
        return false
      }
      1 -> {
        (p1 as Drawable?).let { drawable ->
          (owner as ToonMeModuleFragmentResult).binding?.let {
            it.card?.let {
              val layoutParams = it.layoutParams as ConstraintLayout.LayoutParams
              layoutParams.dimensionRatio = "${drawable!!.intrinsicWidth}:${drawable.intrinsicHeight}"
              it.layoutParams = layoutParams
            }
            
          }
          
        }
        
        return false
      }
      else -> {
        (p1 as Drawable?).let { drawable ->
          (owner as GalbeRioResultFragment).binding?.let {
            it.resultFrame?.let {
              val layoutParams = it.layoutParams as ConstraintLayout.LayoutParams
              layoutParams.dimensionRatio = "${drawable!!.intrinsicWidth}:${drawable.intrinsicHeight}"
              it.layoutParams = layoutParams
            }
            
          }
          
        }
        
        return false
      }
    }
  }

  /**
   * Failures change nothing here, and returning false leaves Glide's normal failure handling on
   * the target in place.
   */
  override fun onLoadFailed(p0: GlideException?, p1: Any?, p2: Target<Drawable>, p3: Boolean): Boolean {
    return false
  }
}
