/*
 * Serves two roles chosen by kind. Kind 0 fills a semantics configuration with sheet actions, and
 * any other kind places each placeable inside a box. The seven untyped constructor slots change
 * meaning with the kind, so each branch casts them to the types it needs.
 */
package app.ui.support

import app.semantics.Canvas
import app.semantics.LabeledAction
import app.semantics.SemanticsActionKeys
import app.ui.box.BoxLayout
import app.ui.box.BoxPolicy
import app.ui.layout.MeasurableItem
import app.ui.layout.MeasuringScope
import app.ui.layout.PlaceableItem
import app.ui.layout.PlacementContext
import java.io.Serializable
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

class LayoutPlacementAction(
    private val placeables: Any?,
    private val measurables: Any?,
    private val layoutDirection: Any?,
    private val horizontalRef: Serializable,
    private val verticalRef: Any?,
    private val paddingRef: Any?,
    private val kind: Int
) : Function1<Any?, Unit> {

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(p1: Any?) {
        when (kind) {
            // Dismiss is always set, and the DeferredAction of kind 0 makes it return true after
            // running the block. Expand is offered only while the sheet is partially expanded.
            // Otherwise collapse is offered only if the anchors contain a partially expanded
            // position, so a sheet without that anchor gets neither.
            0 -> {
                val renderer = p1 as Canvas
                val children = DeferredAction(0, verticalRef as () -> Any?)
                renderer.set(
                    SemanticsActionKeys.dismiss,
                    LabeledAction(measurables as String, children)
                )
                val holder = placeables as SheetStateHolder
                val sheetValue = holder.draggableState.currentValueState.value as SheetValue
                val hasPartial = sheetValue == SheetValue.PartiallyExpanded
                val uiApp = paddingRef as CoroutineScope
                if (hasPartial) {
                    val op = SheetSemanticsAction(holder, 1, uiApp, holder)
                    renderer.set(
                        SemanticsActionKeys.expand,
                        LabeledAction(layoutDirection as String, op)
                    )
                } else if (holder.draggableState.anchors().anchorMap.containsKey(SheetValue.PartiallyExpanded)) {
                    val h = DispatchCallback(0, holder, uiApp)
                    renderer.set(
                        SemanticsActionKeys.collapse,
                        LabeledAction(horizontalRef as String, h)
                    )
                }
            }
            else -> {
                val node = p1 as PlacementContext
                val policy = placeables as Array<PlaceableItem?>
                // The measurable index advances in step with i, so placeables and measurables are
                // paired by position. The list must therefore hold at least as many entries as the
                // array, and a null placeable fails its cast.
                var measurable = 0
                for (i in policy.indices) {
                    BoxLayout.placeInBox(
                        node,
                        policy[i] as PlaceableItem,
                        (measurables as List<*>)[measurable] as MeasurableItem,
                        (layoutDirection as MeasuringScope).layoutDirection,
                        (horizontalRef as Ref.IntRef).element,
                        (verticalRef as Ref.IntRef).element,
                        (paddingRef as BoxPolicy).alignment
                    )
                    measurable++
                }
            }
        }
    }
}
