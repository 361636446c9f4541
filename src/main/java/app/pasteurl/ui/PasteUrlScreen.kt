/*
 * Draws the paste-URL screen and ties its own view model to the main-screen view model, which
 * checks links and runs downloads. The link field lives in PasteUrlViewModel. Its submit goes
 * through an onSubmit installed after composition into MainScreenViewModel.validateUrl. The main
 * model's sheet flag, found videos and events come back here as toasts and the quality sheet. The
 * notification permission state and a pending id are shared between the sheet and an effect that
 * hands them to DownloadRequestCoroutine.
 */
package app.pasteurl.ui

import android.Manifest
import android.os.Build
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import app.browser2.DownloadRequestCoroutine
import app.browser2.VideoBottomSheetContent
import app.mainscreen.MainScreenViewModel
import app.pasteurl.PasteUrlViewModel
import app.ui.actions.SocialAndPasteCardContent
import app.ui.util.invokeComposable
import app.ui2.AppUtils
import com.bumptech.glide.AppTexts
import com.cynero.presentation.screens.paste_url_screen.event.`PasteUrlOneTimeEvents$Toast`
import com.cynero.presentation.screens.paste_url_screen.event.`PasteUrlScreenEvents$HideShowBottomSheet`
import com.cynero.presentation.screens.paste_url_screen.event.`PasteUrlScreenEvents$OnUrlChange`
import com.cynero.presentation.screens.paste_url_screen.event.`PasteUrlScreenEvents$SetSocialMediaItem`
import com.downloader.videos.ninja.R
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import components.Composables
import events.ScreenEvent
import org.koin.androidx.compose.koinViewModel

/** The paste-URL screen as the route builder calls it (compiled form); a null view model takes the screen's own. */
fun PasteUrlScreen(
    socialItemId: Int,
    clipboardUrl: String?,
    onSubmit: (String) -> Unit,
    onBack: () -> Unit,
    viewModel: PasteUrlViewModel?,
    composer: Composer,
    changed: Int,
) = composer.invokeComposable {
    // Kept as two calls so that a null view model falls back to PasteUrlContent's koinViewModel
    // default.
    if (viewModel == null) PasteUrlContent(socialItemId, clipboardUrl, onSubmit, onBack) else PasteUrlContent(socialItemId, clipboardUrl, onSubmit, onBack, viewModel)
}

