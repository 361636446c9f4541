/*
 * Paste-URL screen state whose defaults are an empty url, no selected social item and a hidden
 * bottom sheet.
 */
package com.cynero.presentation.screens.paste_url_screen.state

import androidx.annotation.Keep
import com.cynero.presentation.screens.main_screen.components.SocialItems

@Keep
data class PasteUrlScreenState(
    val url: String = "",
    val socialMediaItem: SocialItems? = null,
    val showBottomSheet: Boolean = false
)
