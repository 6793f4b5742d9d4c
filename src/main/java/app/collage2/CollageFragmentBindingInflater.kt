/*
 * Inflates the collage fragment layout and builds its view binding by hand, the way generated
 * view-binding code does. The layout is inflated first, then each required child view is looked up
 * by ID, one after another, with each lookup nested inside the success of the one before. When
 * every view is found, they are all passed to the binding constructor in one call. If any lookup
 * returns null, control falls out of the nesting to a single error path, which names the ID that
 * was being looked up when it failed.
 */
package app.collage2

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.card.MaterialCardView
import com.solviren.hdphotoeditor.R
import lib.module.collagemodule.databinding.CollageModuleFragmentCollageBinding

/**
 * Implemented as a function type from LayoutInflater to the binding, so an instance can be passed
 * wherever such a factory lambda is expected and called like a function.
 */
class CollageFragmentBindingInflater : (LayoutInflater) -> CollageModuleFragmentCollageBinding {
    /**
     * Either returns a binding whose every view field is non-null, or throws. There is no partial
     * result, so callers never have to null-check individual views.
     */
    override fun invoke(pLayoutInflater: LayoutInflater): CollageModuleFragmentCollageBinding {
        // A null parent with attachToRoot false returns the layout's own root, detached. Layout
        // params that a parent would normally supply are not applied here, and attaching the root
        // to a container is left to the caller.
        val rootView = pLayoutInflater.inflate(
            R.layout.collage_module_fragment_collage, null, false
        )
        // i always holds the ID of the lookup in progress. Each branch sets it before searching,
        // so if that search fails, i still names the failed view when execution reaches the error
        // path below. For example, if actionApply is found but btnLocalLogo is not, i equals
        // R.id.btnLocalLogo at the throw.
        var i = R.id.actionApply
        // findChildViewById searches the views beneath rootView, not rootView itself, and returns
        // null when no view has the ID.
        val actionApply = ViewBindings.findChildViewById<AppCompatTextView>(rootView, R.id.actionApply)
        // Only the first missing view in this lookup order is reported. A layout missing several
        // views shows one error at a time.
        if (actionApply != null) {
            i = R.id.btnLocalLogo
            val btnLocalLogo = ViewBindings.findChildViewById<ImageView>(rootView, R.id.btnLocalLogo)
            if (btnLocalLogo != null) {
                i = R.id.btnLogo
                val btnLogo = ViewBindings.findChildViewById<ImageView>(rootView, R.id.btnLogo)
                if (btnLogo != null) {
                    i = R.id.colorPicker
                    val colorPicker = ViewBindings.findChildViewById<RecyclerView>(rootView, R.id.colorPicker)
                    if (colorPicker != null) {
                        i = R.id.imageRcv
                        val imageRcv = ViewBindings.findChildViewById<RecyclerView>(rootView, R.id.imageRcv)
                        if (imageRcv != null) {
                            i = R.id.llBorder
                            val llBorder = ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.llBorder)
                            if (llBorder != null) {
                                i = R.id.llGrid
                                val llGrid = ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.llGrid)
                                if (llGrid != null) {
                                    i = R.id.llShape
                                    val llShape = ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.llShape)
                                    if (llShape != null) {
                                        i = R.id.mainArea
                                        val mainArea = ViewBindings.findChildViewById<RelativeLayout>(rootView, R.id.mainArea)
                                        if (mainArea != null) {
                                            i = R.id.seekbarCorner
                                            val seekbarCorner = ViewBindings.findChildViewById<SeekBar>(rootView, R.id.seekbarCorner)
                                            if (seekbarCorner != null) {
                                                i = R.id.seekbarSpace
                                                val seekbarSpace = ViewBindings.findChildViewById<SeekBar>(rootView, R.id.seekbarSpace)
                                                if (seekbarSpace != null) {
                                                    i = R.id.seekbarSpace2
                                                    // The ID seekbarSpace2 is looked up as a
                                                    // MaterialCardView, not a SeekBar. The generic type
                                                    // must match the view in the layout, or the binding
                                                    // gets a view of the wrong class.
                                                    val seekbarSpace2 = ViewBindings.findChildViewById<MaterialCardView>(rootView, R.id.seekbarSpace2)
                                                    if (seekbarSpace2 != null) {
                                                        i = R.id.subcategory_background
                                                        val subcategoryBackground = ViewBindings.findChildViewById<MaterialCardView>(rootView, R.id.subcategory_background)
                                                        if (subcategoryBackground != null) {
                                                            i = R.id.subcategory_frame
                                                            val subcategoryFrame = ViewBindings.findChildViewById<MaterialCardView>(rootView, R.id.subcategory_frame)
                                                            if (subcategoryFrame != null) {
                                                                i = R.id.tvBackground
                                                                val tvBackground = ViewBindings.findChildViewById<TextView>(rootView, R.id.tvBackground)
                                                                if (tvBackground != null) {
                                                                    i = R.id.tvCorner
                                                                    val tvCorner = ViewBindings.findChildViewById<TextView>(rootView, R.id.tvCorner)
                                                                    if (tvCorner != null) {
                                                                        i = R.id.tv_frame
                                                                        val tvFrame = ViewBindings.findChildViewById<TextView>(rootView, R.id.tv_frame)
                                                                        if (tvFrame != null) {
                                                                            // The argument order must match the binding
                                                                            // constructor's parameter order exactly. The cast
                                                                            // requires the layout's top-level element to be a
                                                                            // RelativeLayout, or a ClassCastException is thrown
                                                                            // here, after all the lookups have succeeded.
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
        // Reached only when a lookup returned null. getResourceName gives the full
        // package:type/entry name for the ID, which makes the message easier to trace than a raw
        // integer.
        val missingId = rootView.resources.getResourceName(i)
        // A NullPointerException is used for a missing view, so callers see a layout mismatch as a
        // crash at inflation time rather than later at first use.
        throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
}
