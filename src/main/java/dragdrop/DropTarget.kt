/*
 * Routes drag-and-drop callbacks from a node to whichever descendant DropTarget lies under the
 * drag point, which it remembers in activeTarget. dragLocation chooses that target and sends
 * enter, exit and location calls as it changes. Start, enter and drop are simply passed on to the
 * active target, while dragExited and onReset also clear the field.
 */
package dragdrop

import android.view.DragEvent
import app.dispatch2.CallbackDispatcher
import app.ui.util.isPointInNodeBounds
import app.ui.util.packFloats
import modifier.ModifierNode
import node.CompositionLocalConsumerModifierNode
import node.DragAndDropTarget
import node.traverseDeepestChild

class DropTarget : ModifierNode(), DragAndDropTarget, CompositionLocalConsumerModifierNode {
    /** The current drop target the drag location is hovering. */
    var activeTarget: DropTarget? = null

    fun dragStarted(dispatcher: CallbackDispatcher): Boolean {
        // With no hovered target the drag is still accepted, so later events keep arriving.
        return activeTarget?.dragStarted(dispatcher) ?: true
    }

    fun dragEntered(dispatcher: CallbackDispatcher) {
        activeTarget?.dragEntered(dispatcher)
    }

    fun dragExited(dispatcher: CallbackDispatcher) {
        activeTarget?.dragExited(dispatcher)
        activeTarget = null
    }

    fun dragLocation(dispatcher: CallbackDispatcher) {
        // The current target is kept while the point is still inside its bounds. Otherwise
        // descendants are searched if this node is attached, and a detached node yields null.
        val newDropTarget = activeTarget?.takeIf {
            val dragEvent = dispatcher.target as DragEvent
            isPointInNodeBounds(it, packFloats(dragEvent.x, dragEvent.y))
        } ?: if (!node.isAttached) {
            null
        } else {
            // Look for a drop target under the drag position among the descendants.
            var found: DragAndDropTarget? = null
            traverseDeepestChild(this) { child ->
                val dragEvent = dispatcher.target as DragEvent
                // The first DropTarget found containing the point is recorded and its visit
                // returns false; all other children return true.
                if (child is DropTarget && isPointInNodeBounds(child, packFloats(dragEvent.x, dragEvent.y))) {
                    found = child
                    false
                } else {
                    true
                }
            }
            found as DropTarget?
        }

        val dragEntered = newDropTarget != null && activeTarget == null
        val dragExited = newDropTarget == null && activeTarget != null
        val dragChanged = newDropTarget != activeTarget

        if (dragEntered) {
            newDropTarget.dragEntered(dispatcher)
            newDropTarget.dragLocation(dispatcher)
        } else if (dragExited) {
            activeTarget?.dragExited(dispatcher)
        } else if (dragChanged) {
            newDropTarget?.let {
                it.dragEntered(dispatcher)
                it.dragLocation(dispatcher)
            }

            activeTarget?.let {
                it.dragExited(dispatcher)
            }
        } else {
            newDropTarget?.let {
                it.dragLocation(dispatcher)
            }
        }

        // Assigned only after the callbacks, so the branches above still see the previous target.
        activeTarget = newDropTarget
    }

    fun dragDropped(dispatcher: CallbackDispatcher) {
        activeTarget?.dragDropped(dispatcher)
    }

    override fun traverseKey(): Any = DropTargetTraverseKey

    override fun onReset() {
        activeTarget = null
    }
}
