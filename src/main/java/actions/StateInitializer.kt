package actions

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf

/**
 * The main screen's initial values, by kind: 15 the pager's page count (home, in progress, saved),
 * 16 the selected tab, 17 the menu flag and 18 the exit dialog flag.
 */
class StateInitializer(val kind: Int) : () -> Any {
    /**
     * Every kind other than 15 and 16, including 17 and 18, gets a fresh false state.
     */
    override fun invoke(): Any = when (kind) {
        15 -> 3
        16 -> mutableIntStateOf(0)
        else -> mutableStateOf(false)
    }
}
