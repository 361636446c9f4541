/*
 * Draws the history screen from the list in MainScreenViewModel's uiState: a header with a back
 * arrow and the title, then either a centred empty message or a lazy list built by
 * LazyListContent. A row click goes to onItem. A deletion launches HistoryLoadCoroutine for that
 * row in a scope tied to this composition. The first HistoryContent is an entry point that takes
 * an explicit Composer and changed flags. It runs the composable form inside that composer and
 * falls back to the Koin-provided view model when none is passed.
 */
package history

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import app.mainscreen.MainScreenViewModel
import app.ui.list.HistoryLoadCoroutine
import app.ui.list.LazyListContent
import app.ui.util.invokeComposable
import app.ui2.AppUtils
import com.bumptech.glide.AppTexts
import com.cynero.domain.models.HistoryModel
import com.downloader.videos.ninja.R
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

/** The history screen as the destination builder calls it (compiled form); a null view model takes the screen's own. */
fun HistoryContent(onBack: () -> Unit, onItem: (Any?) -> Unit, viewModel: MainScreenViewModel?, composer: Composer, changed: Int) =
    composer.invokeComposable { if (viewModel == null) HistoryContent(onBack, onItem) else HistoryContent(onBack, onItem, viewModel) }

/** The visited pages, newest first: a row opens its page ([onItem]); its close icon deletes it. */
@Suppress("UNCHECKED_CAST")
@Composable
fun HistoryContent(onBack: () -> Unit, onItem: (Any?) -> Unit, viewModel: MainScreenViewModel = koinViewModel()) {
    val state = viewModel.uiState.collectAsState()
    val scope = rememberCoroutineScope()
    // The coroutine belongs to rememberCoroutineScope, so a delete still running is cancelled when
    // the screen leaves the composition. The item is cast to HistoryModel, so any other value
    // passed here throws.
    val onDelete: (Any?) -> Any? = { item -> scope.launch { HistoryLoadCoroutine(viewModel, item as HistoryModel).invokeSuspend() } }
    Column(Modifier.fillMaxSize().background(colorResource(2131099687))) {
        Row(
            Modifier.fillMaxWidth().padding(AppUtils.getSdpDimension(8)),
            horizontalArrangement = Arrangement.spacedBy(AppUtils.getSdpDimension(8)),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.back),
                Modifier.clickable(onClick = onBack).padding(AppUtils.getSdpDimension(6)), tint = colorResource(2131099694),
            )
            AppTexts.BodyText(stringResource(R.string.history), textSp = 15)
        }
        // Read from the collected state, so any change to the view model's list recomposes this
        // part. An empty list replaces the whole list area with the message.
        val list = state.value.list
        if (list.isEmpty()) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                AppTexts.BodyText(stringResource(R.string.no_history), colorRes = 2131099793)
            }
        } else {
            // The cast only lets LazyListContent be passed as the list-builder lambda. Clicks
            // forward the item unchanged to onItem, and the trailing 0 is handed on as it is.
            LazyColumn(Modifier.fillMaxSize(), content = LazyListContent(list, { onItem(it) }, onDelete, 0) as LazyListScope.() -> Unit)
        }
    }
}
