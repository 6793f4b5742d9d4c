package app.fragments

import android.graphics.Rect
import android.util.DisplayMetrics
import android.util.TypedValue
import com.solviren.hdphotoeditor.R

/**
 * How a native ad card is drawn: padding in dp around it, the card and title colour (bgColor),
 * the card tint, the button colour, the body text colour, and the title/description fonts.
 */
class NativeStyle(
    val padding: Rect,
    val bgColor: Int?,
    val tintColor: Int?,
    val accentColor: Int?,
    val textColor: Int?,
    val fonts: Pair<Int?, Int?>
) {
    companion object {
        @JvmStatic
        fun dpToPx(dp: Int, metrics: DisplayMetrics): Int =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), metrics).toInt()

        @JvmStatic
        fun getBackgroundRes(): Int = R.drawable.bg_native_ad
    }
}
