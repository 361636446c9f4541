package com.bumptech.glide

import androidx.compose.runtime.Composer
import app.ui.util.invokeComposable

/** [AppComposables.ShowHowToDownloadContent] as the how-to destination (FolderAndHowToRouteBuilder) calls it. */
fun HowToDownloadScreen(finishScreen: () -> Unit, step: Int, composer: Composer, changed: Int) =
    composer.invokeComposable { AppComposables.ShowHowToDownloadContent(finishScreen, step) }
