package app.folder

import androidx.compose.runtime.Composer
import app.navigation.NavigationAction
import app.ui.util.invokeComposable
import downloadsfolder.DownloadsFolderViewModel
import utils.FolderScreens

/**
 * [FolderScreens.FolderScreen] as the route builder calls it (compiled form); a null view model is
 * the screen's own.
 */
fun DownloadFolderVideosScreen(
    folderName: String,
    onNavigateBack: NavigationAction,
    onNavigateToPlayer: (Any?, Any?) -> Any?,
    onNavigateToVaultScreen: () -> Unit,
    viewModel: DownloadsFolderViewModel?,
    composer: Composer,
    changed: Int,
) = composer.invokeComposable {
    // With no view model the overload without one is called, so the screen supplies its own
    // default instead of receiving null.
    if (viewModel == null) {
        FolderScreens.FolderScreen(folderName, onNavigateBack, onNavigateToPlayer, onNavigateToVaultScreen)
    } else {
        FolderScreens.FolderScreen(folderName, onNavigateBack, onNavigateToPlayer, onNavigateToVaultScreen, viewModel)
    }
}
