/*
 * Draws the splash screen as one full-screen clickable column that centres the app's name above a
 * spinning progress indicator, with a 20 sdp gap between them.
 */
package splashui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import app.ui.util.invokeComposable
import app.ui2.AppUtils
import com.bumptech.glide.AppTexts
import com.downloader.videos.ninja.R

/** The splash's content, as the compiled splash case calls it: the app's name over a progress indicator. */
object SplashContent {
    /**
     * Any tap on the screen calls onClick, because the clickable modifier sits on a column that
     * fills the whole screen.
     */
    @JvmStatic
    fun show(onClick: () -> Unit, composer: Composer, changed: Int) = composer.invokeComposable {
        // With CenterVertically, the children are grouped in the middle of the screen, and the 20
        // sdp goes only between them.
        Column(
            Modifier.fillMaxSize().clickable(onClick = onClick),
            verticalArrangement = Arrangement.spacedBy(AppUtils.getSdpDimension(20), Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            AppTexts.BodyText(stringResource(R.string.app_name), textSp = 24, colorRes = 2131099694)
            CircularProgressIndicator(color = colorResource(2131100246))
        }
    }
}
