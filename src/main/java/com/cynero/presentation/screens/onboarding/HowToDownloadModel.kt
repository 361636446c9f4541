/*
 * Onboarding step with Int title and description; image stays null unless given.
 */
package com.cynero.presentation.screens.onboarding

import androidx.annotation.Keep

@Keep
data class HowToDownloadModel(
    val title: Int,
    val description: Int,
    val image: Int? = null,
)
