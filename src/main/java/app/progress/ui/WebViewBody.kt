package app.progress.ui

import android.webkit.WebView
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModel

// The smallest versions of what ProgressItemContent's web-view body (mode 1, the browser's screen) uses,
// so that its in-progress row (mode 0) can be built; the browser's issue replaces them.

/** The browser screen's view model. */
open class WebViewViewModel : ViewModel() {
    /**
     * Open with empty bodies so the browser's view model can override them; this base reacts to
     * nothing.
     */
    open fun onUrlChanged(url: String) {}

    open fun onDownloadClick(navigator: DownloadNavigator?) {}
}

/** Where the browser's download button leads. */
interface DownloadNavigator

/** The page's web view. */
@Composable
fun WebViewContent(url: String, webView: WebView?, modifier: Modifier, onEvents: (String) -> Unit) {}
