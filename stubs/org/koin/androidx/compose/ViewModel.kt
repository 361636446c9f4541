// Stand-in for koin-androidx-compose's koinViewModel (an .aar not served here): hands on to
// koin-compose-viewmodel, with the activity from LocalViewModelStoreOwner as the store owner.
package org.koin.androidx.compose

import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * No key, extras, owner or scope parameters here.
 */
@Composable
inline fun <reified T : ViewModel> koinViewModel(
    qualifier: Qualifier? = null,
    noinline parameters: ParametersDefinition? = null,
): T = org.koin.compose.viewmodel.koinViewModel(qualifier = qualifier, parameters = parameters)
