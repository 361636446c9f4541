/*
 * Builds the downloads-folder screen. FolderScreen asks the view model to load the named folder,
 * follows its UI state and lists each file with DownloadsListContent. That row opens a
 * DownloadsMenu sheet whose IconTextButton rows offer share, delete, move to private and download
 * location. Row callbacks become view-model events that carry the tapped DownloadsModel, and a
 * card tap sends the file's index in the folder to the player. Delete and move to private are
 * stored as row state and carried out by effects, after the same click has closed the sheet.
 */
package utils

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.network2.ErrorResult as Failure
import app.network2.Idle
import app.network2.LoadingResult as Loading
import app.network2.SuccessResult as Success
import app.navigation.NavigationAction
import app.ui2.AppUtils.getStringResource
import com.downloader.videos.ninja.R
import com.example.framework.core.models.DownloadsModel
import components.EmptyScreen
import components.ErrorScreen
import components.HorizontalSpace
import components.ScreenTopBar
import components.VerticalSpace
import downloadsfolder.DownloadsFolderEvent
import downloadsfolder.DownloadsFolderViewModel
import lifecycle.ObserveLifecycle
import org.koin.androidx.compose.koinViewModel

/**
 * The downloads-folder screen: its list of files, their rows and the menu of a file (moved here from
 * AppUtils.kt, whose other members are library code).
 */
object FolderScreens {
    /**
     * If the caller passes no view model, the default comes from Koin for this composition.
     */
    @JvmStatic
    @Composable
    fun FolderScreen(
        folderName: String,
        onNavigateBack: NavigationAction,
        onNavigateToPlayer: (Any?, Any?) -> Any?,
        onNavigateToVaultScreen: () -> Unit,
        downloadsFolderViewModel: DownloadsFolderViewModel = koinViewModel(),
    ) {
        // The context is needed by the share event and by the vault-request handling below.
        val context = LocalContext.current

        // Keyed on Unit, this effect runs once when the screen enters composition, not on each
        // recomposition, so the folder is requested once per visit.
        LaunchedEffect(Unit) {
            downloadsFolderViewModel.onEvent(DownloadsFolderEvent.OnLoadFolderVideos(folderName))
        }
        // Lifecycle events of the host are passed to the view model as they arrive.
        ObserveLifecycle(null) { _, event ->
            downloadsFolderViewModel.onLifecycleEvent(event)
        }
        // Runs in its own effect, apart from the load above, and gives the view model the context
        // and the callback that leads to the vault screen.
        LaunchedEffect(Unit) {
            downloadsFolderViewModel.handleVaultRequests(context, onNavigateToVaultScreen)
        }
        // Collected as Compose state, so each new uiState value recomposes the screen.
        val state = downloadsFolderViewModel.uiState.collectAsState()

        Column(modifier = Modifier.fillMaxSize()) {
            ScreenTopBar(folderName, onBackClick = { onNavigateBack.invoke() })
            VerticalSpace(5)
            // Idle and Loading draw nothing under the top bar, and a failure shows the error
            // screen with an empty message.
            when (state.value.folderVideos) {
                is Idle -> {}
                is Loading -> {}
                is Failure -> {
                    ErrorScreen("")
                }
                is Success -> {
                    // The success data is untyped at this point and is cast to a list of
                    // downloads. A null or empty list falls through to EmptyScreen.
                    @Suppress("UNCHECKED_CAST")
                    val folderVideos = state.value.folderVideos.data as List<DownloadsModel>?
                    if (!folderVideos.isNullOrEmpty()) {
                        // Rows are spaced 6 dp apart, and the list takes the rest of the screen
                        // below the top bar.
                        LazyColumn(
                            modifier = Modifier.fillMaxSize(),
                            verticalArrangement = Arrangement.spacedBy(6.dp)
                        ) {
                            // itemsIndexed provides the position used for playback, so tapping the
                            // third file sends index 2 together with the folder name.
                            itemsIndexed(folderVideos) { index, download ->
                                DownloadsListContent(
                                    downloadsModel = download,
                                    // The player opens this folder's list at the tapped file.
                                onVideoPlay = { onNavigateToPlayer.invoke(index, folderName) },
                                    onShare = {
                                        downloadsFolderViewModel.onEvent(DownloadsFolderEvent.OnShareDownload(context, it))
                                    },
                                    onDelete = {
                                        downloadsFolderViewModel.onEvent(DownloadsFolderEvent.OnDeleteDownload(it))
                                    },
                                    onMovePrivate = {
                                        downloadsFolderViewModel.onEvent(DownloadsFolderEvent.OnMoveToPrivateDownload(it))
                                    }
                                )
                            }
                        }
                    } else {
                        // Shown when the folder loaded successfully but holds no files.
                        EmptyScreen()
                    }
                }
            }
        }
    }

