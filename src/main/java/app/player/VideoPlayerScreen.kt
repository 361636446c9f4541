/*
 * Plays a downloads folder's videos full screen on black, starting at a given file, with a back
 * arrow over the player. It asks the folder view model to load the folder by event, then reads the
 * loaded list from that model's state. The player is composed only once the list is non-empty, and
 * the arrow is composed after it, so it draws on top.
 */
package app.player

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import app.ui2.AppUtils
import com.cynero.presentation.screens.player_screen.PlayerScreenState
import com.example.framework.core.models.DownloadsModel
import downloadsfolder.DownloadsFolderEvent
import downloadsfolder.DownloadsFolderViewModel
import org.koin.androidx.compose.koinViewModel

/**
 * The player destination: the folder's files, listed again, played from the one at [index]; the back
 * arrow runs [onBack].
 */
@Composable
fun VideoPlayerScreen(folderName: String, index: Int, onBack: () -> Unit, viewModel: DownloadsFolderViewModel = koinViewModel()) {
    // Keyed on folderName, so the load event is sent on entry and again only when the folder
    // changes, not on every recomposition.
    LaunchedEffect(folderName) { viewModel.onEvent(DownloadsFolderEvent.OnLoadFolderVideos(folderName)) }
    // Each new ui state recomposes this screen, which is how the player appears once loading ends.
    val state = viewModel.uiState.collectAsState()
    // folderVideos.data is read as a nullable list; while it is null there is no list, so nothing
    // plays.
    @Suppress("UNCHECKED_CAST")
    val files = state.value.folderVideos.data as List<DownloadsModel>?
    Box(Modifier.fillMaxSize().background(Color.Black)) {
        // The player takes its list once, so it starts when the folder's files are there.
        if (!files.isNullOrEmpty()) {
            VideoPlayerContent(state = PlayerScreenState(index, files)) {}
        }
        // Padding comes before size and clickable, so only the sized icon takes the tap, not the
        // padding around it.
        Icon(
            painterResource(2131231043),
            contentDescription = "Back Arrow",
            modifier = Modifier.padding(AppUtils.getSdpDimension(12)).size(AppUtils.getSdpDimension(22)).clickable { onBack() },
            tint = Color.White,
        )
    }
}
