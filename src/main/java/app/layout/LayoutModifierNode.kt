/*
 * A layout coordinator places one LayoutModifier around the next coordinator in the chain, the
 * wrapped one: measuring, intrinsic sizes and placement go through the modifier, which receives
 * this coordinator and the wrapped one. A lookahead delegate exists when the node has a lookahead
 * root or once createLookaheadDelegate runs, and it supplies positions during alignment placement
 * and cached alignment lines. The delegate field is set by setModifier for modifiers whose kind
 * set has bit 0x200 and cleared otherwise. Drawing goes to the wrapped coordinator first, then
 * adds a bounds outline with a shared paint when the owner's configuration asks for it.
 */
package app.layout

import android.graphics.Paint
import app.common.PaintWrapper
import app.functions.LayerBlock
import app.graphics.ColorUtils
import app.graphics.ScopeContent
import app.graphics.StrokeDefaults
import app.layer.ScopeLayer
import app.measure.ModifierDelegate
import app.measure.Placeable
import app.measure.StateOwner
import app.modifier.ModifierNodeBase
import app.platform.ViewConfigurationModifier
import app.util.NodeChecks

class LayoutModifierNode(layoutNode: Gesture, modifier: LayoutModifier) :
    NodeCoordinator(layoutNode) {
    @JvmField
    var modifier: LayoutModifier = modifier

    /**
     * Created up front only when the node has a lookahead root; otherwise createLookaheadDelegate
     * creates it later.
     */
    @JvmField
    var lookaheadDelegate: LookaheadDelegate? =
        if (layoutNode.lookaheadRoot != null) ModifierLookaheadDelegate(this) else null

    /**
     * Non-null only after setModifier receives a modifier whose kind set has bit 0x200; measuring
     * and the intrinsic methods branch on it.
     */
    @JvmField
    var delegate: ModifierDelegate?

    init {
        // modifiers whose node kind set carries bit 0x200 are rejected here
        if ((modifier as ModifierNodeBase).node.kindSet and 0x200 != 0) {
            NodeChecks.verify(modifier)
            throw NullPointerException()
        }
        delegate = null
    }

    override fun getLookaheadDelegate(): LookaheadDelegate? {
        return lookaheadDelegate
    }

    /**
     * The tail is the modifier's own node, so traversal from this coordinator starts there.
     */
    override fun getTail(): ModifierNodeBase {
        return (modifier as ModifierNodeBase).node
    }

    /**
     * An existing delegate is kept, so repeated calls do not replace its state.
     */
    override fun createLookaheadDelegate() {
        if (lookaheadDelegate == null) {
            lookaheadDelegate = ModifierLookaheadDelegate(this)
        }
    }

    override fun placeAt(
        position: Long,
        zIndex: Float,
        layerBlock: LayerBlock?,
    ) {
        // While placing for alignment the lookahead position overrides the given one, so a
        // lookahead delegate must exist then or the !! throws.
        if (isPlacingForAlignment) {
            val lookaheadDelegate = getLookaheadDelegate()!!
            placeSelf(lookaheadDelegate.position, zIndex, layerBlock, null)
        } else {
            placeSelf(position, zIndex, layerBlock, null)
        }
        onPlacementComplete()
    }

    override fun placeWithLayer(
        position: Long,
        zIndex: Float,
        layer: ScopeLayer?,
    ) {
        if (isPlacingForAlignment) {
            val lookaheadDelegate = getLookaheadDelegate()!!
            placeSelf(lookaheadDelegate.position, zIndex, null, layer)
        } else {
            placeSelf(position, zIndex, null, layer)
        }
        onPlacementComplete()
    }

    /**
     * A shallow placement stops here; otherwise placement is reported, the measure result places
     * the children, and the wrapped coordinator's alignment flag is cleared so its next placement
     * uses its own position.
     */
    fun onPlacementComplete() {
        if (!isShallowPlacing) {
            onPlaced()
            if (delegate != null) {
                lookaheadDelegate!!
                throw NullPointerException()
            }
            getMeasureResult().placeChildren()
            wrapped!!.isPlacingForAlignment = false
        }
    }

    override fun drawContent(canvas: ScopeContent, layer: ScopeLayer?) {
        wrapped!!.draw(canvas, layer)
        // The outline is drawn after the wrapped content, so it appears on top of it.
        val viewConfiguration = OwnerResolver.requireOwner(layoutNode)
        if ((viewConfiguration as ViewConfigurationModifier).getShowLayoutBounds()) {
            drawBorder(canvas, sharedPaint)
        }
    }

    /**
     * With lookahead, alignment lines come from its cached map and a missing line yields
     * Int.MIN_VALUE; without it they are computed from this coordinator.
     */
    override fun calculateAlignmentLine(alignmentLine: StateOwner): Int {
        val lookaheadDelegate = lookaheadDelegate
        return if (lookaheadDelegate != null) {
            lookaheadDelegate.alignmentLines[alignmentLine] ?: Int.MIN_VALUE
        } else {
            AlignmentLineCalculator.calculate(this, alignmentLine)
        }
    }

    override fun minIntrinsicWidth(height: Int): Int {
        if (delegate != null) {
            wrapped!!
            throw NullPointerException()
        } else {
            // The modifier gets this coordinator and the wrapped one, so it can ask the child for
            // its own intrinsic sizes.
            return modifier.minIntrinsicWidth(this, wrapped!!, height)
        }
    }

    /**
     * The delegate is only reconsidered when the value differs; an existing delegate is reused,
     * and the modifier is assigned even when equal.
     */
    fun setModifier(value: LayoutModifier) {
        if (value != modifier) {
            val frl = (value as ModifierNodeBase).node.kindSet
            if (frl and 0x200 != 0) {
                com.mbridge.msdk.activity.a_2.u(value)
                var approach = delegate
                if (approach != null) {
                    com.mbridge.msdk.activity.a_2.u(value)
                } else {
                    com.mbridge.msdk.activity.a_2.u(value)
                    approach = ModifierDelegate(this)
                }
                delegate = approach
            } else {
                delegate = null
            }
        }
        modifier = value
    }

    override fun maxIntrinsicWidth(height: Int): Int {
        if (delegate != null) {
            wrapped!!
            throw NullPointerException()
        } else {
            return modifier.maxIntrinsicWidth(this, wrapped!!, height)
        }
    }

    override fun minIntrinsicHeight(width: Int): Int {
        if (delegate != null) {
            wrapped!!
            throw NullPointerException()
        } else {
            return modifier.minIntrinsicHeight(this, wrapped!!, width)
        }
    }

    override fun maxIntrinsicHeight(width: Int): Int {
        if (delegate != null) {
            wrapped!!
            throw NullPointerException()
        } else {
            return modifier.maxIntrinsicHeight(this, wrapped!!, width)
        }
    }

    override fun measure(constraints: Long): Placeable {
        // Constraints are recorded before measuring so that later reads during this pass see them.
        setMeasurementConstraints(constraints)
        if (delegate != null) {
            val modifierDelegate = delegate!!
            val lookaheadMeasureTarget = modifierDelegate.coordinator.lookaheadDelegate!!
            val lookaheadMeasure = lookaheadMeasureTarget.getMeasureResult()
            lookaheadMeasure.getWidth()
            lookaheadMeasure.getHeight()
            throw NullPointerException()
        }
        // The modifier's result becomes this coordinator's measure result, onMeasured runs after
        // it is stored, and the coordinator itself is returned as the Placeable.
        val size = modifier.measure(this, wrapped!!, constraints)
        setMeasureResult(size)
        onMeasured()
        return this
    }

    companion object {

        /**
         * One paint shared by every instance for the bounds outline, with a stroke width of 1.
         */
        @JvmField
        val sharedPaint: PaintWrapper = run {
            val paint = ColorUtils.newPaint()
            paint.setColor(StrokeDefaults.boundsColor)
            (paint.nativePaint as Paint).strokeWidth = 1f
            paint.setStyle(1)
            paint
        }
    }
}
