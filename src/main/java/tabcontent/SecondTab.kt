package tabcontent

import androidx.compose.runtime.Composer

// Smallest version for NavGraphScreens to compile (the main pager's pages are drawn by main.MainPageContent).
fun SecondTab(viewModel: Any?, onItem: (Any?) -> Unit, composer: Composer, changed: Int) = Unit
