/*
 * Runs one of many single-argument callbacks, picked by the numeric label fixed at construction:
 * invoke casts both the argument and the stored target to the types that label expects, then runs
 * that branch. The branches record pointer positions, consume list, grid and pager scroll deltas,
 * collect alignment lines, release input connections, draw, set semantics properties, and shut
 * down file stores, frame tickers and a recompose loop. A target of the wrong type for its label
 * fails at the cast. The list, grid and pager branches follow one pattern: move the already
 * measured content in place when nothing enters or leaves the viewport, and otherwise force a
 * remeasure.
 */
package app.gesture

import android.os.CancellationSignal
import androidx.compose.foundation.gestures.Orientation
import anim.AnimatedValue
import collection.ElementVector
import com.bumptech.glide.PackedOffsets
import datastore.FailedState
import datastore.FileStore
import density.PixelDensity
import drawing.PaintScope
import editing.EditProcessor
import effects.DisposeResult
import effects.FloatProvider
import effects.InputSession
import effects.SelectionSession
import fonts.CompletionCallback
import fonts.TypefaceRequest
import fonts.TypefaceResolver
import foundation.DrawCallback
import foundation.ScrollDispatcher
import foundation.ScrollingScope
import foundation.TextFieldHost
import geometry.PointerOffset
import graphics.DrawCanvas
import graphics.LayerScope
import graphics.TransformMatrix
import grids.GridItem
import grids.GridMeasureResult
import grids.GridScrollState
import input.PointerAwaiter
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Lambda
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.roundToLong
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.Channel
import layers.DrawLayer
import layout.AlignmentLine
import layout.Coordinates
import layout.NodeCoordinates
import lists.ListMeasureResult
import lists.ListScrollState
import material.IndicatorScale
import measure.Measurements
import node.AlignmentCalculator
import node.AlignmentOwner
import node.Remeasurer
import pager.MeasuredPage
import pager.PageScroller
import pager.PagerMeasureResult
import pager.PagerScrollState
import platform.ConnectionRegistry
import platform.FrameTicker
import platform.LayerView
import platform.SnapshotNotifier
import platform.ViewSession
import runtime.EffectScope
import runtime.FloatCell
import runtime.FrameClock
import runtime.LoopState
import runtime.RecomposeLoop
import selection.CursorHandleState
import selection.HandleInfo
import selection.SelectionKeys
import semantics.PropertyReceiver
import semantics.PropertySetters
import semantics.PropertyValueHolder
import snapshot.ScopeInvalidator
import text.Handle
import text.ScrollerPosition
import textinput.EditCommand
import textinput.InputConnectionProxy
import ui.ModifierElement

/**
 * label chooses the branch in invoke; target is the object that branch acts on and is cast again
 * on every call.
 */
