/*
 * Packs many unrelated one-argument callbacks into one Lambda class: the integer tag picks a
 * branch, which casts the captured target and the argument to the types it needs. The branches
 * cover drawing, job and resource cleanup on completion, callback-flow collectors, pager scrolling
 * by pixels and flinging to a page, rendering, layout measurement, and building or printing serial
 * descriptors. Any tag outside 0 to 16 falls through to the triple-serializer branch. The
 * pixel-scroll branch shares state with its ScrollController across calls: it carries the
 * sub-pixel remainder, the consumed amount and the scroll-direction flags.
 */
package app.ui.flow

import android.os.CancellationSignal
import androidx.compose.runtime.MutableFloatState
import app.serializers.DescriptorSerializer
import app.serializers.PolymorphicSerializer
import app.ui.support.FlowCollector
import app.common.utils.UiUtils
import builtins.IndexedDescriptor
import builtins.SingletonSerializer
import builtins.StringSerializer
import builtins.TripleSerializer
import channels.Channel
import channels.Dispatcher
import completion.CompletionCause
import descriptors.DescriptorPrinter
import descriptors.PrimitiveKind
import descriptors.SerialDescriptor
import descriptors.SerialDescriptorBuilder
import descriptors.SerialKind
import draw.canvas.DrawScope
import graphics.ScopeContent
import input.CallbackEvent
import jobs.ActiveJob
import jobs.ContinuationHolder
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.ClassReference
import kotlin.jvm.internal.Lambda
import kotlin.math.absoluteValue
import kotlin.math.roundToInt
import kotlin.math.roundToLong
import layer.ScopeLayer
import measure.LayoutMeasurer
import measure.LayoutRequest
import modifier.ModifierScope
import remeasure.Remeasurement
import render.Canvas2
import render.RenderConfig
import render.Renderer
import resource.ResourceError
import resource.ResourceHandle
import resource.ResourceHolder
import scheduling.Scheduler
import scroll.MeasureResult
import scroll.ScrollController
import scroll.ScrollFling
import scroll.ScrollItem

/**
 * The target must match the type the tag's branch casts to, or invoke throws ClassCastException.
 */
