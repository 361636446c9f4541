/*
 * Keeps all screen state in one MutableStateFlow and exposes it to the UI read-only as uiState.
 * The init block starts two long-lived collectors, one feeding the history list and one feeding
 * progress, which keep running until viewModelScope is cancelled. UI callbacks enter through
 * validateUrl and the two handle methods. These either update state directly or launch small
 * action objects, which receive this view model and read or write its state, repositories and
 * event channel. One-off events reach the UI through eventChannel.
 */
package app.mainscreen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cynero.presentation.screens.main_screen.MainScreenState
import com.cynero.presentation.screens.main_screen.events.HideShowBottomSheet
import com.cynero.presentation.screens.main_screen.events.MainScreenEvents
import com.cynero.presentation.screens.main_screen.events.SearchTextChange
import com.cynero.presentation.screens.web_view_screen.BottomSheetEvents
import events.ScreenEvent
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.VideoStore
import repository.HistoryRepository
import repository.VideoRepository
import usecase.ContentSource
import usecase.DownloadManager
import app.media.FoundVideosRepository
import usecase.ProgressSource
import usecase.QualityRepository
import usecase.UrlChecker

class MainScreenViewModel(
    val videoRepository: @JvmSuppressWildcards VideoRepository,
    val historyRepository: @JvmSuppressWildcards HistoryRepository,
    val downloadManager: @JvmSuppressWildcards DownloadManager,
    val urlChecker: @JvmSuppressWildcards UrlChecker,
    val contentSource: @JvmSuppressWildcards ContentSource,
    val qualityRepository: @JvmSuppressWildcards QualityRepository,
    val logger: @JvmSuppressWildcards VideoStore,
    progressRepository: @JvmSuppressWildcards FoundVideosRepository,
    val progressSource: @JvmSuppressWildcards ProgressSource,
) : ViewModel() {
    /**
     * Each action object changes this through update, which reapplies its copy lambda if another
     * update lands concurrently.
     */
    internal val state = MutableStateFlow(MainScreenState())
    internal val uiState = state.asStateFlow()
    /**
     * Eagerly starts collecting at once, even with no subscribers, and the flow holds an empty
     * list until the repository emits.
     */
    internal val progressFlow =
        progressRepository.videosState
            .stateIn(
                viewModelScope,
                SharingStarted.Eagerly,
                emptyList<@JvmSuppressWildcards app.models.FoundVideo>(),
            )

    /**
     * Initialisers run in textual order, so eventChannel below is not yet set here; the two
     * collectors launched here use only state and the repositories.
     */
    init {
        // load the history items
        viewModelScope.launch { CollectSourceAction(this@MainScreenViewModel)() }
        // get the current progress from the manager
        viewModelScope.launch { CollectProgressAction(this@MainScreenViewModel)() }
    }

    // channel
    internal val eventChannel = Channel<ScreenEvent>()
    /**
     * The channel is a rendezvous channel, so each send suspends until a collector of this flow
     * takes the event, and each event reaches only one collector.
     */
    internal val eventFlow = eventChannel.receiveAsFlow()

    /**
     * Reports whether the url is supported through onResult without waiting for the launched
     * download action.
     */
    fun validateUrl(
        url: String,
        onResult: (Boolean) -> Unit,
    ) {
        // The url is stored before the check so that PasteUrlDownloadAction, launched below, reads
        // it from uiState.
        state.update { state -> state.copy(url = url) }
        val isSupported = urlChecker.isSupportedUrl(url)
        if (isSupported) {
            // This must come before the launch, because PasteUrlDownloadAction acts only while
            // showBottomSheet is true.
            state.update { it.copy(showBottomSheet = true) }
            viewModelScope.launch { PasteUrlDownloadAction(this@MainScreenViewModel)() }
        }
        onResult(isSupported)
    }

    fun handleBottomSheetEvent(event: BottomSheetEvents) {
        when (event) {
            is BottomSheetEvents.OnDownload ->
                viewModelScope.launch { DownloadVideoAction(this@MainScreenViewModel, event)() }
            // Close flips showBottomSheet instead of setting it to false.
            BottomSheetEvents.Close -> state.update { state -> state.copy(showBottomSheet = !state.showBottomSheet) }
            is BottomSheetEvents.SelectQuality -> downloadManager.updateQuality(event.videoId, event.quality)
        }
    }

    /**
     * PasteUrlDownloadAction also calls this method to hide the sheet.
     */
    fun handleScreenEvent(event: MainScreenEvents) {
        when (event) {
            is SearchTextChange -> state.update { it.copy(url = event.text) }
            // ShowTabs flips the tabs sheet flag, and HideShowBottomSheet sets the main sheet flag
            // to the value it carries.
            MainScreenEvents.ShowTabs -> state.update { it.copy(showTabsBottomSheet = !it.showTabsBottomSheet) }
            is HideShowBottomSheet -> state.update { it.copy(showBottomSheet = event.show) }
        }
    }
}
