package actions

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.ui.util.invokeComposable

// Smallest version for NavGraphScreens to compile (the Settings screen is issue 15's): an empty screen.
fun ActionsContent(
    onBack: () -> Unit, onHowTo: () -> Unit, onPrivacyPolicy: () -> Unit, onLanguage: () -> Unit, onFeedback: () -> Unit,
    viewModel: Any?, composer: Composer, changed: Int,
) = composer.invokeComposable { Box(Modifier.fillMaxSize()) }
