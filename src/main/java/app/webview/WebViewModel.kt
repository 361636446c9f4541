package app.webview

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.actions.WebViewAction
import app.actions.WebViewActionListener
import app.loading.LoadState
import app.media.UrlSupportChecker
import app.sheet.SheetNoOp
import app.sheet.SheetToggleOff
import app.sheet.SheetToggleOn
import app.urls.UrlFilter
import app.video.VideoRepository
import com.cynero.domain.managers.web_view_process.ActionsForUiFromWebView.UrlUpdated
import com.cynero.presentation.screens.web_view_screen.BottomSheetEvents
import com.cynero.presentation.screens.web_view_screen.WebScreenEvents
import com.cynero.presentation.screens.web_view_screen.WebScreenEvents.HideShowBottomSheet
import com.cynero.presentation.screens.web_view_screen.WebViewScreenState
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import repository.HistoryRepository
import store.ProgressStore
import kotlinx.coroutines.Dispatchers
import tabs.usecase.ManageTabEventsUseCase
import tabs.usecase.OpenTabUseCase
import tabs.usecase.PagesRepository
import tabs.usecase.RestoreRepo
import usecase.ContentSource
import usecase.UrlChecker
import v4.PreferencesRepository
import webview.media.WebViewProcessor
import y0.AppState

/**
 * The in-app browser's view model: the screen's state (address typed, page shown, load and download
 * progress, the WebView, the found-videos and tabs sheets), the page processing's actions, and the
 * sheet's download through the download use case. Opening the browser on a page opens a tab; each page
 * shown is saved as a visit and as the current tab's page.
 */