class SwitchLambda(@JvmField val target: Any?, @JvmField val tag: Int) :
    Lambda<Any?>(1),
    Function1<Any?, Any?> {

    /**
     * Always builds the fling-to-page callback (tag 8); the scope argument is not stored.
     */
    constructor(fling: ScrollFling, scope: ModifierScope?) : this(fling, 8)

    /**
     * Branches that act only by side effect return Unit; tags 3, 4, 7, 13, 14 and 16 return a real
     * value.
     */
    override fun invoke(arg: Any?): Any? {
        when (tag) {
            0 -> {
                val receiver = arg as DrawScope
                val content = receiver.drawContext().canvas()
                val block = (target as StateOwner).onDraw
                // Draws only when the target has an onDraw block, passing it the draw context's
                // canvas and layer.
                if (block != null) block.invoke(content, receiver.drawContext().layer as ScopeLayer?)
                return Unit
            }

            1 -> {
                val content = arg as ScopeContent?
                (target as Function2<ScopeContent?, ScopeLayer?, Unit>).invoke(content, null)
                return Unit
            }

            2 -> {
                val cause = arg as Throwable?
                val job = target as ContinuationHolder
                val activeJob = job as ActiveJob
                // The cause is ignored, and completion happens only while the job is still active,
                // so a repeated call does not complete it twice.
                if (activeJob.isActive()) activeJob.complete(CompletionCause(job))
                return Unit
            }

            3 -> {
                val callbackFlow = arg as CallbackEvent?
                val channel = target as Dispatcher
                // The event argument is unused; the collector wraps the target dispatcher with
                // mode 3.
                return FlowCollector(channel, 3)
            }

            4 -> {
                val callbackFlow = arg as CallbackEvent?
                val channel = target as Channel
                // Same as tag 3, but for a Channel target with mode 5.
                return FlowCollector(channel, 5)
            }

            5 -> {
                // A null argument leaves the signal alone; any throwable cancels it.
                if ((arg as Throwable?) != null) (target as CancellationSignal).cancel()
                return Unit
            }

            6 -> {
                val cause = arg as Throwable?
                val resourceHolder = target as ResourceHolder
                // The error is posted before the handle is closed, and a null cause posts nothing.
                if (cause != null) resourceHolder.updates.post(ResourceError(cause))
                // Closes the handle only when it reports initialized, so a handle that was never
                // created is not created here.
                if (resourceHolder.handle.isInitialized()) {
                    (resourceHolder.handle.value as ResourceHandle).close()
                }
                return Unit
            }

            7 -> {
                // Scrolls the pager by a pixel delta and returns the pixels taken, which is the
                // full request unless a bound cut it short.
                var pixels = (arg as Number).toFloat()
                val scrollController = target as ScrollController
                // Absolute offset = page * pageSizeWithSpacing + round(fraction *
                // pageSizeWithSpacing); e.g. page 2, size 500, fraction 0.2 gives 1000 + 100 =
                // 1100.
                val pageOffset =
                    scrollController.currentPage().toLong() * scrollController.pageSizeWithSpacing()
                val position = scrollController.scrollPosition
                val absoluteOffset =
                    (position.offsetFraction() * scrollController.pageSizeWithSpacing()).roundToLong() +
                            pageOffset
                // The fractional part is carried across calls: a remainder of 0.3 plus 10.4 px
                // gives 10.7, which rounds to 11 and leaves a remainder of -0.3.
                val accumulated = scrollController.scrollRemainder + pixels
                val roundedDelta = accumulated.roundToLong()
                scrollController.scrollRemainder = accumulated - roundedDelta
                // Deltas under 1e-4 in magnitude still update the remainder, but they skip
                // scrolling and return the input unchanged.
                if (!(pixels.absoluteValue < 1.0E-4f)) {
                    val requestedOffset = roundedDelta + absoluteOffset
                    // E.g. a range of 0..2000 with requested 2050 and absolute 1100 clamps to
                    // 2000, so 900 is consumed and returned.
                    val clampedOffset = requestedOffset.coerceIn(
                        scrollController.minScrollOffset,
                        scrollController.maxScrollOffset
                    )
                    val clamped = requestedOffset != clampedOffset
                    val consumed = clampedOffset - absoluteOffset
                    val consumedPixels = consumed.toFloat()
                    scrollController.consumedScroll = consumedPixels
                    // The direction flags change only when something was consumed; a positive
                    // amount sets forward and clears backward.
                    if (consumed.absoluteValue != 0L) {
                        scrollController.canScrollForwardState.value = consumedPixels > 0.0f
                        scrollController.canScrollBackwardState.value = consumedPixels < 0.0f
                    }

                    val measureResult = scrollController.layoutInfoState.value as MeasureResult
                    val scrollAmount = consumed.toInt()
                    // n is the negated consumption; the layout and its items shift by n.
                    val n = -scrollAmount
                    val viewportSize: Int = measureResult.pageSize + measureResult.pageSpacing
                    var scrollHandled = false
                    // Shift the current layout in place when the delta stays within the visible pages;
                    // otherwise move the offset fraction and request a remeasure.
                    if (!measureResult.remeasureNeeded) {
                        val visibleItemsInfo = measureResult.visiblePagesInfo
                        if (!visibleItemsInfo.isEmpty() && measureResult.firstVisiblePage != null) {
                            val newLineScroll: Int = measureResult.currentPageOffset - n
                            // The fast path requires the current page's offset to stay within [0,
                            // viewportSize); e.g. with offset 100, viewport 520 and 50 consumed, n
                            // is -50 and the new offset is 150.
                            if (newLineScroll >= 0 && newLineScroll < viewportSize) {
                                val scrollDelta: Float =
                                    if (viewportSize != 0) n.toFloat() / viewportSize else 0.0f
                                val newScrollOffset: Float =
                                    measureResult.currentPageOffsetFraction - scrollDelta
                                // The fraction must stay strictly between -0.5 and 0.5, meaning
                                // the current page does not change.
                                if (measureResult.currentPageInfo != null &&
                                    !(newScrollOffset >= 0.5f) &&
                                    !(newScrollOffset <= -0.5f)
                                ) {
                                    val firstItem = visibleItemsInfo.first() as ScrollItem
                                    val lastItem = visibleItemsInfo.last() as ScrollItem
                                    val lastVisibleEdge: Int = measureResult.viewportEndOffset
                                    val firstVisibleEdge: Int = measureResult.viewportStartOffset
                                    // Both the first and last visible pages need a margin, against
                                    // the viewport start and end edges respectively, that is
                                    // strictly larger than the shift.
                                    val canScroll = if (n < 0) {
                                        val maxOffset: Int =
                                            minOf(
                                                firstItem.offset + viewportSize - firstVisibleEdge,
                                                lastItem.offset + viewportSize - lastVisibleEdge
                                            )
                                        maxOffset > -n
                                    } else {
                                        val maxOffset: Int =
                                            minOf(
                                                firstVisibleEdge - firstItem.offset,
                                                lastVisibleEdge - lastItem.offset
                                            )
                                        maxOffset > n
                                    }
                                    if (canScroll) {
                                        // Fraction, offset and every visible and extra page are
                                        // shifted together, so the cached layout stays consistent
                                        // without a remeasure.
                                        measureResult.currentPageOffsetFraction -= scrollDelta
                                        measureResult.currentPageOffset -= n
                                        val visibleSize: Int = visibleItemsInfo.size
                                        for (i in 0..<visibleSize) {
                                            val visibleItem = visibleItemsInfo[i] as ScrollItem
                                            visibleItem.applyScrollDelta(n)
                                        }

                                        val extraItemsBefore = measureResult.extraPagesBefore
                                        val extraBeforeSize: Int = extraItemsBefore.size
                                        for (i in 0..<extraBeforeSize) {
                                            val item = extraItemsBefore[i] as ScrollItem
                                            item.applyScrollDelta(n)
                                        }

                                        val extraItemsAfter = measureResult.extraPagesAfter
                                        val extraAfterSize: Int = extraItemsAfter.size
                                        for (i in 0..<extraAfterSize) {
                                            val item = extraItemsAfter[i] as ScrollItem
                                            item.applyScrollDelta(n)
                                        }

                                        // A positive shift can turn canScrollForward on but never
                                        // turns it off here.
                                        if (!measureResult.canScrollForward && n > 0) {
                                            measureResult.canScrollForward = true
                                        }

                                        // Publishes the shifted result, then writes the trigger
                                        // state; scrollHandled skips the fallback below.
                                        scrollController.applyMeasureResult(measureResult, true)
                                        scrollController.remeasureTrigger.value = Unit
                                        scrollHandled = true
                                    }
                                }
                            }
                        }
                    }
                    // Fallback: adds consumed / pageSizeWithSpacing to the offset fraction (e.g.
                    // 130 / 520 = 0.25) and forces a remeasure if a Remeasurement is registered.
                    if (!scrollHandled) {
                        val positionState = position.state as ScrollController
                        val newScrollOffset2 =
                            if (positionState.pageSizeWithSpacing() == 0) 0.0f
                            else scrollAmount.toFloat() / positionState.pageSizeWithSpacing()
                        val offsetFractionState = position.offsetFractionState as MutableFloatState
                        offsetFractionState.floatValue = offsetFractionState.floatValue + newScrollOffset2
                        val modifier = scrollController.remeasurementState.value as Remeasurement?
                        modifier?.forceRemeasure()
                    }
                    // Returns the clamped amount only when a bound limited the request; otherwise
                    // it returns the caller's pixels.
                    pixels = if (clamped) consumed.toFloat() else pixels
                }
                return pixels
            }

            8 -> {
                val receiver = target as ScrollFling
                val dxPx = (arg as Number).toFloat()
                val scrollState = receiver.state
                // Converts pixels to pages and rounds: 780 px with 520 px pages gives 1.5, which
                // rounds to 2 pages past the current one. A zero page size requests the current
                // page.
                val delta = if (scrollState.pageSizeWithSpacing() != 0) dxPx / scrollState.pageSizeWithSpacing() else 0.0f
                val distance = delta.roundToInt()
                val offset =
                    scrollState.coercePage(scrollState.currentPage() + distance)
                // Only records the requested page; nothing scrolls here.
                scrollState.pageRequestState.intValue = offset
                return Unit
            }

            9 -> {
                // Renders the canvas with the target's settings.
                Renderer.render(
                    arg as Canvas2?,
                    ((target as RenderConfig).settings),
                )
                return Unit
            }

            10 -> {
                // The scheduler is released whether or not a cause is given.
                val cause = arg as Throwable?
                (target as Scheduler).release()
                return Unit
            }

            11 -> {
                val obj = arg as SerialDescriptorBuilder
                target as DescriptorSerializer
                // Only clears the descriptor's annotations; the target is cast but not used.
                obj.annotations = emptyList()
                return Unit
            }

            12 -> {
                val receiver = arg as SerialDescriptorBuilder
                // Builds a two-element descriptor: a string "type" and a "value" named after the
                // base class's simple name, e.g. Polymorphic<Shape>, with no sub-descriptors.
                SerialDescriptorBuilder.element(
                    receiver,
                    "type",
                    StringSerializer.descriptor
                )
                SerialDescriptorBuilder.element(
                    receiver,
                    "value",
                    UiUtils.buildSerialDescriptorWithKind(
                        "kotlinx.serialization.Polymorphic<" +
                                ((target as PolymorphicSerializer).baseClass as ClassReference).simpleName + ">",
                        SerialKind.INSTANCE,
                        arrayOf<SerialDescriptor>(),
                        PrimitiveKind.INSTANCE,
                    ),
                )
                receiver.annotations = emptyList()
                return Unit
            }

            13 -> {
                val i = (arg as Number).toInt()
                val descriptorPrinter = target as DescriptorPrinter
                // Formats element i as "name: serialName"; an index outside the element lists
                // throws.
                return descriptorPrinter.elementNames[i] + ": " + descriptorPrinter.elementDescriptors[i].serialName()
            }

            14 -> {
                val layoutRequest = arg as LayoutRequest
                val layoutConstraints = layoutRequest.constraints
                val boxMeasurementStrategy = layoutRequest.measureStrategy
                val modifier = layoutRequest.modifier
                val layoutMeasurePolicy = layoutRequest.measurePolicy
                // Measures a copy of the request whose first field is null and returns the
                // result's value.
                return (target as LayoutMeasurer).measure(
                    LayoutRequest(
                        null,
                        layoutConstraints,
                        layoutMeasurePolicy,
                        boxMeasurementStrategy,
                        modifier
                    )
                ).value
            }

            15 -> {
                val buildSerialDescriptor = arg as SerialDescriptorBuilder
                target as SingletonSerializer
                // As with tag 11, only clears annotations.
                buildSerialDescriptor.annotations = emptyList()
                return Unit
            }

            16 -> {
                val i2 = (arg as Number).toInt()
                val indexedDescriptor = target as IndexedDescriptor
                // Same format as tag 13, but reads the descriptor through elementDescriptor(i).
                return indexedDescriptor.elementNames[i2] + ": " + indexedDescriptor.elementDescriptor(i2).serialName()
            }

            else -> {
                val buildSerialDescriptor2 = arg as SerialDescriptorBuilder
                val tripleSerializer = target as TripleSerializer
                // Declares the elements in order first, second, third, each using its component
                // serializer's descriptor.
                SerialDescriptorBuilder.element(
                    buildSerialDescriptor2,
                    "first",
                    tripleSerializer.firstSerializer.getDescriptor()
                )
                SerialDescriptorBuilder.element(
                    buildSerialDescriptor2,
                    "second",
                    tripleSerializer.secondSerializer.getDescriptor()
                )
                SerialDescriptorBuilder.element(
                    buildSerialDescriptor2,
                    "third",
                    tripleSerializer.thirdSerializer.getDescriptor()
                )
                return Unit
            }
        }
    }
}
