/*
 * Checks whether a TextLinkState's stored layout matches its current text. Variants 0 and 1 return
 * false for a null state and otherwise run variant 2.
 */
package ui.compose.layout

import text.LayoutResult

class FocusCheck(
    val state: TextLinkState?,
    val variant: Int,
) : Function0<Any> {
    override fun invoke(): Any =
        when (variant) {
            0 ->
                state?.let { snapshot ->
                    FocusCheck(snapshot, 2).invoke() as Boolean
                } ?: false
            1 ->
                state?.let { snapshot ->
                    FocusCheck(snapshot, 2).invoke() as Boolean
                } ?: false
            else -> {
                // true when the last layout was made for the current text
                val holder = state!!
                val currentText = holder.text
                val layoutResult = holder.layoutResult.value as LayoutResult?
                val layoutText = layoutResult?.input?.text
                currentText == layoutText
            }
        }
}
