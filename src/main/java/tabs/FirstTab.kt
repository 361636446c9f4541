package tabs

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/**
 * Smallest version, so that NavGraphScreens (case 2, a pager page that nothing builds; the main screen's
 * pages are main.MainPageContent) compiles.
 */
fun FirstTab(onClick: () -> Unit, modifier: Modifier?, composer: Composer, changed: Int): Unit =
    throw IllegalStateException("FirstTab is not in the build yet")
