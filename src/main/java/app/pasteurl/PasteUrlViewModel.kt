package app.pasteurl

import androidx.lifecycle.ViewModel
import o5.PasteUrlScreenEvent

/**
 * Smallest version, so that ScreenActionCallback.kt (MainScreenNavigation's paste branch) compiles: the
 * paste-URL screen's view model comes with its issue (paste-URL screen).
 */
class PasteUrlViewModel : ViewModel() {
    fun onEvent(event: PasteUrlScreenEvent): Unit = throw IllegalStateException("The paste-URL screen is not in the build yet")
}
