/*
 * Holds every argument of one call to d_2.c, including annotated text, inline content and a font
 * resolver, and repeats that call when invoked with a composer. The changed parameter passed in is
 * not used.
 */
package ui.compose.layout

import androidx.compose.ui.Modifier
import com.bumptech.glide.d_2
import font.FontResolver
import graphics.ColorProvider
import runtime.Composer
import runtime.RuntimeUtils
import text.AnnotatedText
import text.LayoutResult
import text.TextStyle

class TextFieldDecorated(
    val modifier: Modifier,
    val value: AnnotatedText,
    val onTextLayout: Function1<LayoutResult, Unit>?,
    val hasInlineContent: Boolean,
    val inlineContent: Map<*, *>,
    val textStyle: TextStyle,
    val overflow: Int,
    val softWrap: Boolean,
    val maxLines: Int,
    val minLines: Int,
    val fontResolver: FontResolver?,
    val color: ColorProvider?,
    val onShowTranslation: Function1<*, *>?,
    val changedFlags: Int,
    val defaultFlags: Int,
) : Function2<Composer?, Int, Unit> {
    override fun invoke(
        composer: Composer?,
        changed: Int,
    ) {
        // Two flag words are passed: the first has bit 0 set before it is updated, and the second,
        // defaultFlags, is updated as stored. Both come from the captured call.
        val d1 = RuntimeUtils.updateChangedFlags(changedFlags or 1)
        val d2 = RuntimeUtils.updateChangedFlags(defaultFlags)
        d_2.c(
            modifier,
            value,
            onTextLayout,
            hasInlineContent,
            inlineContent,
            textStyle,
            overflow,
            softWrap,
            maxLines,
            minLines,
            fontResolver,
            color,
            onShowTranslation,
            composer,
            d1,
            d2,
        )
    }
}
