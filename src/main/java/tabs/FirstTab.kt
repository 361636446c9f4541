package tabs

import androidx.compose.runtime.Composer

// Smallest version for NavGraphScreens to compile (the main pager's pages are drawn by main.MainPageContent).
fun FirstTab(onClick: () -> Unit, viewModel: Any?, composer: Composer, changed: Int) = Unit
