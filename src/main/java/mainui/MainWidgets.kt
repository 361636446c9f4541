/*
 * Draws the main screen's top bar as one full-width row: a title, then round clickable icons.
 * topBar builds its content inside composer.invokeComposable and uses Action for each icon.
 */
package mainui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.ui.util.invokeComposable
import app.ui2.AppUtils
import com.bumptech.glide.AppTexts
import com.downloader.videos.ninja.R

/** The main screen's widgets, as the compiled main screen calls them. */
object MainWidgets {
    /**
     * The top bar: the page's title; on the home page the history action; the settings action.
     * (The menu and vault actions have no widget here.)
     */
    @JvmStatic
    fun topBar(
        selectedIndex: Int, titleRes: Int, firstPage: Boolean, onMenuClick: () -> Unit, onSettingsClick: () -> Unit,
        onVaultClick: () -> Unit, onHistoryClick: () -> Unit, composer: Composer, changed: Int,
    ) = composer.invokeComposable {
        // The row colour is a raw resource id, and both paddings are scaled through
        // AppUtils.getSdpDimension.
        Row(
            Modifier.fillMaxWidth().background(colorResource(2131100523))
                .padding(horizontal = AppUtils.getSdpDimension(15), vertical = AppUtils.getSdpDimension(12)),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Weight 1f gives the title all the width the icons leave, which pushes the icons to
            // the end of the row.
            AppTexts.BodyText(stringResource(titleRes), Modifier.weight(1f), 18, colorRes = 2131099694)
            // Only the first page shows the history icon, to the left of settings. On other pages
            // settings stands alone.
            if (firstPage) {
                Action(R.drawable.ic_history, stringResource(R.string.history), onHistoryClick)
            }
            Action(R.drawable.ic_settings, stringResource(R.string.settings), onSettingsClick)
        }
    }

    /**
     * Each icon gets a start gap from its left neighbour, a square size, a circle clip and a
     * click. The clip comes before clickable, so the press indication is drawn inside the circle.
     */
    @androidx.compose.runtime.Composable
    private fun Action(icon: Int, label: String, onClick: () -> Unit) {
        // The label also serves as the content description that accessibility services read.
        Image(
            painterResource(icon),
            contentDescription = label,
            modifier = Modifier.padding(start = AppUtils.getSdpDimension(12)).size(AppUtils.getSdpDimension(22))
                .clip(CircleShape).clickable(onClick = onClick),
        )
    }
}
