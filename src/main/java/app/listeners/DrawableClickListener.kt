package app.listeners

import android.graphics.drawable.Drawable
import android.view.View
import photoeditor.ui.adapters.EffectOptionAdapter

/**
 * A tap on a background of EffectOptionAdapter's background list (kind 2): selects it, hands the
 * drawable to the adapter's callback and redraws the ticks.
 */
class DrawableClickListener(
    private val adapter: EffectOptionAdapter,
    private val position: Int,
    private val drawable: Drawable,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.selectedPosition = position
        adapter.effectIconCallback!!.invoke(drawable)
        adapter.notifyDataSetChanged()
    }
}
