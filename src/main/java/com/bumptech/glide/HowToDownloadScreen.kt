package com.bumptech.glide

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.ui.util.invokeComposable

/**
 * The how-to screen as the route builder calls it (compiled form). Its smallest version, so that the
 * route builder's folder case can be built: the how-to issue replaces it (its route is not registered).
 */
fun HowToDownloadScreen(finishScreen: () -> Unit, socialItemId: Int, composer: Composer, changed: Int) =
    composer.invokeComposable { Box(Modifier.fillMaxSize()) }