/**
 * The paste-URL screen: the social site it was opened for (a click opens the site in the browser
 * through [onSubmit]), the link field (clipboard text that is a link prefills it; Done submits) and Download.
 * Download checks the link with the main-screen view model: a supported link's video shows in the
 * quality sheet, whose Download asks for the notification permission and starts the download.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun PasteUrlContent(
    socialItemId: Int,
    clipboardUrl: String?,
    onSubmit: (String) -> Unit,
    onBack: () -> Unit,
    viewModel: PasteUrlViewModel = koinViewModel(),
    mainViewModel: MainScreenViewModel = koinViewModel(),
) {
    val context = LocalContext.current
    val state = viewModel.state.collectAsState()
    val mainState = mainViewModel.uiState.collectAsState()
    val videos = mainViewModel.progressFlow.collectAsState()
    // Reassigned after every successful composition, so the callback always closes over the
    // current mainViewModel. Before the first commit, onSubmit is the view model's no-op default.
    // Only an unsupported link is handled here, with a toast.
    SideEffect {
        viewModel.onSubmit = { url ->
            mainViewModel.validateUrl(url) { supported -> if (!supported) viewModel.toast(R.string.link_not_supported) }
        }
    }
    // Reruns when either key changes. The clipboard link fills the field only while it is empty,
    // so if the field holds "b" and the clipboard holds "a", "b" stays.
    LaunchedEffect(socialItemId, clipboardUrl) {
        viewModel.onEvent(`PasteUrlScreenEvents$SetSocialMediaItem`(socialItemId))
        if (clipboardUrl != null && viewModel.state.value.url.isEmpty()) viewModel.onEvent(`PasteUrlScreenEvents$OnUrlChange`(clipboardUrl))
    }
    // Shows each toast sent through the view model's channel for as long as this view model is on
    // screen.
    LaunchedEffect(viewModel) {
        viewModel.oneTimeEvents.collect { event ->
            if (event is `PasteUrlOneTimeEvents$Toast`) Toast.makeText(context, context.getString(event.msg), Toast.LENGTH_SHORT).show()
        }
    }
    // The main model's Observe event becomes a "no video found" toast through this screen's own
    // channel.
    LaunchedEffect(mainViewModel) {
        mainViewModel.eventFlow.collect { if (it == ScreenEvent.Observe) viewModel.toast(R.string.no_video_found) }
    }
    // Keyed on the flag, so this screen's copy of showBottomSheet follows each flip of the main
    // model's flag.
    LaunchedEffect(mainState.value.showBottomSheet) {
        viewModel.onEvent(`PasteUrlScreenEvents$HideShowBottomSheet`(mainState.value.showBottomSheet))
    }
    // System back and the arrow both go to onBack.
    BackHandler(onBack = onBack)

    // Below API 33 the list is empty, so allPermissionsGranted is true and no prompt is needed.
    val permissions = rememberMultiplePermissionsState(
        if (Build.VERSION.SDK_INT >= 33) listOf(Manifest.permission.POST_NOTIFICATIONS) else emptyList()
    )
    // Kept across recompositions. The sheet and the effect below read and write the same state.
    val pendingId = remember { mutableStateOf<String?>(null) }
    // Relaunched whenever the grant state or pendingId changes. DownloadRequestCoroutine runs in
    // the effect's scope, so a relaunch cancels the run before it.
    LaunchedEffect(permissions.allPermissionsGranted, pendingId.value) {
        DownloadRequestCoroutine(permissions, mainViewModel::handleBottomSheetEvent, pendingId)(this)
    }

    // One rounded shape is shared by the link card and the Download button.
    val shape = RoundedCornerShape(AppUtils.getSdpDimension(12))
    Box(Modifier.fillMaxSize().background(colorResource(2131099687))) {
        Column(
            Modifier.fillMaxSize().padding(AppUtils.getSdpDimension(12)),
            verticalArrangement = Arrangement.spacedBy(AppUtils.getSdpDimension(12)),
        ) {
            Icon(
                Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.back),
                Modifier.clickable(onClick = onBack).padding(AppUtils.getSdpDimension(6)), tint = colorResource(2131099694),
            )
            // Shown only when socialItemId matched an item. Clicking it passes the site's own url
            // to the route's onSubmit, not the typed link.
            state.value.socialMediaItem?.let { item ->
                Composables.socialItem(item.icon, item.title, { onSubmit(item.url) }, currentComposer, 0)
            }
            Column(Modifier.fillMaxWidth().background(colorResource(2131100523), shape).padding(AppUtils.getSdpDimension(8))) {
                // Remembered per view model, so the card content is not rebuilt on each
                // recomposition. It reads the link through the State it was given.
                val card = remember(viewModel) { SocialAndPasteCardContent(viewModel, state) }
                (card as @Composable ColumnScope.() -> Unit)()
            }
            // Submits through the view model: a blank link gives the enter-URL toast, and any
            // other link goes to the onSubmit installed above.
            Box(
                Modifier.fillMaxWidth().background(colorResource(2131100246), shape).clickable { viewModel.submit() }
                    .padding(AppUtils.getSdpDimension(10)),
                contentAlignment = Alignment.Center,
            ) { AppTexts.BodyText(stringResource(R.string.download), colorRes = 2131100523) }
        }
        // Drawn over the column, at the bottom, only while this screen's copy of the flag is true.
        if (state.value.showBottomSheet) {
            Box(Modifier.align(Alignment.BottomCenter).fillMaxWidth()) {
                VideoBottomSheetContent(videos.value, mainViewModel::handleBottomSheetEvent, permissions, context, pendingId)
            }
        }
    }
}
