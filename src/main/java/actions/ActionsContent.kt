package actions

import androidx.compose.runtime.Composer
import app.settings.SettingsScreen
import app.settings.SettingsViewModel
import app.ui.util.invokeComposable

/**
 * The settings screen as its destination (NavGraphScreens case 1) calls it: back, how to download, the
 * privacy policy, the language picker and feedback; a null view model takes the screen's own.
 */
fun ActionsContent(
    onBack: () -> Unit,
    onHowTo: () -> Unit,
    onPrivacyPolicy: () -> Unit,
    onLanguage: () -> Unit,
    onFeedback: () -> Unit,
    viewModel: SettingsViewModel?,
    composer: Composer,
    changed: Int,
) = composer.invokeComposable {
    // Leaving the argument out lets SettingsScreen supply its own default view model, which an
    // explicit null could not do.
    if (viewModel == null) {
        SettingsScreen(onBack, onHowTo, onPrivacyPolicy, onLanguage, onFeedback)
    } else {
        SettingsScreen(onBack, onHowTo, onPrivacyPolicy, onLanguage, onFeedback, viewModel)
    }
}
