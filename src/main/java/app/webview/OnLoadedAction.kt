/*
 * Runs the given callback whenever a collected load state is Loaded.
 */
package app.webview

import app.loading.LoadState

class OnLoadedAction(
    private val callback: () -> Unit,
) {

    suspend operator fun invoke(state: LoadState): Unit =
        when (state) {
            LoadState.Loaded -> callback()
        }
}
