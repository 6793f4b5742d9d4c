package effects

import android.view.View
import androidx.annotation.RequiresApi

/** Render-effect helpers: clear removes a view's effect (API 31+). */
object RenderEffects {
    @RequiresApi(31)
    fun clear(view: View) = view.setRenderEffect(null)
}
