/*
 * Declares the app's screen destinations as serializable objects and data classes nested in
 * Routes; each data class's properties carry the arguments its screen opens with.
 */
package com.downloader.videos.ninja.navigation

import androidx.annotation.Keep
import app.navigation.ComposeStability
import kotlinx.serialization.Serializable

/**
 * The Keep annotation stops code shrinking from removing or renaming this type.
 */
@Keep
sealed interface Routes {

    @Serializable
    data object SettingScreen: ComposeStability()

    @Serializable
    data object PrivacyPolicyScreen: ComposeStability()

    @Serializable
    @Keep
    data class WebViewScreen(
        val startUrl: String
    ): ComposeStability()

    /**
     * startUrl is nullable, so this screen can be opened without a URL.
     */
    @Serializable
    @Keep
    data class PasteUrlScreen(
        val socialItemId: Int,
        val startUrl: String?
    ): ComposeStability()

    /**
     * redirectUrl may be null when there is no page to redirect to.
     */
    @Serializable
    @Keep
    data class HowToDownloadScreen(
        val socialItemId: Int,
        val redirectUrl: String?
    ): ComposeStability()

    @Serializable
    @Keep
    data class DownloadFolderVideosScreen(
        val folderName: String
    ): ComposeStability()

    /**
     * Callers that omit fromWebView get false.
     */
    @Serializable
    @Keep
    data class HistoryScreen(
        val fromWebView: Boolean = false
    ): ComposeStability()

    @Serializable
    data object MainScreen: ComposeStability()

    /** The player of a download folder's files, starting at the file at index. */
    @Serializable
    @Keep
    data class VideoPlayerScreen(val folderName: String, val index: Int): ComposeStability()

    @Serializable
    data object InnerProgressScreen: ComposeStability()

    @Serializable
    data object FeedbackScreen: ComposeStability()

    @Serializable
    data object TestScreen: ComposeStability()
}
