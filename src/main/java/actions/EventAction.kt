package actions

import com.cynero.presentation.screens.web_view_screen.BottomSheetEvents

/** A sheet button's click; kind 6 is the quality sheet's Cancel, which closes the sheet. */
class EventAction(val kind: Int, val onEvents: (BottomSheetEvents) -> Unit) : () -> Unit {
    /**
     * kind is never read, so every instance sends Close.
     */
    override fun invoke() = onEvents(BottomSheetEvents.Close)
}
