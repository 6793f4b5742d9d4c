package app.creation

import android.view.LayoutInflater
import databinding.FilterCollageBinding

/**
 * Function reference to [FilterCollageBinding.inflate], used to inflate the binding
 * of the filter collage screen.
 */
object InflateBindingFunction : (LayoutInflater) -> FilterCollageBinding {
    /**
     * Lets the binding factory go wherever a plain inflater-to-binding function is expected.
     */
    override fun invoke(inflater: LayoutInflater): FilterCollageBinding =
        FilterCollageBinding.inflate(inflater)
}
