package app.webview

import kotlinx.coroutines.flow.update

class PagesUpdater(private val viewModel: WebViewModel){
    /**
     * Replaces the whole pagesSync list in state with each emission.
     */
    suspend operator fun invoke(pages:List<Any?>){
        viewModel._state.update {
            it.copy(pagesSync = pages)
        }
    }
}
