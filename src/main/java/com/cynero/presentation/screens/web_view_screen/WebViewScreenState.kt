/*
 * Immutable browser screen state: typed address text kept apart from the loaded page address, two
 * progress values, sheet and icon flags, and open tabs.
 */
package com.cynero.presentation.screens.web_view_screen

import android.webkit.WebView
import androidx.annotation.Keep
import com.cynero.domain.models.TabUiModel

/**
 * webView is null until a view is supplied.
 */
@Keep
data class WebViewScreenState(
    val textFieldUrl: String = "",
    val currentUrl : String = "",
    val downloadProgress: Int = 0,
    val progress: Int = 0,
    val webView: WebView? = null,
    val showBottomSheet: Boolean = false,
    val showDownloadIcon: Boolean = false,
    val iconEnabled: Boolean = false,
    val showTabsBottomSheet: Boolean = false,
    val tabs: List<TabUiModel> = listOf(),
)
