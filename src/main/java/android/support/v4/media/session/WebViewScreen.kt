package android.support.v4.media.session

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.ui.util.invokeComposable

/** The in-app browser screen as the route builder calls it (compiled form). */
fun WebViewScreen(
    startUrl: String,
    onBack: () -> Unit,
    onHistory: () -> Unit,
    onProgress: () -> Unit,
    viewModel: Any?,
    composer: Composer,
    changed: Int,
) = composer.invokeComposable { Box(Modifier.fillMaxSize()) }
