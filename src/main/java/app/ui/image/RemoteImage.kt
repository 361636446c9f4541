package app.ui.image

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.toComposeImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.jetbrains.skia.Image as SkiaImage
import java.net.URL

/**
 * An image from a drawable id or from a web address; a web image is fetched in the background and
 * the space stays empty until it arrives (or when it can't be had).
 */
@Composable
fun RemoteImage(
    model: Any,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    contentScale: ContentScale = ContentScale.Fit,
) {
    // An Int is taken as a drawable id and drawn at once. Any other model is loaded as a URL, from
    // its toString.
    if (model is Int) {
        Image(painterResource(model), contentDescription, modifier, contentScale = contentScale)
        return
    }
    // Keyed on model: a new model starts a new load, and the previous bitmap stays until that
    // result replaces it.
    val bitmap by produceState<ImageBitmap?>(null, model) {
        value = withContext(Dispatchers.IO) {
            runCatching { SkiaImage.makeFromEncoded(URL(model.toString()).readBytes()).toComposeImageBitmap() }.getOrNull()
        }
    }
    val loaded = bitmap
    if (loaded != null) {
        Image(loaded, contentDescription, modifier, contentScale = contentScale)
    } else {
        Box(modifier)
    }
}
