/*
 * Stores the arguments of one call to d_2.a for an AnnotatedText with inline content and repeats
 * that call with the composer it receives, ignoring the changed parameter.
 */
package ui.compose.layout

import androidx.compose.ui.Modifier
import com.bumptech.glide.d_2
import graphics.ColorProvider
import runtime.Composer
import runtime.RuntimeUtils
import text.AnnotatedText
import text.LayoutResult
import text.TextStyle

class TextFieldWithStateContent(
    val value: AnnotatedText,
    val modifier: Modifier,
    val textStyle: TextStyle,
    val onTextLayout: Function1<LayoutResult, Unit>?,
    val overflow: Int,
    val softWrap: Boolean,
    val maxLines: Int,
    val minLines: Int,
    val inlineContent: Map<*, *>,
    val color: ColorProvider?,
    val changedFlags: Int,
) : Function2<Composer?, Int, Unit> {
    override fun invoke(
        composer: Composer?,
        changed: Int,
    ) {
        // Only the single stored flag word is passed, with bit 0 set before updateChangedFlags, so
        // the repeated call never uses the caller's changed value.
        val s1 = RuntimeUtils.updateChangedFlags(changedFlags or 1)
        d_2.a(
            value,
            modifier,
            textStyle,
            onTextLayout,
            overflow,
            softWrap,
            maxLines,
            minLines,
            inlineContent,
            color,
            composer,
            s1,
        )
    }
}
