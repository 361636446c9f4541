package app.folder

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/**
 * Smallest version, so that FolderAndHowToRouteBuilder (type 0) compiles: the downloads-folder screen
 * comes with its issue (saved downloads).
 */
fun DownloadFolderVideosScreen(
    folderName: String, onBack: Function0<*>, onPlay: Function0<*>, onContext: () -> Unit, modifier: Modifier?,
    composer: Composer, changed: Int,
): Unit = throw IllegalStateException("The downloads-folder screen ($folderName) is not in the build yet")
