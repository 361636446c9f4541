/*
 * Collects the pages stream and hands each latest list to PagesUpdater.
 */
package app.webview

import kotlinx.coroutines.flow.collectLatest

class ObservePagesSync(private val viewModel: WebViewModel){
    suspend operator fun invoke(){
        viewModel.pagesRepository.observePages().collectLatest(PagesUpdater(viewModel)::invoke)
    }
}
