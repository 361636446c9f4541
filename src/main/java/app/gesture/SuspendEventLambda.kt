package app.gesture

import gestures.PointerGestures
import input.PointerScope

class SuspendEventLambda(
    val state: GestureState
) : suspend (PointerScope) -> Unit {

    override suspend fun invoke(scope: PointerScope) {
        // Each detected position is stored in the gesture state.
        val onPosition = EventLambda(0, state)
        PointerGestures.awaitGestures(scope, GestureLoop(onPosition, null))
    }
}
