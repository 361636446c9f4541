/*
 * Runs drag detection on a pointer input scope and passes each drag to a SheetDragListener built
 * from the two held states.
 */
package app.webview

import V.Y_2
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import app.gestures.SheetDragListener

class BottomSheetResetJob(
    private val sheetState: Y_2,
    private val bottomSheetState: Y_2,
) {

    suspend operator fun invoke(scope: PointerInputScope) {
        scope.detectDragGestures(onDrag = SheetDragListener(sheetState, bottomSheetState))
    }
}
