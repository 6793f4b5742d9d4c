/*
 * Packs many unrelated deferred callbacks into one function object. The integer kind picks a
 * branch, and that branch casts the untyped receiver and argument to the types it needs, so a kind
 * paired with the wrong objects fails with ClassCastException only when invoked. The branches
 * cover sheet anchoring, recording state reads, focus and navigation hooks, layout placement,
 * semantics collection, accessibility scroll updates, text layout, styled text caching and
 * serialization descriptors. Most branches return Unit. Some return a value instead, such as true,
 * a key dispatch result, bounds, styled text or a descriptor. The secondary constructors fix the
 * kind for the Unit object descriptor and for the two navigation entry branches.
 */
package app.ui.support

import android.graphics.Rect
import android.util.Log
import android.view.KeyEvent
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.channels.ElementSink
import app.collections.SlotSet
import app.common.Helpers
import app.draw.DrawCacheNode
import app.draw.DrawResultHolder
import app.geometry.Bounds
import app.layout.DelegatingNodeModifier
import app.layout.Gesture
import app.layout.LayoutPlacer
import app.layout.LookaheadCoords
import app.layout.LookaheadPass
import app.layout.NodeHelpers
import app.layout.OwnerLookup
import app.layout.PlacedNotifier
import app.layout.PlacementRequest
import app.layout.SemanticsNodeModifier
import app.navigation.NavEntry
import app.navigation.NavState
import app.navigation.NavigationController
import app.platform.AccessibilityBridge
import app.platform.ComposeHostView
import app.platform.NodeBoundsEntry
import app.platform.PlatformAction
import app.platform.ScrollObservation
import app.ranges.IntRanges
import app.runtime.ObservableValue
import app.runtime.StateReadRecorder
import app.semantics.Canvas
import app.serial.EnumCodec
import app.serial.EnumValueDescriptor
import app.serial.GeneratedDescriptor
import app.serial.ObjectValueSerializer
import app.serial.descriptors.Descriptor
import app.serial.descriptors.DescriptorKind
import app.shapes.BoundsFactory
import app.text.FieldController
import app.text.FieldLayout
import app.text.FieldLayoutResult
import app.text.display.StyledTextCache
import app.text.display.TransformScope
import app.text.model.TextSnapshot
import app.text.pairs.SnapshotPair
import app.text.state.SnapshotValue
import app.text.styled.StyledText
import app.text.styled.StyledTextBuilder
import app.ui.anchors.SheetState
import app.ui.focus.FocusTarget
import app.ui.layout.LayoutLocals
import app.ui.layout.NodeCoordinates
import app.ui.layout.PlaceableItem
import app.ui.layout.PlacementContext
import app.ui.modifier.LocalConsumerNode
import app.ui.node.ModifierNodeBase
import ads.support.ResultCallback2
import app.ui.screens.fragmentResultClear
import app.unit.OffsetMath
import app.utils.BackPressCallback
import app.vectors.NodeVector
import app.viewinterop.EmbeddedViewHolder
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DispatchCallback(private val kind: Int, private val receiver: Any?, private val argument: Any?) : () -> Any? {
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(): Any? = when (kind) {
        // Launches the settle only if the draggable state confirms that a change to
        // PartiallyExpanded is allowed. It returns true either way, so a semantics action built on
        // it reports that it was handled even when the change is refused.
        0 -> {
            val d = receiver as SheetStateHolder
            if (d.draggableState.confirmValueChange(SheetValue.PartiallyExpanded) as Boolean) {
                (argument as CoroutineScope).launch { awaitSettleCoroutine(d) }
            }
            true
        }
        // Snaps the sheet to the target without animating. When the anchors give the target a
        // position that is not NaN, the offset jumps there, the velocity resets to 0 and any
        // pending drag target is cleared. The current value is set even when the position is NaN,
        // and in that case the offset stays where it was.
        1 -> {
            val sheet = receiver as SheetState
            val dragScope = sheet.dragScope
            val anchors = sheet.anchors()
            val target = argument
            val measuredOffset = anchors.positionOf(target)
            if (!measuredOffset.isNaN()) {
                val collapsedSupply = dragScope.state
                collapsedSupply.offset.floatValue = measuredOffset
                collapsedSupply.lastVelocity.floatValue = 0f
                sheet.setDragTarget(null)
            }
            sheet.setCurrentValue(target)
            Unit
        }
        2 -> {
            val set = receiver as SlotSet
            val table = set.elements
            val bits = set.metadata
            // last is the index of the final word scanned, one below the final word of the array.
            // With a metadata array of size 1, last is -1 and nothing is recorded.
            val last = bits.size - 2
            if (last >= 0) {
                var group = 0
                // Each metadata word describes eight slots; a byte below 0x80 marks an occupied slot.
                while (true) {
                    var word = bits[group]
                    // Compared against the per-byte top-bit mask, this test fails only when every
                    // byte has its top bit set and its lowest bit clear. Such a word is skipped
                    // whole, and any other word is scanned byte by byte.
                    if ((((word.inv() shl 7) and word) and -9187201950435737472L) != -9187201950435737472L) {
                        // For every group before last, (group - last).inv() is non-negative and
                        // its sign bit gives 0, so all 8 slots are scanned. At group == last,
                        // 0.inv() is -1, whose sign bit gives 1, so only 7 slots are scanned.
                        val slots = 8 - ((group - last).inv() ushr 31)
                        var slot = 0
                        while (slot < slots) {
                            if ((word and 0xFFL) < 128L) {
                                // The slot's position in the elements table is group * 8 + slot;
                                // for example, group 2 and slot 3 give index 19.
                                val index = (group shl 3) + slot
                                (argument as StateReadRecorder).recordRead(table[index])
                            }
                            // Shifting brings the next slot's byte into the low eight bits, which
                            // is the only part the occupancy test reads.
                            word = word shr 8
                            slot++
                        }
                        // slots is below 8 only on the final group, so this break ends the scan
                        // there. The group == last check below covers a final word that the mask
                        // test skipped.
                        if (slots != 8) break
                    }
                    if (group == last) break
                    group++
                }
            }
            Unit
        }
        3 -> {
            (receiver as DrawCacheNode).onBuildCache.invoke(argument as DrawResultHolder)
            Unit
        }
        4 -> {
            // The focus properties are handed back through the shared ObjectRef, because the
            // callback itself returns Unit.
            val properties = (argument as FocusTarget).fetchProperties()
            (receiver as Ref.ObjectRef<Any?>).element = properties
            Unit
        }
        5 -> {
            val entry = argument as NavEntry
            (receiver as NavState).processEntry(entry)
            Unit
        }
        6 -> {
            val navigator = receiver as NavState
            // Every entry currently listed as an in-progress transition is marked complete, and
            // the fragment serves only in the log text. Priority 2 is Log.VERBOSE.
            for (entry in navigator.transitionsInProgress.source.value as Iterable<NavEntry>) {
                if (Log.isLoggable("FragmentManager", 2)) {
                    Log.v("FragmentNavigator", "Marking transition complete for entry $entry " +
                        "due to fragment ${argument as Fragment} viewmodel being cleared")
                }
                navigator.markTransitionComplete(entry)
            }
            Unit
        }
        7 -> {
            (receiver as ComponentActivity).onBackPressedDispatcher.b(argument as BackPressCallback)
            Unit
        }
        8 -> {
            // Launches on the fragment's view lifecycle scope, so the work is cancelled with the
            // view. viewLifecycleOwner throws if the fragment has no view at that moment.
            val fragment = receiver as Fragment
            val lifecycleOwner = fragment.viewLifecycleOwner
            val scope = lifecycleOwner.lifecycleScope
            val navigator = argument as NavigationController
            scope.launch { fragmentResultClear(fragment, navigator) }
            Unit
        }
        9 -> {
            (receiver as ResultCallback2).accept(argument as IntRanges)
            Unit
        }
        10 -> {
            (receiver as ElementSink).invoke(argument)
            Unit
        }
        11 -> {
            // The value is read through the consumer node and passed back in the ObjectRef.
            val local = LayoutLocals.localValue
            val value = NodeHelpers.currentValueOf(argument as LocalConsumerNode, local)
            (receiver as Ref.ObjectRef<Any?>).element = value
            Unit
        }
        // Walks from the chain's tail toward the head through parent links, visiting only nodes
        // whose kind set has bit 8. The head's aggregate child kind set lets the whole walk be
        // skipped when no node in the chain carries that bit.
        12 -> {
            // Collects the semantics configuration from the semantics nodes of the chain.
            val nodes = (receiver as Gesture).nodes
            if (((nodes.head as ModifierNodeBase).aggregateChildKindSet and 8) != 0) {
                var node: ModifierNodeBase? = nodes.tail
                while (node != null) {
                    if ((node.kindSet and 8) != 0) {
                        // Delegating nodes are flattened depth-first. A single matching delegate
                        // is followed in place, and two or more are pushed onto a stack that is
                        // created lazily and popped afterwards.
                        var child: ModifierNodeBase? = node
                        var stack: NodeVector? = null
                        while (child != null) {
                            if (child is SemanticsNodeModifier) {
                                val clears = child.shouldClearDescendantSemantics()
                                val ref = argument as Ref.ObjectRef<Any?>
                                // A node that clears descendant semantics replaces the shared
                                // configuration with a fresh Canvas, dropping whatever nodes
                                // visited earlier wrote. Merging only sets a flag on the current
                                // configuration.
                                if (clears) {
                                    val config = Canvas()
                                    ref.element = config
                                    config.isClearingSemantics = true
                                }
                                if (child.shouldMergeDescendantSemantics()) {
                                    (ref.element as Canvas).isMergingSemanticsOfDescendants = true
                                }
                                child.applySemantics(ref.element as Canvas)
                            } else if ((child.kindSet and 8) != 0 && child is DelegatingNodeModifier) {
                                var delegate = child.delegate
                                var count = 0
                                while (delegate != null) {
                                    if ((delegate.kindSet and 8) != 0) {
                                        // The first matching delegate becomes child. At the
                                        // second, the pending child and then each further matching
                                        // delegate go onto the stack, and child is set to null.
                                        if (++count == 1) {
                                            child = delegate
                                        } else {
                                            if (stack == null) {
                                                stack = NodeVector(arrayOfNulls<ModifierNodeBase>(16))
                                            }
                                            if (child != null) {
                                                stack.add(child)
                                                child = null
                                            }
                                            stack.add(delegate)
                                        }
                                    }
                                    delegate = delegate.child
                                }
                                // With exactly one matching delegate the loop continues on it
                                // directly. Otherwise it falls through and takes the next node
                                // from the stack.
                                if (count == 1) continue
                            }
                            child = NodeHelpers.pop(stack)
                        }
                    }
                    node = node.parent
                }
            }
            Unit
        }
        // Uses the lookahead's placement context when a lookahead exists, otherwise the owner's
        // placement scope. A layer in the request takes priority. Without a layer, a null layer
        // block means plain placement, and otherwise the layer block is passed on. Every path
        // records the placement in the context first and adds the coordinator's offset correction
        // to the requested position.
        13 -> {
            val stage = receiver as LayoutPlacer
            val focusState = stage.coordinator().lookahead
            val uiApp = focusState?.placementContext
                ?: (OwnerLookup.requireOwner(stage.layoutNode) as ComposeHostView).placementScope
            val context = argument as PlacementRequest
            val registry = context.layerBlock
            val layerFocus = context.layer
            if (layerFocus != null) {
                val coordinator = stage.coordinator()
                val position = context.position
                val zIndex = context.zIndex
                PlacementContext.trackPlacement(uiApp, coordinator)
                coordinator.placeWithLayer(OffsetMath.add(position, coordinator.offsetCorrection), zIndex, layerFocus)
            } else if (registry == null) {
                val item: PlaceableItem = stage.coordinator()
                val position = context.position
                val zIndex = context.zIndex
                PlacementContext.trackPlacement(uiApp, item)
                item.placeAt(OffsetMath.add(position, item.offsetCorrection), zIndex, null)
            } else {
                val item: PlaceableItem = stage.coordinator()
                val position = context.position
                val zIndex = context.zIndex
                PlacementContext.trackPlacement(uiApp, item)
                item.placeAt(OffsetMath.add(position, item.offsetCorrection), zIndex, registry)
            }
            Unit
        }
        14 -> {
            // Nothing happens when the target has no placed callback. When it has one, the
            // callback receives lookahead coordinates wrapping the pass.
            val usagePolicy = (receiver as PlacedNotifier).target.placedCallback()
            if (usagePolicy != null) {
                val lookahead = argument as LookaheadPass
                usagePolicy.invoke(LookaheadCoords(lookahead))
            }
            Unit
        }
        // Returns the key dispatch result rather than Unit.
        15 -> ComposeHostView.dispatchKey(receiver as ComposeHostView, argument as KeyEvent)
        16 -> {
            val app = receiver as ComposeHostView
            // Detaches an embedded view holder by removing it from the handler view group without
            // requesting a layout, dropping both directions of the layout node mapping, and
            // resetting accessibility importance to 0, which is auto.
            val group: ViewGroup = app.androidViewsHandler
            val viewHost = argument as EmbeddedViewHolder
            group.removeViewInLayout(viewHost)
            val layoutNodeToHolder = app.androidViewsHandler.layoutNodeToHolder
            // The holder-to-node entry is removed first, because the node it returns is the key
            // for the reverse map.
            val layoutNode = app.androidViewsHandler.holderToLayoutNode.remove(viewHost)
            layoutNodeToHolder.remove(layoutNode)
            viewHost.importantForAccessibility = 0
            Unit
        }
        // Computes how far each scroll axis moved since the previous observation; an axis counts
        // as 0 when its range or its remembered value is missing. For example, a previous x of 100
        // and a current x of 130 give a dx of 30. That movement refreshes the focused node's
        // screen bounds, invalidates the host view, stores the ranges under the scrolled node's
        // virtual id and notifies that node's subtree.
        17 -> {
            val scope = receiver as ScrollObservation
            val getX = scope.horizontalRange
            val getY = scope.verticalRange
            val previousX = scope.oldX
            val previousY = scope.oldY
            val dx = if (getX != null && previousX != null) (getX.value() as Number).toFloat() - previousX else 0f
            val dy = if (getY != null && previousY != null) (getY.value() as Number).toFloat() - previousY else 0f
            if (dx != 0f || dy != 0f) {
                val layoutNode = scope.semanticsNodeId
                val handler = argument as AccessibilityBridge
                val root = handler.toVirtualViewId(layoutNode)
                val info = handler.currentSemanticsNodes().get(handler.focusedVirtualViewId) as NodeBoundsEntry?
                if (info != null) {
                    // An IllegalStateException during the bounds refresh is swallowed so that the
                    // invalidation and the scroll event bookkeeping still run.
                    try {
                        val colorSpacesOuterBounds = handler.focusedNodeInfo
                        if (colorSpacesOuterBounds != null) {
                            val rect: Rect = handler.boundsInScreen(info)
                            colorSpacesOuterBounds.info.setBoundsInScreen(rect)
                        }
                    } catch (_: IllegalStateException) {
                    }
                }
                handler.view.invalidate()
                val newInfo = handler.currentSemanticsNodes().get(root) as NodeBoundsEntry?
                if (newInfo != null) {
                    val node = newInfo.semanticsNode
                    if (node != null) {
                        val semanticsNode = node.layoutNode
                        if (semanticsNode != null) {
                            if (getX != null) {
                                handler.horizontalScrollEvents.put(root, getX)
                            }
                            if (getY != null) {
                                handler.verticalScrollEvents.put(root, getY)
                            }
                            handler.notifySubtreeChanged(semanticsNode)
                        }
                    }
                }
            }
            // Previous values are stored on every run, even without movement, so the next delta is
            // measured from this observation. These casts need the range to yield a Float or null,
            // while the delta above accepts any Number.
            if (getX != null) {
                scope.oldX = getX.value() as Float?
            }
            if (getY != null) {
                scope.oldY = getY.value() as Float?
            }
            Unit
        }
        18 -> {
            // Builds a layout result for the controller from the observed layout value and a pair
            // holding the field's current text snapshot with that layout.
            val value = (receiver as ObservableValue).value as FieldLayout
            val controller = argument as FieldController
            val snapshot = (controller.fieldState.layoutState as SnapshotValue).value as TextSnapshot
            val pair = SnapshotPair(snapshot, value)
            FieldLayoutResult(controller, value, pair)
        }
        // Returns the given bounds unchanged when present. Otherwise it creates bounds at origin
        // 0L from the converted size of the coordinates, but only if they are attached; detached
        // coordinates give null.
        19 -> {
            var bounds = receiver as Bounds?
            if (bounds == null) {
                val coordinates = (argument as NodeCoordinates).takeIf { it.isAttached() }
                bounds = if (coordinates != null) {
                    BoundsFactory.create(0L, com.facebook.appevents.g_2.t(coordinates.size()))
                } else {
                    null
                }
            }
            bounds
        }
        20 -> {
            // Reuses the cached styled text when there are no transforms. Otherwise it rebuilds
            // from the source by applying each transform in order to one builder, and either
            // result is written back to the cache. A null cache, or an empty-transform cache whose
            // cached value is null, returns the argument instead.
            val cache = receiver as StyledTextCache?
            var styled: StyledText? = null
            if (cache != null) {
                val transforms = cache.transforms
                if (transforms.isEmpty()) {
                    styled = cache.cached
                } else {
                    val builder = StyledTextBuilder()
                    builder.append(cache.source)
                    val transformScope = TransformScope(builder)
                    val size = transforms.size
                    for (i in 0 until size) {
                        (transforms.get(i) as (Any?) -> Any?).invoke(transformScope)
                    }
                    styled = builder.build()
                }
                cache.cached = styled
            }
            styled ?: argument as StyledText?
        }
        21 -> {
            // Builds an enum descriptor named by the argument, with one non-optional element per
            // enum constant, in the order of the codec's values.
            val codec = receiver as EnumCodec
            val values = codec.values
            val length = values.size
            val serialName = argument as String
            val descriptor: GeneratedDescriptor = EnumValueDescriptor(serialName, length)
            for (field in values) {
                descriptor.addElement(field.name, false)
            }
            descriptor
        }
        else -> {
            // Every kind not handled above, including kind 22 from the Unit constructor, builds an
            // OBJECT descriptor with no type parameters. It uses the receiver as the serial name
            // and a PlatformAction wrapping the serializer as the builder.
            val objectKind = DescriptorKind.OBJECT
            val typeParameters = arrayOf<Descriptor>()
            val serializer = argument as ObjectValueSerializer
            val builder = PlatformAction(serializer, 15)
            Helpers.buildDescriptor(receiver as String, objectKind, typeParameters, builder)
        }
    }

    /**
     * The receiver string "kotlin.Unit" becomes the descriptor's serial name in the fallback
     * branch.
     */
    constructor(u: ObjectValueSerializer) : this(22, "kotlin.Unit", u)

    constructor(c: NavState, n: NavEntry, z: Boolean) : this(5, c, n)

    /**
     * Kind 6 receives the state as its receiver and the fragment as its argument.
     */
    constructor(n: NavEntry, p: NavState, fragment: Fragment) : this(6, p, fragment)
}
