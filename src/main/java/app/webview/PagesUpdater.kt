package app.webview

import com.cynero.domain.models.TabUiModel
import kotlinx.coroutines.flow.update

class PagesUpdater(private val viewModel: WebViewModel){
    /**
     * Replaces the whole tabs list in state with each emission.
     */
    suspend operator fun invoke(pages:List<TabUiModel>){
        viewModel._state.update {
            it.copy(tabs = pages)
        }
    }
}
