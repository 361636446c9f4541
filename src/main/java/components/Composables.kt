/*
 * Draws a social site's shortcut for callers that pass the Composer and changed flags explicitly;
 * socialItem hands the composer and its body to invokeComposable. The body is a clickable column
 * with the icon above the name. Every size and gap comes from AppUtils.getSdpDimension, so the
 * widget scales with it.
 */
package components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.ui.util.invokeComposable
import app.ui2.AppUtils
import com.bumptech.glide.AppTexts

/** Shared widgets, as the compiled screens call them. */
object Composables {
    /** A social site's shortcut: its icon over its name; a click opens it. */
    @JvmStatic
    fun socialItem(icon: Int, title: Int, onClick: Function0<*>, composer: Composer, changed: Int) = composer.invokeComposable {
        // The click modifier is on the whole column, so a tap on either the icon or the label
        // calls onClick.
        Column(
            Modifier.clickable { onClick() },
            verticalArrangement = Arrangement.spacedBy(AppUtils.getSdpDimension(4)),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The icon has no content description because the label below gives the name. It is 40
            // sdp square, clipped to corners of 10 sdp.
            Image(
                painterResource(icon),
                contentDescription = null,
                modifier = Modifier.size(AppUtils.getSdpDimension(40)).clip(RoundedCornerShape(AppUtils.getSdpDimension(10))),
            )
            // title is a string resource id, resolved here and drawn at 11 sp.
            AppTexts.BodyText(stringResource(title), textSp = 11)
        }
    }
}
