package app.language

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import app.callbacks.ScreenContentLambda
import app.ui.language.LanguageViewModel
import app.ui.list.ListItemContent
import app.ui.util.invokeComposable
import app.ui2.AppUtils
import com.bumptech.glide.AppTexts
import com.downloader.videos.ninja.R
import com.downloader.videos.ninja.activities.language.LanguageActivity
import org.koin.androidx.compose.koinViewModel

/**
 * The language picker's screen, in the compiled form the activity hands to setContent: the header card
 * (close, heading, Done) and the list of languages with the selected one marked. Done saves the choice
 * and goes on to the next screen (from the splash) or returns to the caller with RESULT_OK (from
 * settings); close goes on without saving (from the splash) or returns with no result.
 */
class LanguageContent(val activity: LanguageActivity, val fromSplash: Boolean) : (Any?, Any?) -> Any? {
    override fun invoke(composerArg: Any?, changed: Any?): Any? {
        val composer = composerArg as Composer
        // Low two bits equal to 2 mean the caller reports nothing changed. If the composer also
        // allows skipping, the whole screen keeps its last output.
        if (((changed as Number).toInt() and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            composer.invokeComposable { LanguageScreen(activity, fromSplash) }
        }
        return Unit
    }
}

@Suppress("UNCHECKED_CAST")
@Composable
private fun LanguageScreen(activity: LanguageActivity, fromSplash: Boolean, viewModel: LanguageViewModel = koinViewModel()) {
    val selected = viewModel.selectedKey.collectAsState()
    // Keyed on the State holder, so the row lambda is kept while the selection changes and reads
    // the current key when drawn.
    val row = remember(viewModel, selected) { ListItemContent(viewModel.languages, viewModel, selected, 2) }
    Column(Modifier.fillMaxSize().background(colorResource(2131099687))) {
        // fromSplash is not a key, but it is fixed for this instance.
        val header = remember(viewModel, activity) {
            ScreenContentLambda(
                viewModel,
                { if (fromSplash) LanguageActivity.openNextScreen(activity) else { activity.setResult(Activity.RESULT_OK); activity.finish() } },
                { if (fromSplash) LanguageActivity.openNextScreen(activity) else activity.finish() },
                3,
            )
        }
        header.invoke(currentComposer, 0)
        LazyColumn(
            Modifier.weight(1f),
            contentPadding = PaddingValues(horizontal = AppUtils.getSdpDimension(12), vertical = AppUtils.getSdpDimension(6)),
            verticalArrangement = Arrangement.spacedBy(AppUtils.getSdpDimension(8)),
        ) {
            // Items are by index, one per entry of viewModel.languages. The row lambda is cast to
            // the item content type it is passed as.
            items(viewModel.languages.size, itemContent = row as @Composable LazyItemScope.(Int) -> Unit)
        }
    }
}
