/*
 * Composables that draw a resource icon or an image of any model at fixed sdp-scaled sizes, with
 * no content description.
 */
package app.ui.util

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import app.ui.image.RemoteImage
import app.ui2.AppUtils

// Icon and image composables (moved here from UiHelpersKt.kt, whose other members are library code).

@Composable
fun DrawIcon(
    icon: Int,
    modifier: Modifier,
    tint: Int? = null,
) {
    // Sized to 20 sdp. With SrcIn blending, a tint draws the colour only where the icon has
    // pixels; a null tint draws the icon unfiltered.
    Image(
        painter = painterResource(icon),
        contentDescription = null,
        modifier = modifier.size(AppUtils.getSdpDimension(20)),
        colorFilter = tint?.let { ColorFilter.tint(colorResource(it), BlendMode.SrcIn) },
    )
}

@Composable
fun DrawImage(
    image: Any,
    modifier: Modifier,
    tint: Int? = null,
) {
    // The model is passed unchanged to RemoteImage and fitted into a 25 sdp box.
    RemoteImage(
        model = image,
        modifier = modifier.size(AppUtils.getSdpDimension(25)),
        contentDescription = null,
        contentScale = ContentScale.Fit,
    )
}
