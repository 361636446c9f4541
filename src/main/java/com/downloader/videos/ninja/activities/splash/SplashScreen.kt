package com.downloader.videos.ninja.activities.splash

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import app.callbacks.ActivityContentLambda

/**
 * The splash screen's helpers as SplashActivity injects and combines them; the splash keeps no state
 * of its own.
 */
class SplashViewModel(
    val statusBarHelper: SplashViewModel? = null,
    val navigationBarHelper: SplashViewModel? = null,
    val windowHelper: SplashViewModel? = null,
    val insetsHelper: SplashViewModel? = null,
)

/** The app's theme: Material colours from the app's accent and card colours. */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    /**
     * Only primary and surface are set. Every other colour role keeps the lightColorScheme
     * defaults.
     */
    MaterialTheme(
        colorScheme = lightColorScheme(primary = colorResource(2131100246), surface = colorResource(2131100523)),
        content = content,
    )
}

/** The splash screen: the splash case of the activities' content (consent, then the splash ads and what follows). */
@Composable
fun SplashContent(viewModelSplash: SplashViewModel) {
    // The cast throws unless this content is hosted directly by SplashActivity.
    val activity = LocalContext.current as SplashActivity
    // Remembered per activity, so recomposition reuses one lambda instead of building it again. 2
    // picks the splash case.
    remember(activity) { ActivityContentLambda(activity, 2) }.invoke(currentComposer, 0)
}
