package vibration

import androidx.compose.runtime.staticCompositionLocalOf
import vibrator.VibratorHolder

/** The main screen's vibrator, for haptic feedback anywhere below the activity's content. */
object VibratorLocals {
    /**
     * Static local: reading it where no provider is set throws instead of giving a default.
     */
    val local = staticCompositionLocalOf<VibratorHolder> { error("No VibratorHolder provided") }
}
