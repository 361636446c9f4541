/*
 * Draws the in-app browser in Compose and hands every page, address-bar, sheet and tab event to
 * the WebViewModel, which owns the page state. The UI reads that state, and the found-videos list,
 * through collectAsState. The WebView is made once by AndroidView; its client, progress callback
 * and JavaScript bridge send events back through the same handler. Two effects keep the view model
 * in step with the route's start address and with the WebView's arrival. A third effect ties the
 * notification permission to a pending download id shared with the videos sheet.
 */
package android.support.v4.media.session

import android.Manifest
import android.annotation.SuppressLint
import android.os.Build
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.List
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.viewinterop.AndroidView
import app.browser2.DownloadRequestCoroutine
import app.browser2.VideoBottomSheetContent
import app.browser2.WebViewEventClient
import app.media.JsBridgeRepository
import app.ui.util.invokeComposable
import app.ui2.AppUtils
import app.download.ui.TabsSheetContent
import app.webview.AwaitFlowStart
import app.webview.TabSelectAction
import app.webview.TabSheetAction
import kotlinx.coroutines.flow.update
import app.webview.SetUrlOnce
import app.webview.WebEventsHandler
import app.webview.WebViewModel
import com.bumptech.glide.AppComposables
import com.bumptech.glide.AppTexts
import com.cynero.domain.managers.web_view_process.WebViewEvents
import com.cynero.presentation.screens.web_view_screen.WebScreenEvents
import com.downloader.videos.ninja.R
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import search.SearchEngines
import java.net.URLEncoder

/** The in-app browser screen as the route builder calls it (compiled form); a null view model takes the screen's own. */
fun WebViewScreen(
    startUrl: String,
    onBack: () -> Unit,
    onHistory: () -> Unit,
    onProgress: () -> Unit,
    viewModel: WebViewModel?,
    composer: Composer,
    changed: Int,
) = composer.invokeComposable {
    // A null view model calls the overload whose view model defaults to koinViewModel().
    if (viewModel == null) WebViewContent(startUrl, onBack, onHistory, onProgress) else WebViewContent(startUrl, onBack, onHistory, onProgress, viewModel)
}

