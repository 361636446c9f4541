package app.progress.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.callbacks.ScreenContentLambda
import app.ui.screens.IndexComposables
import app.ui2.AppUtils
import com.bumptech.glide.AppTexts
import com.downloader.videos.ninja.R
import com.example.domain.managers.progress_manager.InProgressVideoUi
import com.example.framework.core.models.DownloadsFolderModel
import components.EmptyScreen
import components.ScreenTopBar
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import store.ProgressStore

/**
 * An in-progress row: the row itself, and while its options icon has picked it, the delete dialog
 * (Cancel, or Delete: the download is removed). A tap on the row goes to [onClick].
 */
@Composable
fun ProgressItemRow(
    state: Modifier?,
    videoUi: InProgressVideoUi,
    onClick: (InProgressVideoUi) -> Unit,
    onPlayPause: (InProgressVideoUi) -> Unit,
    onDelete: (String) -> Unit,
) {
    // Set by the row's options icon; while non-null the delete dialog shows. It is kept per row.
    val selectedVideo = remember { mutableStateOf<InProgressVideoUi?>(null) }
    // A tap anywhere on the row goes to onClick with this row's video.
    Box((state ?: Modifier).fillMaxWidth().clickable { onClick(videoUi) }) {
        // Mode 0 is the in-progress row; the null arguments are web-view inputs that this mode
        // does not use.
        ProgressItemContent(0, null, videoUi, Modifier, onPlayPause, selectedVideo, null, null, null, null)
    }
    selectedVideo.value?.let { selected ->
        val dismiss = { selectedVideo.value = null }
        Dialog(onDismissRequest = dismiss) {
            @Suppress("UNCHECKED_CAST")
            val card = remember(selected) {
                // Delete closes the dialog first, then removes the download by its id; Cancel only
                // closes it.
                ScreenContentLambda(Modifier, dismiss, { dismiss(); onDelete(selected.id) }, 1) as @Composable () -> Unit
            }
            card()
        }
    }
}

/** A download folder's row: its first file's picture, its name and how many files it holds. */
@Composable
fun FolderRow(modifier: Modifier?, item: DownloadsFolderModel, onFolderClick: (DownloadsFolderModel) -> Unit) {
    Row(
        (modifier ?: Modifier).fillMaxWidth().clickable { onFolderClick(item) }.padding(7.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // ThumbnailImage draws only the frame, so the first file's path is not loaded.
        ThumbnailImage(
            item.firstFilePath,
            Modifier.size(AppUtils.getSdpDimension(55)).clip(RoundedCornerShape(10)).background(colorResource(2131099684)),
            null,
            ContentScale.Crop,
        )
        IndexComposables.HorizontalSpacer()
        Column(Modifier.weight(1f)) {
            AppTexts.BodyText(item.folderId, fontSize = 14, color = 2131099694)
            // The count is passed twice: once to pick the plural form and once as the number
            // shown, e.g. 1 file versus 3 files.
            AppTexts.SecondaryText(LocalContext.current.resources.getQuantityString(R.plurals.folder_files, item.files.size, item.files.size))
        }
    }
}

/**
 * A download's picture in the given frame. (The picture, a page's thumbnail address or a saved video,
 * is not fetched or decoded: the frame stands for it.)
 */
@Composable
fun ThumbnailImage(model: String?, modifier: Modifier, placeholder: Painter?, contentScale: ContentScale) {
    // Only the frame is drawn; model, placeholder and contentScale are not read.
    Box(modifier)
}

/** An icon in the given tint that runs [onClick] when tapped. */
@Composable
fun ClickableIcon(modifier: Modifier, icon: Int, tint: Color, onClick: () -> Unit) {
    Icon(painterResource(icon), contentDescription = null, modifier = modifier.clickable { onClick() }, tint = tint)
}

/** The downloads in progress, one row each (play/pause and delete act through [viewModel]). */
@Composable
fun InProgressList(viewModel: ProgressViewModel = koinViewModel(), store: ProgressStore = koinInject()) {
    // The rows come from the shared store; the view model only handles row actions.
    val videos = store.videosState.collectAsState().value
    if (videos.isEmpty()) {
        EmptyScreen()
    } else {
        LazyColumn(Modifier.fillMaxSize()) {
            // Keyed by download id, so a row keeps its state, such as an open dialog, when other
            // rows come or go. Ids must be unique.
            items(videos.size, key = { videos[it].id }) { index -> VideoListItem(0, videos, index, viewModel) }
        }
    }
}

/** The in-progress screen (opened from the browser): its top bar and the downloads in progress. */
@Composable
fun InProgressScreen(onBack: () -> Unit) {
    Column(Modifier.fillMaxSize().background(colorResource(2131099687))) {
        ScreenTopBar(stringResource(2131886467), onBack)
        InProgressList()
    }
}
