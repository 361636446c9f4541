package tabcontent

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/**
 * Smallest version, so that NavGraphScreens (case 2, a pager page that nothing builds; the main screen's
 * pages are main.MainPageContent) compiles.
 */
fun SecondTab(modifier: Modifier?, onItem: (Any?) -> Unit, composer: Composer, changed: Int): Unit =
    throw IllegalStateException("SecondTab is not in the build yet")
