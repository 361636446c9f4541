package stateactions

import androidx.compose.runtime.MutableState

/** Changes a flag of the main screen: kind 5 toggles it (the menu), kind 6 clears it (the exit dialog's cancel). */
class StateAction(val state: MutableState<Boolean>, val kind: Int) : () -> Unit {
    override fun invoke() {
        // Any kind other than 5 clears the flag and never sets it.
        state.value = if (kind == 5) !state.value else false
    }
}
