/*
 * Lays out the settings screen from the settings view model's state and sends choices back to it.
 * The search engine row expands an inline list whose picks go through onEvent. The download
 * location row opens a dialog that holds its own pending selection and saves it only on Ok. The
 * remaining rows just call the navigation callbacks passed in.
 */
package app.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.components.OptionRow
import app.ui.sheet.SheetSectionLambda
import app.ui2.AppUtils
import com.cynero.presentation.screens.settings_screen.events.`SettingScreenEvents$SelectSearchEngine`
import com.downloader.videos.ninja.R
import download2.DownloadsModel
import org.koin.androidx.compose.koinViewModel
import search.SearchEngine

/**
 * The settings: the search engine (a list to pick from), the download location (the chooser dialog),
 * the language, how to download, the privacy policy and feedback.
 */
@Composable
fun SettingsScreen(
    onBack: () -> Unit,
    onHowTo: () -> Unit,
    onPrivacyPolicy: () -> Unit,
    onLanguage: () -> Unit,
    onFeedback: () -> Unit,
    viewModel: SettingsViewModel = koinViewModel(),
) {
    // Collection pauses while the lifecycle is below STARTED and resumes with the latest state.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // Whether the location dialog is open. It uses plain remember, so it is lost if the activity
    // is recreated.
    var chooseLocation by remember { mutableStateOf(false) }
    Column(Modifier.fillMaxSize().background(colorResource(2131099687))) {
        ScreenTopBar(stringResource(R.string.settings), onBack)
        Column(
            Modifier.verticalScroll(rememberScrollState())
                .padding(horizontal = AppUtils.getSdpDimension(12), vertical = AppUtils.getSdpDimension(10)),
            verticalArrangement = Arrangement.spacedBy(AppUtils.getSdpDimension(8)),
        ) {
            SettingRow(stringResource(R.string.search_engine), state.selectedSearchEngine.name) {
                // Toggles the list. Picking an engine also closes it, because the view model
                // clears showSearchEngines on selection.
                viewModel.showSearchEngines(!state.showSearchEngines)
            }
            if (state.showSearchEngines) {
                Column(
                    Modifier.fillMaxWidth().background(colorResource(2131100523), RoundedCornerShape(AppUtils.getSdpDimension(10)))
                        .padding(AppUtils.getSdpDimension(6))
                ) {
                    // One option per SearchEngine entry, with the current one marked as selected.
                    SearchEngine.entries.forEach { engine ->
                        OptionRow(
                            engine == state.selectedSearchEngine,
                            engine.name,
                            Modifier.clickable { viewModel.onEvent(`SettingScreenEvents$SelectSearchEngine`(engine)) },
                        )
                    }
                }
            }
            SettingRow(stringResource(R.string.download_location), state.downloadPath) { chooseLocation = true }
            // A null language model shows the title alone.
            SettingRow(stringResource(R.string.language), state.languageModel?.name, onLanguage)
            SettingRow(stringResource(R.string.how_to_download), onClick = onHowTo)
            SettingRow(stringResource(R.string.privacy_policy), onClick = onPrivacyPolicy)
            SettingRow(stringResource(R.string.feedback), onClick = onFeedback)
        }
    }
    if (chooseLocation) {
        // The chooser starts at the saved location; Ok saves the one picked.
        var selection by remember {
            // Computed when the dialog first composes. The dialog leaves composition on close, so
            // each opening starts again from the saved location, falling back to Download's title
            // when no entry's folder path matches.
            mutableStateOf(DownloadsModel.entries.firstOrNull { it.folder.path == state.downloadPath }?.title ?: DownloadsModel.Download.title)
        }
        Dialog(onDismissRequest = { chooseLocation = false }) {
            // Passes the modifier, the Ok action, the current selection and the callback that
            // changes the selection.
            SheetSectionLambda()(
                Modifier,
                {
                    // Saves before closing. Dismissing the dialog instead closes it with nothing
                    // saved.
                    viewModel.selectDownloadLocation(selection)
                    chooseLocation = false
                },
                selection,
                { selection = it },
            )
        }
    }
}

/** The privacy-policy destination: its title and Back (the code names no policy text or address to show). */
@Composable
fun PrivacyPolicyScreen(onBack: () -> Unit) {
    Column(Modifier.fillMaxSize().background(colorResource(2131099687))) {
        ScreenTopBar(stringResource(R.string.privacy_policy), onBack)
    }
}
