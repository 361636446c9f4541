/*
 * Collects the view model's scopes flow, passing each latest value to a new ScopeCheckLambda.
 */
package app.ui.sheet

import app.mainscreen.MainScreenViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class FlowCollectLambda(private val flowHolder: MainScreenViewModel) {
    suspend operator fun invoke(scope: CoroutineScope) {
        flowHolder.scopes.collectLatest { ScopeCheckLambda().invoke(it) }
    }
}
