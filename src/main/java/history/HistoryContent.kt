package history

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/** Smallest version, so that NavGraphScreens (case 0) compiles: the history screen comes with its issue. */
fun HistoryContent(onBack: () -> Unit, onRoute: (Any?) -> Unit, modifier: Modifier?, composer: Composer, changed: Int): Unit =
    throw IllegalStateException("The history screen is not in the build yet")
