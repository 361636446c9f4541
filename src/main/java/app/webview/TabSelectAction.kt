package app.webview

import androidx.compose.runtime.State
import com.cynero.domain.models.TabUiModel
import com.cynero.presentation.screens.web_view_screen.WebScreenEvents

// A tab picked in the browser's tabs sheet (ScreenEffectLambda kind 19, moved here from
// ScreenEffectLambda.kt, whose other kinds serve other screens).
class TabSelectAction(val owner: WebViewModel, val argument: State<*>) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
                // Any input other than a TabUiModel throws ClassCastException.
                val model = input as TabUiModel
                // A blank tab URL (the Home tab) loads nothing; otherwise the tab's page is loaded.
                if (!model.url.isBlank()) {
                    val url = WebScreenEvents.LoadUrl(model.url)
                    owner.onEvent(url)
                }
                // Always Unit, whether a page was loaded or not.
                return kotlin.Unit
    }
}
