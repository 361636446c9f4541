/*
 * Sends LoadState.Loaded into the view model's load channel when invoked.
 */
package app.webview

import app.loading.LoadState

class AwaitFlowStart(
    private val viewModel: WebViewModel,
) {

    suspend operator fun invoke() {
        viewModel.loadChannel.send(LoadState.Loaded)
    }
}
