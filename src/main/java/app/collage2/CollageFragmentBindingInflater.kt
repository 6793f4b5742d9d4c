package app.collage2

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.d_2
import com.google.android.material.card.MaterialCardView
import lib.module.collagemodule.R
import lib.module.collagemodule.databinding.CollageModuleFragmentCollageBinding

/**
 * Inflates the collage fragment layout and checks every required child. The binding is returned
 * only when all of them are found; otherwise an exception names the first missing id.
 */
class CollageFragmentBindingInflater : (LayoutInflater) -> CollageModuleFragmentCollageBinding {
    override fun invoke(pLayoutInflater: LayoutInflater): CollageModuleFragmentCollageBinding {
        // There is no parent and attachToRoot is false, so the caller attaches the returned root.
        val rootView = pLayoutInflater.inflate(
            R.layout.collage_module_fragment_collage, null, false
        )
        // i is set to each id just before its lookup. When a lookup gives null, the nested checks
        // fall through with i still holding that id, so the error names the view that failed. A
        // new view needs the same step, or a failure would report the previous id.
        var i = R.id.actionApply
        val actionApply = d_2.l(R.id.actionApply, rootView) as AppCompatTextView?
        if (actionApply != null) {
            i = R.id.btnLocalLogo
            val btnLocalLogo = d_2.l(R.id.btnLocalLogo, rootView) as ImageView?
            if (btnLocalLogo != null) {
                i = R.id.btnLogo
                val btnLogo = d_2.l(R.id.btnLogo, rootView) as ImageView?
                if (btnLogo != null) {
                    i = R.id.colorPicker
                    val colorPicker = d_2.l(R.id.colorPicker, rootView) as RecyclerView?
                    if (colorPicker != null) {
                        i = R.id.imageRcv
                        val imageRcv = d_2.l(R.id.imageRcv, rootView) as RecyclerView?
                        if (imageRcv != null) {
                            i = R.id.llBorder
                            val llBorder = d_2.l(R.id.llBorder, rootView) as LinearLayout?
                            if (llBorder != null) {
                                i = R.id.llGrid
                                val llGrid = d_2.l(R.id.llGrid, rootView) as LinearLayout?
                                if (llGrid != null) {
                                    i = R.id.llShape
                                    val llShape = d_2.l(R.id.llShape, rootView) as LinearLayout?
                                    if (llShape != null) {
                                        i = R.id.mainArea
                                        val mainArea = d_2.l(R.id.mainArea, rootView) as RelativeLayout?
                                        if (mainArea != null) {
                                            i = R.id.seekbarCorner
                                            val seekbarCorner = d_2.l(R.id.seekbarCorner, rootView) as SeekBar?
                                            if (seekbarCorner != null) {
                                                i = R.id.seekbarSpace
                                                val seekbarSpace = d_2.l(R.id.seekbarSpace, rootView) as SeekBar?
                                                if (seekbarSpace != null) {
                                                    i = R.id.seekbarSpace2
                                                    val seekbarSpace2 = d_2.l(R.id.seekbarSpace2, rootView) as MaterialCardView?
                                                    if (seekbarSpace2 != null) {
                                                        i = R.id.subcategory_background
                                                        val subcategoryBackground = d_2.l(R.id.subcategory_background, rootView) as MaterialCardView?
                                                        if (subcategoryBackground != null) {
                                                            i = R.id.subcategory_frame
                                                            val subcategoryFrame = d_2.l(R.id.subcategory_frame, rootView) as MaterialCardView?
                                                            if (subcategoryFrame != null) {
                                                                i = R.id.tvBackground
                                                                val tvBackground = d_2.l(R.id.tvBackground, rootView) as TextView?
                                                                if (tvBackground != null) {
                                                                    i = R.id.tvCorner
                                                                    val tvCorner = d_2.l(R.id.tvCorner, rootView) as TextView?
                                                                    if (tvCorner != null) {
                                                                        i = R.id.tv_frame
                                                                        val tvFrame = d_2.l(R.id.tv_frame, rootView) as TextView?
                                                                        if (tvFrame != null) {
                                                                            // The argument order must match the binding
                                                                            // constructor. The root is cast to RelativeLayout,
                                                                            // so the layout's root element must be one.
                                                                            return CollageModuleFragmentCollageBinding(
                                                                                rootView as RelativeLayout, actionApply,
                                                                                btnLocalLogo, btnLogo, colorPicker, imageRcv,
                                                                                llBorder, llGrid, llShape, mainArea,
                                                                                seekbarCorner, seekbarSpace, seekbarSpace2,
                                                                                subcategoryBackground, subcategoryFrame,
                                                                                tvBackground, tvCorner, tvFrame,
                                                                            )
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its full package:type/entry name, so the
        // message is readable.
        val missingId = rootView.resources.getResourceName(i)
        throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
}
