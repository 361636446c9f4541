/*
 * Routes untyped events by runtime type: strings set the URL field text, bottom-sheet events are
 * wrapped as screen events, tab-sheet events reach the tab sheet manager, and WebView events
 * either update state or go to the event processor in the view model scope. Events of any other
 * type are ignored.
 */
package app.webview

import android.webkit.CookieManager
import androidx.lifecycle.viewModelScope
import com.cynero.domain.managers.web_view_process.WebViewEvents
import com.cynero.domain.use_cases.tabs.TabSheetEvents
import com.cynero.presentation.screens.web_view_screen.BottomSheetEvents
import com.cynero.presentation.screens.web_view_screen.WebScreenEvents
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.update

class WebEventsHandler(private val viewModel: WebViewModel): (Any) -> Unit{

    override fun invoke(event: Any) {
        when(event){
            is String -> {
                viewModel.onEvent(WebScreenEvents.SetTextFieldUrl(event))
            }
            is BottomSheetEvents -> {
                viewModel.onEvent(WebScreenEvents.OnBottomSheetEvents(event))
            }
            is TabSheetEvents -> {


                when(event){
                    is TabSheetEvents.SelectTab ->{
                        // SelectTab also shows the sheet and starts collecting pages in the view
                        // model scope before the manager sees the event.
                        viewModel.onEvent(TabSheetAction.Show)

                        viewModel.viewModelScope.launch {
                            ObservePagesSync(viewModel)()
                        }

                    }

                    else -> Unit
                }

                // Every tab sheet event, SelectTab included, reaches the manager.
                viewModel.tabSheetManager.handleEvent(event)

            }
            is WebViewEvents -> {

                when(event){
                    is WebViewEvents.OnProgressChanged -> {
                        viewModel._state.update {
                            it.copy(progress = event.progress)
                        }
                    }
                    is WebViewEvents.UpdateWebView -> {
                        viewModel._state.update {
                            it.copy(webView = event.view)
                        }

                        val prefs = viewModel.preferences

                        // Apply pending cache and cookie clearing once the WebView is attached
                        prefs.apply {
                            if (getClearCache()) {
                                // Reads back the view stored by the update above, so that update
                                // must come first.
                                val webView = viewModel.state.value.webView
                                webView?.clearCache(true)
                                // Resetting the flag makes clearing happen once per request.
                                setClearCache(false)
                            }

                            if (prefs.getClearCookies()) {
                                val cookieManager = CookieManager.getInstance()
                                // Null skips the completion callback, and flush then persists the
                                // removal.
                                cookieManager.removeAllCookies(null)
                                cookieManager.flush()
                                setClearCookies(false)
                            }
                        }

                        // Event processing is launched after the cache and cookie handling, on the
                        // main dispatcher.
                        viewModel.viewModelScope.launch { ProcessWebEvent(viewModel,event)() }
                    }
                    else -> viewModel.viewModelScope.launch { ProcessTabEvent(viewModel,event)() }
                }
            }
        }
    }
}