/**
 * The in-app browser: the address bar (a web address opens, other text is searched with the chosen
 * engine), Tabs, History and Downloads (with the running download's percent), the page's load progress, the page in a WebView whose events go
 * through the view model, the found-videos sheet with its download and the tabs sheet.
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun WebViewContent(
    startUrl: String,
    onBack: () -> Unit,
    onHistory: () -> Unit,
    onProgress: () -> Unit,
    viewModel: WebViewModel = koinViewModel(),
) {
    val context = LocalContext.current
    val state = viewModel.state.collectAsState()
    val videos = viewModel.foundVideosState.collectAsState()
    val searchEngines = koinInject<SearchEngines>()
    // Keyed on the view model, so the same handler is kept across recompositions and is rebuilt
    // only for a new view model.
    val onEvents = remember(viewModel) { WebEventsHandler(viewModel) }
    // Tab-sheet actions go straight to the view model; any other event goes through the general
    // handler.
    val onTabEvent: (Any?) -> Unit = remember(viewModel) { { event -> if (event is TabSheetAction) viewModel.onEvent(event) else onEvents(event!!) } }
    // Keyed on startUrl, so it runs again when the route hands in a different address.
    LaunchedEffect(startUrl) {
        // A page handed back to the browser (from History) replaces the page shown.
        if (viewModel.isUrlSet && viewModel.state.value.currentUrl != startUrl) {
            // The state takes the new address before LoadUrl is sent, so it already shows that
            // address when the event is handled.
            viewModel._state.update { it.copy(currentUrl = startUrl) }
            viewModel.onEvent(WebScreenEvents.LoadUrl(startUrl))
        }
        // The block loads the state's current address into the WebView; a blank address or a
        // missing WebView loads nothing.
        SetUrlOnce(viewModel, startUrl) {
            val page = viewModel.state.value
            if (page.currentUrl.isNotBlank()) page.webView?.loadUrl(page.currentUrl)
        }()
    }
    // Runs AwaitFlowStart only once a WebView exists, and again whenever the state holds a
    // different view object.
    LaunchedEffect(state.value.webView) { if (state.value.webView != null) AwaitFlowStart(viewModel)() }
    // The system back press leaves the screen just as the arrow icon does.
    BackHandler(onBack = onBack)

    // POST_NOTIFICATIONS is asked for only from API 33; below that the list is empty and there is
    // nothing to request.
    val permissions = rememberMultiplePermissionsState(
        if (Build.VERSION.SDK_INT >= 33) listOf(Manifest.permission.POST_NOTIFICATIONS) else emptyList()
    )
    // Shared by the videos sheet and DownloadRequestCoroutine; a change to it or to the grant
    // state restarts the effect below.
    val pendingId = remember { mutableStateOf<String?>(null) }
    LaunchedEffect(permissions.allPermissionsGranted, pendingId.value) {
        DownloadRequestCoroutine(permissions, { onEvents(it) }, pendingId)(this)
    }

    // Top to bottom: the address bar, the load-progress line, then the page area, which takes the
    // remaining height.
    Column(Modifier.fillMaxSize().background(colorResource(2131099687))) {
        Row(
            Modifier.fillMaxWidth().padding(AppUtils.getSdpDimension(6)),
            horizontalArrangement = Arrangement.spacedBy(AppUtils.getSdpDimension(4)),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            BarIcon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.back), onBack)
            // weight(1f) gives the address field all the width the icons leave.
            Box(Modifier.weight(1f).background(colorResource(2131100523), RoundedCornerShape(AppUtils.getSdpDimension(20)))) {
                // Each keystroke goes to the handler as the raw text, and the Search key loads the
                // text as turned into an address by pageAddress.
                AppComposables.ShowTextField(
                    value = state.value.textFieldUrl,
                    placeholder = stringResource(R.string.search_or_type_url),
                    textSize = 12,
                    keyboardType = KeyboardType.Uri,
                    imeAction = ImeAction.Search,
                    onValueChange = { onEvents(it) },
                    placeholderColor = 2131099793,
                    maxLines = 1,
                    singleLine = true,
                    onSearch = { viewModel.onEvent(WebScreenEvents.LoadUrl(pageAddress(state.value.textFieldUrl, searchEngines))) },
                )
            }
            // Opens the tabs sheet by sending TabSheetAction.Show straight to the view model.
            BarIcon(Icons.Filled.Menu, stringResource(R.string.tabs)) { viewModel.onEvent(TabSheetAction.Show) }
            BarIcon(Icons.Filled.List, stringResource(R.string.history), onHistory)
            BarIcon(Icons.Filled.KeyboardArrowDown, stringResource(R.string.downloads), onProgress)
            val downloadProgress = state.value.downloadProgress
            // Only a running download shows a percent: 42 shows "42%", while 0 and 100 hide the
            // label.
            if (downloadProgress in 1..99) AppTexts.BodyText("$downloadProgress%", textSp = 10, colorRes = 2131100246)
        }
        val progress = state.value.progress
        // The line shows only mid-load: a progress of 57 draws a bar at 0.57, while 0 and 100 draw
        // none.
        if (progress in 1..99) {
            LinearProgressIndicator(progress = { progress / 100f }, modifier = Modifier.fillMaxWidth(), color = colorResource(2131100246))
        }
        Box(Modifier.weight(1f).fillMaxWidth()) {
            // The factory runs once, when the view is first made; later recompositions reuse the
            // same WebView.
            AndroidView(
                factory = { viewContext ->
                    WebView(viewContext).apply {
                        settings.javaScriptEnabled = true
                        settings.domStorageEnabled = true
                        // Page events from the client go through the same handler as the UI
                        // events.
                        webViewClient = WebViewEventClient { onEvents(it) }
                        // Load progress reaches the view model as OnProgressChanged events with a
                        // value from 0 to 100.
                        webChromeClient = object : WebChromeClient() {
                            override fun onProgressChanged(view: WebView, newProgress: Int) =
                                onEvents(WebViewEvents.OnProgressChanged(newProgress))
                        }
                        // Page scripts reach the bridge through a window object named JsBridge.
                        addJavascriptInterface(JsBridgeRepository(), "JsBridge")
                        // The new view is handed to the view model, which keeps it in the state
                        // that the effects above read.
                        onEvents(WebViewEvents.UpdateWebView(this))
                    }
                },
                modifier = Modifier.fillMaxSize(),
            )
            // The floating button opens the found-videos sheet by sending
            // HideShowBottomSheet(true).
            if (state.value.showDownloadIcon) {
                Box(
                    Modifier.align(Alignment.BottomEnd).padding(AppUtils.getSdpDimension(16))
                        .background(colorResource(2131100246), RoundedCornerShape(AppUtils.getSdpDimension(24)))
                        .clickable { viewModel.onEvent(WebScreenEvents.HideShowBottomSheet(true)) }
                        .padding(AppUtils.getSdpDimension(12)),
                ) {
                    Icon(Icons.Filled.Info, stringResource(R.string.download_videos), tint = colorResource(2131100523))
                }
            }
            // Both sheets are drawn over the page, inside the page area's Box, pinned to its
            // bottom edge.
            if (state.value.showBottomSheet) {
                Box(Modifier.align(Alignment.BottomCenter).fillMaxWidth()) {
                    VideoBottomSheetContent(videos.value, { onEvents(it) }, permissions, context, pendingId)
                }
            }
            if (state.value.showTabsBottomSheet) {
                // The tabs sheet takes 60% of the page area's height.
                Column(Modifier.align(Alignment.BottomCenter).fillMaxWidth().fillMaxHeight(0.6f)) {
                    // Rebuilt only when the tab list or the tab handler changes; the result is
                    // cast to a ColumnScope composable and run inside this Column.
                    val sheet = remember(state.value.tabs, onTabEvent) { TabsSheetContent(onTabEvent, state.value.tabs, TabSelectAction(viewModel, state)) }
                    (sheet as @Composable ColumnScope.() -> Unit)()
                }
            }
        }
    }
}

/**
 * One clickable bar icon; the padding comes after clickable, so the 6-sdp margin is part of the
 * touch area.
 */
@Composable
private fun BarIcon(icon: ImageVector, description: String, onClick: () -> Unit) {
    Icon(icon, description, Modifier.clickable(onClick = onClick).padding(AppUtils.getSdpDimension(6)), tint = colorResource(2131099694))
}

/** The address bar's text as a page: a web address as it is (https:// added when it has no scheme), other text searched. */
private fun pageAddress(text: String, searchEngines: SearchEngines): String {
    val looksLikeUrl = text.startsWith("http") || text.contains("www.") || text.contains(".com") || text.contains(".pk")
    return when {
        looksLikeUrl && text.startsWith("http") -> text
        looksLikeUrl -> "https://$text"
        else -> searchEngines.selected().searchUrl + URLEncoder.encode(text, "UTF-8")
    }
}