class WebViewModel(
    val webViewManager: WebViewProcessor,
    val foundVideos: VideoRepository,
    val urlChecker: UrlChecker,
    val downloadUseCase: ContentSource,
    val preferences: PreferencesRepository,
    val historyRepository: HistoryRepository,
    val tabSheetManager: ManageTabEventsUseCase,
    val updateTabUseCase: RestoreRepo,
    val pagesRepository: PagesRepository,
    val progressStore: ProgressStore,
    val openTabUseCase: OpenTabUseCase,
) : ViewModel(), WebViewActionListener {
    val _state = MutableStateFlow(WebViewScreenState())
    val state = _state.asStateFlow()
    /**
     * Unlike state, this exposes the mutable flow itself, so code holding the model can write to
     * it.
     */
    val uiState get() = _state

    /** The videos found on the page shown, for the sheet. */
    val foundVideosState get() = foundVideos.foundVideosRepository.videosState

    /** Loaded: the WebView is ready (SetUrlOnce loads the page then). */
    val loadChannel = Channel<LoadState>()
    /**
     * A rendezvous channel: send suspends until a collector takes the value, and each LoadState
     * reaches one collector only.
     */
    val loadEvents = loadChannel.receiveAsFlow()
    var isUrlSet = false

    init {
        // Both registrations are undone in onCleared.
        webViewManager.actionListener = this
        AppState.downloadRequest = webViewManager
        // Both observers run in viewModelScope, so they stop when the model is cleared.
        viewModelScope.launch { VideoProgressObserver(this@WebViewModel)() }
        viewModelScope.launch { ObservePagesSync(this@WebViewModel)() }
    }

    fun onEvent(event: WebScreenEvents) {
        when (event) {
            is WebScreenEvents.SetTextFieldUrl -> _state.update { it.copy(textFieldUrl = event.url) }
            is WebScreenEvents.SetUrl -> {
                // Both the address text and the page URL change. A failure while opening the tab
                // is swallowed by runCatching.
                _state.update { it.copy(currentUrl = event.url, textFieldUrl = event.url) }
                // The browser opened on a page: a new tab, made the current one.
                viewModelScope.launch(Dispatchers.IO) { runCatching { openTabUseCase.openTab(event.url, "") } }
            }
            is WebScreenEvents.LoadUrl -> {
                // Only the text field follows here; currentUrl changes when the processor reports
                // UrlUpdated.
                _state.update { it.copy(textFieldUrl = event.url) }
                // With no WebView yet the load is dropped, though the text field already shows the
                // URL.
                state.value.webView?.loadUrl(event.url)
            }
            is HideShowBottomSheet -> _state.update { it.copy(showBottomSheet = event.show) }
            is WebScreenEvents.OnBottomSheetEvents -> when (val sheetEvent = event.event) {
                is BottomSheetEvents.OnDownload -> viewModelScope.launch {
                    // If the handler throws, the sheet is not closed.
                    DownloadVideoHandler(this@WebViewModel, sheetEvent)()
                    _state.update { it.copy(showBottomSheet = false) }
                }
                is BottomSheetEvents.SelectQuality ->
                    foundVideos.foundVideosRepository.updateQuality(sheetEvent.videoId, sheetEvent.quality)
                BottomSheetEvents.Close -> _state.update { it.copy(showBottomSheet = false) }
            }
        }
    }

    fun onEvent(action: TabSheetAction) {
        when (action) {
            // Show flips the flag, so sending it twice closes the sheet again.
            TabSheetAction.Show -> _state.update { it.copy(showTabsBottomSheet = !it.showTabsBottomSheet) }
        }
    }

    /** A page visit: saved in the history. */
    suspend fun updateUrlUseCase(url: String, title: String) = historyRepository.addHistory(url, title)

    // The page processing's actions (moved here from m6/b_2.kt, role E, whose other roles are
    // library code).
    override fun onWebViewAction(action: WebViewAction) {
        val model = this
        if (action is UrlUpdated) {
            // Has no effect on state, but throws ClassCastException when the checker is not a
            // UrlSupportChecker.
            model.urlChecker as UrlSupportChecker
            // The contains checks are case-sensitive and match anywhere in the URL, path and query
            // included.
            val url = action.url
            // The download icon is hidden for blocked URLs and for URLs that contain any of the
            // three host names.
            val canShowDownloadIcon = !UrlFilter.isBlocked(url) &&
                !url.contains("instagram.com", false) &&
                !url.contains("x.com", false) &&
                !url.contains("twitter.com", false)
            val repository = model.foundVideos.foundVideosRepository
            // Found videos are cleared on every URL update, before the new state is published.
            repository.resetState("Because Url Update")
            Log.d(
                "WebViewScreenViewModel",
                "onAction UrlUpdated:${action.url} ," +
                        "canShowDownloadIcon=$canShowDownloadIcon," +
                        "isApiLink=${action.isApiLink}",
            )
            val stateFlow = model.uiState
            // Retry loop: compareAndSet against prevState, re-read and repeated until it succeeds,
            // so a concurrent state change is never overwritten with stale fields.
            while (true) {
                val prevState = stateFlow.value as WebViewScreenState
                if (stateFlow.compareAndSet(
                        prevState,
                        prevState.copy(
                            currentUrl = action.url,
                            showDownloadIcon = canShowDownloadIcon,
                            iconEnabled = action.isApiLink,
                        ),
                    )
                ) {
                    break
                }
            }
            // Launched only after the state already carries the new URL.
            model.viewModelScope.launch { UrlUpdateHandler(model, action)() }
        } else if (action == SheetToggleOn) {
            // Routed through onEvent so the sheet flag is changed in one place.
            model.onEvent(HideShowBottomSheet(true))
        } else if (action == SheetToggleOff) {
            model.onEvent(HideShowBottomSheet(false))
        } else if (action != SheetNoOp) {
            // Any action other than the handled ones and SheetNoOp throws.
            throw IllegalStateException("Unknown browser action $action")
        }
    }

    /**
     * Detaches the listener so the processor no longer calls into a cleared model.
     */
    override fun onCleared() {
        webViewManager.actionListener = null
        // Cleared only if the slot still holds this processor, so a newer browser model's
        // registration survives.
        if (AppState.downloadRequest === webViewManager) AppState.downloadRequest = null
    }
}
