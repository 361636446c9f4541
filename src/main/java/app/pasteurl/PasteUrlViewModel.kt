package app.pasteurl

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ui.screens.IndexComposables
import com.cynero.presentation.screens.paste_url_screen.event.`PasteUrlOneTimeEvents$Toast`
import com.cynero.presentation.screens.paste_url_screen.event.`PasteUrlScreenEvents$HideShowBottomSheet`
import com.cynero.presentation.screens.paste_url_screen.event.`PasteUrlScreenEvents$OnUrlChange`
import com.cynero.presentation.screens.paste_url_screen.event.`PasteUrlScreenEvents$SetSocialMediaItem`
import com.cynero.presentation.screens.paste_url_screen.state.PasteUrlScreenState
import com.downloader.videos.ninja.R
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import o5.PasteUrlOneTimeEvent
import o5.PasteUrlScreenEvent
import pasteurl.PasteUrlScreenModel

/**
 * The paste-URL screen's state: the link typed or pasted, the social site it was opened for and whether
 * the quality sheet shows; one-time toasts. A submitted link goes to [onSubmit] (the screen hands it to
 * the main-screen view model's check); an empty one gives the "enter a URL" toast.
 */
class PasteUrlViewModel : ViewModel(), PasteUrlScreenModel {
    private val _state = MutableStateFlow(PasteUrlScreenState())
    val state = _state.asStateFlow()

    /**
     * Rendezvous channel: send suspends until the screen collects, and receiveAsFlow hands each
     * toast to one collector only.
     */
    private val oneTimeChannel = Channel<PasteUrlOneTimeEvent>()
    val oneTimeEvents = oneTimeChannel.receiveAsFlow()

    /**
     * Replaced by the screen after each composition; until then a submitted link is dropped.
     */
    var onSubmit: (String) -> Unit = {}

    fun onEvent(event: PasteUrlScreenEvent) {
        // A social id with no matching item sets socialMediaItem to null.
        when (event) {
            is `PasteUrlScreenEvents$OnUrlChange` -> {
                _state.update { it.copy(url = event.url) }
                // The state is updated first, so submit reads the new url.
                if (event.downloadItToo) submit()
            }
            is `PasteUrlScreenEvents$SetSocialMediaItem` ->
                _state.update { state -> state.copy(socialMediaItem = IndexComposables.socialItems().find { it.id == event.id }) }
            is `PasteUrlScreenEvents$HideShowBottomSheet` -> _state.update { it.copy(showBottomSheet = event.show) }
        }
    }

    fun toast(msg: Int) {
        // Launched in viewModelScope, so a toast sent while the screen isn't collecting waits for
        // it instead of failing.
        viewModelScope.launch { oneTimeChannel.send(`PasteUrlOneTimeEvents$Toast`(msg)) }
    }

    override fun onUrlChange(url: String) = onEvent(`PasteUrlScreenEvents$OnUrlChange`(url))

    override fun submit() {
        // Trimmed before the blank check, so whitespace-only input toasts and the link passed on
        // has no outer spaces.
        val url = state.value.url.trim()
        if (url.isBlank()) toast(R.string.please_enter_url) else onSubmit(url)
    }
}
