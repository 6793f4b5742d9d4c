/*
 * Composes each inline content item of an annotated text as its own layout node and hands each
 * factory the text slice its range covers. drawItems follows the restart-group protocol: it
 * derives change flags for its two parameters, skips the body when neither changed, and registers
 * a RestartCallback so the group can be re-run with the same arguments.
 */
package ui.compose.layout

import androidx.compose.ui.Modifier
import com.mbridge.msdk.activity.a_2
import modifier.ComposedModifiers
import node.NodeUpdaters
import runtime.Applier
import runtime.Composer
import runtime.ComposerImpl
import runtime.RestartCallback
import runtime.RuntimeUtils
import text.AnnotatedRange
import text.AnnotatedText

object LazyLayoutItems {
    val defaultPair = Pair(emptyList<Any>(), emptyList<Any>())

    fun drawItems(
        text: AnnotatedText,
        spans: List<*>,
        composer: Composer?,
        changedFlags: Int,
    ) {
        val c = composer as ComposerImpl
        c.startRestartGroup(-1794596951)
        // Bits masked by 6 describe text: 4 means changed and 2 means unchanged. A nonzero value
        // the caller already supplied there is kept as it is.
        val flags =
            if ((changedFlags and 6) == 0) {
                val base = if (c.changed(text)) 4 else 2
                base or changedFlags
            } else {
                changedFlags
            }
        // Mask 48 holds the same state for spans, with 32 meaning changed and 16 unchanged. For
        // example, both unchanged gives 2 or 16 = 18.
        val spanFlag =
            if ((changedFlags and 48) == 0) {
                flags or if (c.changedInstance(spans)) 32 else 16
            } else {
                flags
            }
        // nothing changed and the composer may skip this group
        val canSkip = ((spanFlag and 19) == 18) && c.skipping
        if (canSkip) {
            c.skipToGroupEnd()
        } else {
            var idx = 0
            val total = spans.size
            while (idx < total) {
                val span = spans[idx] as AnnotatedRange
                val factory = span.item as Function3<String, Composer, Int, Unit>
                val measurePolicy = InlineMeasurePolicy

                val emptyModifier = Modifier
                val compositeKey = c.compoundKeyHash
                val currentMap = c.currentCompositionLocalMap()
                val materialized = ComposedModifiers.materialize(c, emptyModifier)

                val nodeFactory = NodeUpdaters.nodeFactory

                if (c.applier !is Applier) {
                    RuntimeUtils.invalidApplier()
                }
                c.startReusableNode()
                // A new node is created only while inserting; otherwise the node already at this
                // position is reused.
                if (c.inserting) {
                    c.createNode(nodeFactory)
                } else {
                    c.useNode()
                }

                RuntimeUtils.set(c, measurePolicy, NodeUpdaters.setMeasurePolicy)
                RuntimeUtils.set(c, currentMap, NodeUpdaters.setLocalMap)
                val setCompositeKeyHash = NodeUpdaters.setCompositeKeyHash
                // The key hash is written only on insertion or when the remembered value differs
                // from the current key.
                if (c.inserting || c.rememberedValue() != compositeKey) {
                    a_2.r(compositeKey, c, compositeKey, setCompositeKeyHash)
                }
                RuntimeUtils.set(c, materialized, NodeUpdaters.setModifier)

                // each inline item receives the text it covers
                val sliced = text.subSequence(span.start, span.end)
                factory.invoke(sliced.text, c, 0)
                c.end(true)
                idx += 1
            }
        }
        val recomposeState = c.endRestartGroup()
        // The restart block is attached only when endRestartGroup returns a scope; it keeps the
        // same text, spans and flags.
        if (recomposeState != null) {
            recomposeState.block = RestartCallback(text, spans, changedFlags, 8)
        }
    }
}