class EventLambda(
    val label: Int,
    val target: Any?
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        // Fallback page fraction for label 16 when the page size is zero, so the rounded page
        // delta comes out as zero.
        val widthPx = 0f
        when (this.label) {
            0 -> {
                // Label 0 wraps the packed pointer offset and stores it as the gesture's last
                // position.
                val position = PointerPosition((p1 as PointerOffset).packedValue)
                (target as GestureState).lastPosition.value = position
                return Unit
            }
            1 -> {
                val cause = p1 as Throwable
                val awaiter = target as PointerAwaiter
                // Label 1 cancels the waiting continuation with the given cause, then clears it so
                // a later call finds null and does nothing.
                awaiter.continuation?.cancel(cause)
                awaiter.continuation = null
                return Unit
            }
            2 -> {
                // Label 2 stores the new layout coordinates on the text field host's layout state.
                val layoutCoordinates = p1 as NodeCoordinates
                (target as TextFieldHost).layoutState.coordinates = layoutCoordinates
                return Unit
            }
            3 -> {
                val position = (p1 as PointerOffset).packedValue
                val dispatcher = target as ScrollDispatcher
                // Label 3 sends the packed offset through the dispatcher with the dispatcher's own
                // source and scope, and returns the amount consumed, wrapped as an offset.
                val result = ScrollDispatcher.dispatchScroll(
                    dispatcher,
                    dispatcher.source,
                    position,
                    dispatcher.scope
                )
                return PointerOffset(result)
            }
            4 -> {
                // Label 4 negates the incoming delta into list-scroll direction and negates it
                // again on return, so the caller receives the consumed amount in its own sign.
                // Example: an input of 10 gives -10, which needs canScrollForward; without it 0 is
                // returned.
                var delta = -(p1 as Number).toFloat()
                val state = target as ListScrollState
                if (delta < 0.0f && !state.canScrollForward() || delta > 0.0f && !state.canScrollBackward()) {
                    delta = 0.0f
                } else {
                    // On entry the pending amount must be within half a pixel, because the end of
                    // this branch clears any larger leftover.
                    if (!(abs(state.item) <= 0.5f)) {
                        val message = "entered drag with non-zero pending scroll: ${state.item}"
                        throw IllegalStateException(message)
                    }
                    state.item += delta
                    // Amounts of up to half a pixel stay in item and add up over calls, because
                    // rounding them would move nothing.
                    if (abs(state.item) > 0.5f) {
                        val current = state.layoutInfoState.value as ListMeasureResult
                        val pending = state.item
                        val rounded = Math.round(pending)
                        val approach = state.approachResult
                        // The rounded shift is tried on the measured result first. The approach
                        // result is tried only if that succeeds, and any failure falls back to a
                        // forced remeasure.
                        val applied = current.tryApplyScroll(rounded, !state.lookingAhead)
                        if (if (applied && approach != null) approach.tryApplyScroll(rounded, true) else applied) {
                            state.applyResult(current, state.lookingAhead, true)
                            ScopeInvalidator.invalidate(state.measurementScope)
                            // The part reported as scrolled is the pending amount minus what
                            // remains in item.
                            state.notifyScrolled(pending - state.item, current)
                        } else {
                            state.remeasurement?.forceRemeasure()
                            state.notifyScrolled(pending - state.item, state.layoutInfo())
                        }
                    }
                    // Whatever could not be applied is dropped from the consumed delta.
                    if (!(abs(state.item) <= 0.5f)) {
                        // Example: a delta of -10 that leaves -3 in item becomes -7, so 7 is
                        // returned as consumed.
                        delta -= state.item
                        state.item = 0.0f
                    }
                }
                return -delta
            }
            5 -> {
                // Label 5 follows label 4 for a grid, but applies the in-place shift itself here.
                var delta = -(p1 as Number).toFloat()
                val state = target as GridScrollState
                if (delta < 0.0f && !state.canScrollForward() || delta > 0.0f && !state.canScrollBackward()) {
                    delta = 0.0f
                } else {
                    if (!(abs(state.item) <= 0.5f)) {
                        val message = "entered drag with non-zero pending scroll: ${state.item}"
                        throw IllegalStateException(message)
                    }
                    state.item += delta
                    if (abs(state.item) > 0.5f) {
                        val result = state.layoutInfoState.value as GridMeasureResult
                        val pending = state.item
                        val scrollDelta = pending.roundToInt()
                        var applied = false
                        // Shift the measured items in place when the scroll stays inside the first line.
                        if (!result.remeasureNeeded) {
                            val items = result.visibleItems as List<*>
                            if (items.isNotEmpty()) {
                                val firstLine = result.firstLine
                                if (firstLine != null) {
                                    val newOffset = result.firstLineScrollOffset - scrollDelta
                                    // The shift must stay inside the first line. Example: an
                                    // offset of 20 and a delta of 15 give 5, which is valid while
                                    // the line with spacing is longer than 5 pixels.
                                    if (newOffset >= 0 && newOffset < firstLine.sizeWithSpacing) {
                                        val firstItem = items.first() as GridItem
                                        val lastItem = items.last() as GridItem
                                        val orientation = result.orientation
                                        val viewportEnd = result.viewportEndOffset
                                        val viewportStart = result.viewportStartOffset
                                        // The first item must keep overlapping the start edge and
                                        // the last item the end edge by more than the shift, so
                                        // moving in place brings no item into view and takes none
                                        // out.
                                        val canApply = if (scrollDelta < 0) {
                                            min(
                                                Measurements.mainAxisOffset(firstItem, orientation) + firstItem.mainAxisSize - viewportStart,
                                                Measurements.mainAxisOffset(lastItem, orientation) + lastItem.mainAxisSize - viewportEnd
                                            ) > -scrollDelta
                                        } else {
                                            min(
                                                viewportStart - Measurements.mainAxisOffset(firstItem, orientation),
                                                viewportEnd - Measurements.mainAxisOffset(lastItem, orientation)
                                            ) > scrollDelta
                                        }
                                        if (canApply) {
                                            result.firstLineScrollOffset -= scrollDelta
                                            val itemCount = items.size
                                            for (index in 0 until itemCount) {
                                                val gridItem = items[index] as GridItem
                                                val offset = gridItem.offset
                                                // The packed offset holds x in its high 32 bits and
                                                // y in its low 32 bits; the delta moves the one on
                                                // the scroll axis.
                                                val vertical = orientation == Orientation.Vertical
                                                gridItem.offset = PackedOffsets.of(
                                                    (offset shr 32).toInt() + if (vertical) 0 else scrollDelta,
                                                    (offset and 0xffffffffL).toInt() + if (vertical) scrollDelta else 0
                                                )
                                                // After the offset moves, the item's animator is
                                                // queried for each placeable index with the item's
                                                // key.
                                                val placeableCount = gridItem.placeables.size
                                                for (placeable in 0 until placeableCount) {
                                                    val key = gridItem.key
                                                    gridItem.animator.animationFor(placeable, key)
                                                }
                                            }
                                            result.consumedScroll = scrollDelta
                                            // A positive shift marks the cached result as able to
                                            // scroll forward again.
                                            if (!result.canScrollForward && scrollDelta > 0) {
                                                result.canScrollForward = true
                                            }
                                            state.applyResult(result, true)
                                            ScopeInvalidator.invalidate(state.measurementScope)
                                            state.notifyScrolled(pending - state.item, result)
                                            applied = true
                                        }
                                    }
                                }
                            }
                        }
                        // When the cached result could not be shifted, a remeasure is forced and
                        // the scroll is reported against freshly read layout info.
                        if (!applied) {
                            state.remeasurement?.forceRemeasure()
                            state.notifyScrolled(pending - state.item, state.layoutInfo())
                        }
                    }
                    if (!(abs(state.item) <= 0.5f)) {
                        delta -= state.item
                        state.item = 0.0f
                    }
                }
                return -delta
            }
            6 -> {
                val owner = p1 as AlignmentOwner
                // Label 6 adds nothing for an unplaced owner. Dirty lines are recomputed by laying
                // out the children before their values are read.
                if (owner.isPlaced()) {
                    if (owner.alignmentLines().dirty) {
                        owner.layoutChildren()
                    }
                    val calculator = target as AlignmentCalculator
                    val iterator = owner.alignmentLines().lineValues.entries.iterator()
                    while (iterator.hasNext()) {
                        val entry = iterator.next()
                        // Each line value of the owner is added relative to the owner's inner
                        // coordinator.
                        AlignmentCalculator.addAlignmentLine(
                            calculator,
                            entry.key as AlignmentLine,
                            (entry.value as Number).toInt(),
                            owner.innerCoordinator()
                        )
                    }
                    // Walk up the coordinator chain until the owner's own coordinator is reached.
                    var coordinator = owner.innerCoordinator().wrappedBy!!
                    // Lines seen along the wrappedBy chain are added at their positions until the
                    // calculator owner's inner coordinator is reached; a null wrappedBy before
                    // that point throws.
                    while (coordinator != (calculator.owner as AlignmentOwner).innerCoordinator()) {
                        for (key in calculator.linesOf(coordinator).keys) {
                            val line = key as AlignmentLine
                            AlignmentCalculator.addAlignmentLine(
                                calculator,
                                line,
                                calculator.positionOf(coordinator, line),
                                coordinator
                            )
                        }
                        coordinator = coordinator.wrappedBy!!
                    }
                }
                return Unit
            }
            7 -> {
                // Label 7 appends the modifier element to the vector and returns true.
                val element = p1 as ModifierElement
                (target as ElementVector).add(element)
                return true
            }
            8 -> {
                val scope = p1 as EffectScope
                // Labels 8 to 10 ignore the effect scope and return a DisposeResult that pairs a
                // fixed code with the target session.
                return DisposeResult(0, target as InputSession)
            }
            9 -> {
                val scope = p1 as EffectScope
                return DisposeResult(2, target as SelectionSession)
            }
            10 -> {
                val scope = p1 as EffectScope
                return DisposeResult(3, target as ViewSession)
            }
            11 -> {
                // Label 11: only the caller that flips commitPending from false to true sends to
                // the channel, so calls made while the flag is still true send nothing.
                val sent = SnapshotNotifier.commitPending.compareAndSet(false, true)
                if (sent) {
                    (target as Channel<Unit>).trySend(Unit)
                }
                return Unit
            }
            12 -> {
                val scope = p1 as PaintScope
                // Label 12 passes the draw context's canvas and layer to the view's draw block; a
                // null block draws nothing.
                val canvas = scope.drawContext().canvas()
                val drawBlock = (target as LayerView).drawBlock
                drawBlock?.invoke(canvas, scope.drawContext().layer as DrawLayer)
                return Unit
            }
            13 -> {
                val connection = p1 as InputConnectionProxy
                // Label 13 first releases and clears the connection's delegate, if it has one,
                // then removes the connection from the registry.
                val delegate = connection.delegate
                if (delegate != null) {
                    connection.release(delegate)
                    connection.delegate = null
                }
                val registry = target as ConnectionRegistry
                val vector = registry.connections
                val size = vector.size
                // index stays -1 when no stored reference points to this connection, which
                // includes cleared references; in that case nothing is removed.
                var index = -1
                if (size > 0) {
                    val contents = vector.content
                    var i = 0
                    do {
                        // The referent of the stored reference is compared.
                        val ref = contents[i] as WeakReference<*>?
                        if (ref?.get() == connection) {
                            index = i
                            break
                        }
                        i++
                    } while (i < size)
                }
                val connections = registry.connections
                if (index >= 0) {
                    connections.removeAt(index)
                }
                // onEmpty runs whenever the list is empty afterwards, even if nothing was removed
                // because the list was already empty.
                if (connections.isEmpty()) {
                    registry.onEmpty.invoke()
                }
                return Unit
            }
            14 -> {
                // Label 14 invokes the draw callback with the canvas and null as its second
                // argument.
                val canvas = p1 as DrawCanvas
                (target as DrawCallback).invoke(canvas, null)
                return Unit
            }
            15 -> {
                // Label 15 turns a pager scroll delta into whole pixels, clamps it to the scroll
                // range, and returns the amount consumed.
                var offsetConsumed = (p1 as Number).toFloat()
                val state = target as PagerScrollState
                // Example: page 2, a page size with spacing of 100 and a fraction of 0.25 give a
                // current offset of 200 + 25 = 225.
                val pageOffset = state.currentPage().toLong() * state.pageSizeWithSpacing()
                val scrollPosition = state.scrollPosition
                val currentOffset =
                    ((scrollPosition.offsetFractionState as FloatCell).read() * state.pageSizeWithSpacing())
                        .roundToLong() + pageOffset
                // The fractional part is carried over between calls. Example: a remainder of 0.3
                // plus an input of 2.4 gives 2.7, which rounds to 3 and leaves a remainder of
                // -0.3.
                val accumulated = state.accumulatedRemainder + offsetConsumed
                val wholeDelta = accumulated.roundToLong()
                state.accumulatedRemainder = accumulated - wholeDelta
                // Inputs below 1e-4 are returned unchanged without scrolling, but they still
                // update the remainder above.
                if (!(abs(offsetConsumed) < 1.0E-4f)) {
                    val targetOffset = wholeDelta + currentOffset
                    // Example: a target of 1050 with a maximum of 1000 is bounded to 1000, so
                    // clamped is true.
                    val bounded = Measurements.clamp(targetOffset, state.minScrollOffset, state.maxScrollOffset)
                    val clamped = targetOffset != bounded
                    val delta = bounded - currentOffset
                    val deltaFloat = delta.toFloat()
                    state.lastDelta = deltaFloat
                    // A nonzero move sets exactly one of the two direction flags to true,
                    // according to its sign.
                    if (abs(delta) != 0L) {
                        state.canScrollForwardState.value = deltaFloat > 0.0f
                        state.canScrollBackwardState.value = deltaFloat < 0.0f
                    }
                    val layoutInfo = state.layoutInfoState.value as PagerMeasureResult
                    val intDelta = delta.toInt()
                    val scrollDelta = -intDelta
                    val pageSizeWithSpacing = layoutInfo.pageSize + layoutInfo.pageSpacing
                    var applied = false
                    // Shift the measured pages in place when the scroll stays within the current page.
                    if (!layoutInfo.remeasureNeeded) {
                        val pages = layoutInfo.visiblePages as List<*>
                        if (pages.isNotEmpty() && layoutInfo.firstVisiblePage != null) {
                            val newOffset = layoutInfo.currentPageOffset - scrollDelta
                            // The fast path requires the new offset to stay within the current
                            // page and the new fraction to stay strictly between -0.5 and 0.5.
                            if (newOffset >= 0 && newOffset < pageSizeWithSpacing) {
                                val fractionDelta = if (pageSizeWithSpacing != 0) {
                                    scrollDelta.toFloat() / pageSizeWithSpacing
                                } else {
                                    0.0f
                                }
                                val newFraction = layoutInfo.offsetFraction - fractionDelta
                                if (layoutInfo.currentPage != null && !(newFraction >= 0.5f) && !(newFraction <= -0.5f)) {
                                    val firstPage = pages.first() as MeasuredPage
                                    val lastPage = pages.last() as MeasuredPage
                                    val viewportEnd = layoutInfo.viewportEndOffset
                                    val viewportStart = layoutInfo.viewportStartOffset
                                    // As in the grid branch, the first and last pages must keep
                                    // overlapping their viewport edges by more than the shift.
                                    val canApply = if (scrollDelta < 0) {
                                        min(
                                            firstPage.offset + pageSizeWithSpacing - viewportStart,
                                            lastPage.offset + pageSizeWithSpacing - viewportEnd
                                        ) > -scrollDelta
                                    } else {
                                        min(
                                            viewportStart - firstPage.offset,
                                            viewportEnd - lastPage.offset
                                        ) > scrollDelta
                                    }
                                    if (canApply) {
                                        // All visible pages and the extra pages before and after
                                        // are shifted together, so their offsets stay consistent.
                                        layoutInfo.offsetFraction -= fractionDelta
                                        layoutInfo.currentPageOffset -= scrollDelta
                                        val pageCount = pages.size
                                        for (index in 0 until pageCount) {
                                            (pages[index] as MeasuredPage).applyScrollDelta(scrollDelta)
                                        }
                                        val before = layoutInfo.extraPagesBefore
                                        val beforeCount = before.size
                                        for (index in 0 until beforeCount) {
                                            (before[index] as MeasuredPage).applyScrollDelta(scrollDelta)
                                        }
                                        val after = layoutInfo.extraPagesAfter
                                        val afterCount = after.size
                                        for (index in 0 until afterCount) {
                                            (after[index] as MeasuredPage).applyScrollDelta(scrollDelta)
                                        }
                                        if (!layoutInfo.canScrollForward && scrollDelta > 0) {
                                            layoutInfo.canScrollForward = true
                                        }
                                        state.applyResult(layoutInfo, true)
                                        ScopeInvalidator.invalidate(state.measurementScope)
                                        applied = true
                                    }
                                }
                            }
                        }
                    }
                    // Otherwise the move is added to the stored offset fraction as a share of the
                    // page size, and a remeasure is forced if a remeasurer is set.
                    if (!applied) {
                        val pagerState = scrollPosition.state as PagerScrollState
                        val fraction = if (pagerState.pageSizeWithSpacing() == 0) {
                            0.0f
                        } else {
                            intDelta.toFloat() / pagerState.pageSizeWithSpacing()
                        }
                        val fractionState = scrollPosition.offsetFractionState as FloatCell
                        fractionState.write(fractionState.read() + fraction)
                        (state.remeasurementState.value as Remeasurer?)?.forceRemeasure()
                    }
                    // A clamped move returns only the delta actually applied; otherwise the full
                    // input counts as consumed.
                    offsetConsumed = if (clamped) delta.toFloat() else offsetConsumed
                }
                return offsetConsumed
            }
            16 -> {
                val offset = (p1 as Number).toFloat()
                val scroller = target as PageScroller
                val pageSize = scroller.state.pageSizeWithSpacing()
                val state = scroller.state
                // Label 16 rounds the offset to whole pages and moves the target page by that
                // many. Example: 250 with a page size of 100 gives 2.5, which rounds to 3, so the
                // target is the current page plus 3, coerced into range.
                val pageDelta = (if (pageSize != 0) offset / state.pageSizeWithSpacing() else widthPx).roundToInt()
                val page = state.coercePage(state.currentPage() + pageDelta)
                state.targetPageState.setPage(page)
                return Unit
            }
            17 -> {
                // Label 17: a non-null cause first publishes a FailedState. In every case the
                // store's absolute path is then removed from the shared active set under the
                // class-wide lock.
                val cause = p1 as Throwable?
                if (cause != null) {
                    (target as FileStore).state.value = FailedState(cause)
                }
                val store = target as FileStore
                synchronized(FileStore.lock) {
                    FileStore.activeFiles.remove(store.file().absolutePath)
                }
                return Unit
            }
            18 -> {
                // Label 18 sets the handle-info property for the cursor handle at its current
                // position.
                val receiver = p1 as PropertyReceiver
                val key = SelectionKeys.handleInfo
                val handle = Handle.Cursor
                val position = (target as CursorHandleState).position()
                receiver.set(key, HandleInfo(handle, position, 2, true))
                return Unit
            }
            19 -> {
                val values = (p1 as TransformMatrix).values
                val coordinates = target as NodeCoordinates
                // Label 19 transforms the matrix values only when the coordinates are attached,
                // using the root found from them; otherwise the matrix is left as it is.
                if (coordinates.isAttached()) {
                    Coordinates.findRoot(coordinates).transformFrom(coordinates, values)
                }
                return Unit
            }
            20 -> {
                var scrollDelta = (p1 as Number).toFloat()
                val position = target as ScrollerPosition
                // Label 20 clamps the scroll offset to the range 0 to maximum and returns the
                // delta actually applied. Example: offset 80, maximum 100 and delta 50 give 130,
                // so the delta becomes 20.
                val newOffset = position.offset.read() + scrollDelta
                val maximum = position.maximum
                val maxScrollDelta = maximum.read()
                val offset = position.offset
                if (newOffset > maxScrollDelta) {
                    scrollDelta = maximum.read() - offset.read()
                } else if (newOffset < 0.0f) {
                    scrollDelta = -offset.read()
                }
                offset.write(offset.read() + scrollDelta)
                return scrollDelta
            }
            21 -> {
                // Label 21 cancels the signal only when a non-null cause is given.
                if ((p1 as Throwable?) != null) {
                    (target as CancellationSignal).cancel()
                }
                return Unit
            }
            22 -> {
                // Label 22 passes the edit command to the processor.
                val command = p1 as EditCommand
                (target as EditProcessor).applyCommand(command)
                return Unit
            }
            23 -> {
                // Label 23 assigns the holder's value to the property receiver.
                PropertySetters.assign(p1 as PropertyReceiver, (target as PropertyValueHolder).value)
                return Unit
            }
            // Label 24 appends the provider's float to the list and returns true.
            24 -> {
                (p1 as MutableList<Any?>).add((target as FloatProvider).invoke() as Float)
                return true
            }
            25 -> {
                val scope = p1 as LayerScope
                // Label 25 scales the layer by the ratio of the scaled width to the base width at
                // the current animated progress.
                val progress = ((target as AnimatedValue).currentValue() as Number).toFloat()
                val scaled = IndicatorScale.scaledWidth(scope, progress)
                val base = IndicatorScale.baseWidth(scope, progress)
                // A zero base width gives a scale of 1 instead of dividing by zero.
                scope.setScale(if (base == 0.0f) 1.0f else scaled / base)
                scope.setTransformOrigin(IndicatorScale.origin)
                return Unit
            }
            26 -> {
                (p1 as Number).toFloat()
                // Label 26 returns the density's pixel value for 56, whatever the argument is.
                return (target as PixelDensity).toPixels(56)
            }
            27 -> {
                // Label 27 copies the weight, style, synthesis and cache key into a new request.
                val request = p1 as TypefaceRequest
                val weight = request.weight
                val synthesis = request.synthesis
                val cacheKey = request.cacheKey
                val style = request.style
                // Resolve the same request without its font family.
                val withoutFamily = TypefaceRequest(null, weight, style, synthesis, cacheKey)
                return (target as TypefaceResolver).resolve(withoutFamily).value
            }
            28 -> {
                // Label 28 removes the ticker from the choreographer whether or not a cause is
                // given.
                val cause = p1 as Throwable?
                FrameClock.choreographer.removeFrameCallback(target as FrameTicker)
                return Unit
            }
            else -> {
                val cause = p1 as Throwable?
                val cancellation = CancellationException("Recomposer effect job completed", cause)
                val loop = target as RecomposeLoop
                // The state change and the cancellation happen under the loop's state lock, so
                // they are not interleaved with other code that holds the same lock.
                synchronized(loop.stateLock) {
                    val job = loop.runnerJob
                    // With a running job the state moves to ShuttingDown, the job is cancelled and
                    // a completion callback is registered; with no job the loop records the close
                    // cause and goes straight to ShutDown.
                    if (job != null) {
                        loop.stateFlow.value = LoopState.ShuttingDown
                        val running = RecomposeLoop.runningLoops
                        job.cancel(cancellation)
                        loop.workContinuation = null
                        job.invokeOnCompletion(CompletionCallback(loop, 3, cause))
                    } else {
                        loop.closeCause = cancellation
                        loop.stateFlow.value = LoopState.ShutDown
                    }
                }
                return Unit
            }
        }
    }

    /**
     * Builds the label 16 page-scroll callback for the scroller; the scope argument is not stored.
     */
    constructor(
        scroller: PageScroller,
        scope: ScrollingScope,
    ) : this(16, scroller)
}