    /**
     * Each row only calls its own callback, and closing the sheet is up to the caller. onDismiss
     * runs when the user swipes the sheet away or taps outside it.
     */
    @JvmStatic
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun DownloadsMenu(
        downloadsModel: DownloadsModel,
        modifier: Modifier = Modifier,
        onDismiss: () -> Unit,
        onShareClick: () -> Unit,
        onDeleteClick: () -> Unit,
        onMoveToPrivateClick: () -> Unit,
        onShowDownloadLocationClick: () -> Unit
    ) {
        // skipPartiallyExpanded makes the sheet open straight to full height instead of stopping
        // halfway.
        ModalBottomSheet(
            onDismissRequest = { onDismiss() },
            modifier = modifier,
            sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
            shape = RectangleShape,
            containerColor = colorResource(2131100523),
            contentColor = colorResource(2131100523)
        ) {
            // The file's title heads the sheet, over a divider.
            com.bumptech.glide.AppTexts.BodyText(downloadsModel.title, Modifier.fillMaxWidth().padding(start = 12.dp, top = 8.dp, bottom = 8.dp))
            // Separates the file's title from the action rows below it.
            androidx.compose.material3.HorizontalDivider(Modifier.padding(bottom = 8.dp))
            // "Share" menu item.
            IconTextButton(
                iconResId = R.drawable.ic_share,
                text = getStringResource(R.string.Share),
                onClick = onShareClick
            )

            // "Delete" and "Move to private" menu items.
            IconTextButton(
                iconResId = R.drawable.ic_delete,
                text = getStringResource(R.string.delete),
                onClick = onDeleteClick
            )
            IconTextButton(
                iconResId = R.drawable.ic_lock,
                text = getStringResource(R.string.move_to_private),
                onClick = onMoveToPrivateClick
            )

            // "Download Location" menu item.
            IconTextButton(
                iconResId = R.drawable.ic_location,
                text = getStringResource(R.string.download_location),
                onClick = onShowDownloadLocationClick
            )
        }
    }

    /**
     * Draws one file as a card and owns that row's menu and pending actions. The three targets are
     * null while idle.
     */
    @JvmStatic
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun DownloadsListContent(
        modifier: Modifier = Modifier,
        downloadsModel: DownloadsModel,
        onVideoPlay: () -> Unit,
        onShare: (DownloadsModel) -> Unit,
        onDelete: (DownloadsModel) -> Unit,
        onMovePrivate: (DownloadsModel) -> Unit
    ) {
        // remember keeps these targets across recompositions of the row. They reset when the row
        // leaves composition, for example when it scrolls out of the LazyColumn.
        val menuTarget = remember { mutableStateOf<DownloadsModel?>(null) }
        val deleteTarget = remember { mutableStateOf<DownloadsModel?>(null) }
        val privateTarget = remember { mutableStateOf<DownloadsModel?>(null) }

        // Tapping the card outside the menu button plays the file.
        Card(
            onClick = onVideoPlay,
            shape = RoundedCornerShape(8),
            colors = CardDefaults.cardColors(containerColor = colorResource(2131100523))
        ) {
            Row(
                modifier = modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The duration, then the title over the size (as the compiled DownloadCardContent draws them).
                com.bumptech.glide.AppTexts.BodyText(downloadsModel.formattedDuration, Modifier.padding(horizontal = 8.dp), 12)
                // weight(1f) gives the title column all the width left between the duration and
                // the menu button, which pushes the button to the end.
                Column(Modifier.weight(1f)) {
                    Text(text = downloadsModel.title)
                    com.bumptech.glide.AppTexts.BodyText(downloadsModel.formattedSize, textSp = 13, colorRes = 2131100502)
                }
                // Setting the target shows the sheet below for this file, and clearing it hides
                // the sheet.
                IconButton(onClick = { menuTarget.value = downloadsModel }) {
                    Icon(Icons.Filled.MoreVert, contentDescription = null)
                }
            }

            // Dropdown menu for additional actions.
            menuTarget.value?.let { target ->
                DownloadsMenu(
                    downloadsModel = target,
                    onDismiss = { menuTarget.value = null },
                    onShareClick = { onShare(target) },
                    onDeleteClick = { deleteTarget.value = target; menuTarget.value = null },
                    onMoveToPrivateClick = { privateTarget.value = target; menuTarget.value = null },
                    onShowDownloadLocationClick = { menuTarget.value = null }
                )
            }
            // The effect is keyed on the target, so it runs once per chosen file. It calls
            // onDelete and then clears the target, which removes the effect from composition.
            // Choosing delete again later sets a target anew, and the effect runs again.
            deleteTarget.value?.let { target ->
                LaunchedEffect(target) {
                    onDelete(target)
                    deleteTarget.value = null
                }
            }
            // Works the same way as the delete target, but hands the file to onMovePrivate.
            privateTarget.value?.let { target ->
                LaunchedEffect(target) {
                    onMovePrivate(target)
                    privateTarget.value = null
                }
            }
        }
    }

    /**
     * One sheet row: an icon and a label that together form a single click target.
     */
    @JvmStatic
    @Composable
    fun IconTextButton(
        modifier: Modifier = Modifier,
        iconResId: Int,
        text: String,
        onClick: () -> Unit
    ) {
        // clickable comes before padding in the chain, so the padded area also takes taps and the
        // ripple covers the full-width row.
        Row(
            modifier = modifier
                .fillMaxWidth()
                .clickable { onClick() }
                .padding(horizontal = 18.dp, vertical = 14.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // Each icon is drawn at 21 dp, and the tint replaces the drawable's own colours with
            // one colour resource.
            Icon(
                painter = painterResource(iconResId),
                contentDescription = null,
                modifier = Modifier.size(21.dp),
                tint = colorResource(2131099699)
            )

            HorizontalSpace(13)
            // The label is set at 13 sp next to the icon.
            com.bumptech.glide.AppTexts.BodyText(text, textSp = 13)
        }
    }
}
