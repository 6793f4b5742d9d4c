/*
 * Holds a fixed set of plain-string text arguments and, when invoked with a composer, passes them
 * all unchanged to d_2.b together with recomputed change flags. The changed argument is ignored.
 */
package ui.compose.layout

import androidx.compose.ui.Modifier
import com.bumptech.glide.d_2
import graphics.ColorProvider
import runtime.Composer
import runtime.RuntimeUtils
import text.LayoutResult
import text.TextStyle

class TextFieldContent(
    val text: String,
    val modifier: Modifier,
    val textStyle: TextStyle,
    val onTextLayout: Function1<LayoutResult, Unit>?,
    val overflow: Int,
    val softWrap: Boolean,
    val maxLines: Int,
    val minLines: Int,
    val color: ColorProvider?,
    val changedFlags: Int,
) : Function2<Composer?, Int, Unit> {
    override fun invoke(
        composer: Composer?,
        changed: Int,
    ) {
        // Sets bit 0 of the stored flags before updateChangedFlags; these are the flags of the
        // captured call, not the changed argument.
        val s1 = RuntimeUtils.updateChangedFlags(changedFlags or 1)
        d_2.b(
            text,
            modifier,
            textStyle,
            onTextLayout,
            overflow,
            softWrap,
            maxLines,
            minLines,
            color,
            composer,
            s1,
        )
    }
}
