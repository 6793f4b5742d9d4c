package builders

import android.graphics.Rect
import app.fragments.NativeStyle

/**
 * Collects a native ad card's colours (null keeps the default) and builds its NativeStyle: the
 * title colour doubles as the card colour, the border colour tints the card, 8 dp padding all round.
 */
class NativeStyleBuilder {
    var titleTextColor: Int? = null
    var bodyTextColor: Int? = null
    var borderColor: Int? = null
    var actionButtonColor: Int? = null

    fun build(): NativeStyle =
        NativeStyle(Rect(8, 8, 8, 8), titleTextColor, borderColor, actionButtonColor, bodyTextColor, Pair(null, null))
}
