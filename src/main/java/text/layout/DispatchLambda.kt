/*
 * Bundles five unrelated no-argument actions behind one function type. caseIndex selects the
 * action and decides how the untyped target, callback, payload and owner fields are cast, so a
 * mismatched pairing fails with a ClassCastException when invoked. Case 0 returns true and the
 * others return Unit. Case 1 launches sheet coroutines, cases 2 and 3 forward to an update call,
 * and the last case resets a range animation when its bounds change.
 */
package text.layout

import action.ActionSink
import action.ActionType
import animation.AnimatedValue
import animation.RangeConfig
import animation.RangeJob
import animation.RangeState
import gestures.SheetHandler
import kotlinx.coroutines.launch
import model.ModelHolder
import popup.MeasureRequest
import popup.Measurer
import runtime.MutableState
import scope.ScopeImpl
import session.SessionImpl
import sheet.ScreenEventHandler
import sheet.SheetCollectAction
import sheet.SheetCollectAction2
import sheet.SheetCollectAction3
import sheet.SheetController
import sheet.SheetOptions
import sheet.SheetState
import textinput.FlagChecks
import textinput.FlagHolder
import unit.MeasureConstraints

class DispatchLambda(val target: Any?, val callback: Any?, val payload: Any?, val owner: Any?, val caseIndex: Int) : () -> Any {
    override fun invoke(): Any {
        when (caseIndex) {
            0 -> {
                // Case 0 dispatches a Request when the source is inactive. It then offers Unit to
                // the session unless FlagChecks matches the code against 7 or 8.
                if (!(target as StateSource).isActive()) {
                    val actionType = ActionType.Request
                    (callback as ActionSink).dispatch(actionType)
                }
                val code = (payload as FlagHolder).code
                if (!FlagChecks.matches(code, 7) && !FlagChecks.matches(code, 8)) {
                    val session = (owner as ModelHolder).session()
                    // A missing session skips the offer, but the case still returns true.
                    if (session != null) {
                        val signal = Unit
                        (session as SessionImpl).offer(signal)
                    }
                }
                return true
            }
            1 -> {
                val sheetState = target as SheetState
                val value = (sheetState.draggableState.currentValueState as MutableState).value as ScreenEventHandler
                val expanded = ScreenEventHandler.Expanded
                val scope = callback as ScopeImpl
                // Only an expanded sheet that has a PartiallyExpanded anchor gets the two parallel
                // launches. Every other sheet, including an expanded one without that anchor,
                // takes the SheetCollectAction3 path below.
                if (value === expanded) {
                    val anchors = sheetState.draggableState.anchors()
                    val partiallyExpanded = ScreenEventHandler.PartiallyExpanded
                    if (anchors.anchorMap.containsKey(partiallyExpanded)) {
                        scope.launch(block = SheetCollectAction(payload as AnimatedValue))
                        scope.launch(block = SheetCollectAction2(sheetState))
                        return Unit
                    }
                }
                // SheetHandler runs the owner function when this job completes, cancellation
                // included; the two-launch path above attaches no such handler.
                scope.launch(block = SheetCollectAction3(sheetState)).invokeOnCompletion(SheetHandler(owner as () -> Any?, 2))
                return Unit
            }
            // Cases 2 and 3 differ only in the receiver and request type, and both pass owner as
            // the MeasureConstraints.
            2 -> {
                (target as SheetController).update(callback as () -> Any?, payload as SheetOptions, owner as MeasureConstraints)
                return Unit
            }
            3 -> {
                (target as Measurer).update(callback as () -> Any?, payload as MeasureRequest, owner as MeasureConstraints)
                return Unit
            }
            else -> {
                val rangeState = callback as RangeState
                val currentStart = rangeState.start
                val newStart = target as Number
                val equals = newStart == currentStart
                val newEnd = payload as Number
                // Bounds are compared with equals, so Int 1 and Float 1.0 count as different.
                // Example: a state at start 0 and end 1 asked again for 0 and 1 does nothing.
                // Asked for 0 and 2, it stores both bounds, builds a new RangeJob from the config
                // and spec, sets the holder running, clears isFinished and sets isRestartPending.
                if (!equals || !newEnd.equals(rangeState.end)) {
                    rangeState.start = newStart
                    rangeState.end = newEnd
                    val config = owner as RangeConfig
                    rangeState.job = RangeJob(config, rangeState.spec, newStart, newEnd, null)
                    val stateHolder = rangeState.stateHolder
                    val running = true
                    stateHolder.state.setValue(running)
                    rangeState.isFinished = false
                    rangeState.isRestartPending = true
                }
                return Unit
            }
        }
    }
}
