/*
 * Holds one social link entry; supportsApi is true unless the caller sets it false.
 */
package com.cynero.presentation.screens.main_screen.components

import androidx.annotation.Keep

@Keep
data class SocialItems(
    val id: Int,
    val icon: Int,
    val title: Int,
    val url: String,
    val supportsApi: Boolean = true
)
