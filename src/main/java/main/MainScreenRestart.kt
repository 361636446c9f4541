/*
 * Keeps every argument of one main-screen call so the Compose runtime can call the screen again as
 * a (Composer, Int) function. The file-level suppression lets this file use runtime members it
 * could not otherwise see.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package main

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.lifecycle.ViewModel
import app.ui.screens2.MainScreen

/** The main screen's restart: composes it again with the same arguments. */
class MainScreenRestart(
    val navigateBack: () -> Unit,
    val moveToHistory: () -> Unit,
    val onSettingsClick: () -> Unit,
    val onVaultClick: () -> Unit,
    val navigateToWebView: (Any?) -> Unit,
    val onSocialItemClick: (Any?) -> Unit,
    val moveToHowToDownloadScreen: (Any?) -> Unit,
    val screenModel: ViewModel?,
    val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        // The force argument is ignored. The stored changed flags get their lowest bit set, and
        // updateChangedFlags adjusts them before they are passed to the new call.
        MainScreen.mainScreen(
            navigateBack, moveToHistory, onSettingsClick, onVaultClick, navigateToWebView, onSocialItemClick,
            moveToHowToDownloadScreen, screenModel, composer, updateChangedFlags(changed or 1),
        )
    }
}
