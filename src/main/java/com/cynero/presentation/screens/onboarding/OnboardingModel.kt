/*
 * Onboarding page model; unlike HowToDownloadModel, its image Int is required.
 */
package com.cynero.presentation.screens.onboarding

import androidx.annotation.Keep

@Keep
data class OnboardingModel(
    val title: Int,
    val description: Int,
    val image: Int,
)
