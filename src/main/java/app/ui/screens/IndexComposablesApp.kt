package app.ui.screens

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.ui.util.invokeComposable
import app.ui2.AppUtils
import com.cynero.presentation.screens.main_screen.components.SocialItems
import com.downloader.videos.ninja.R

/**
 * The home screen's social shortcuts and spacers (moved here from IndexComposables.kt, whose other
 * members are library code or belong to other screens).
 */
object IndexComposables {
    /**
     * Builds a new list on every call. ScreenEffectLambda looks an item up here by id, so ids must
     * stay unique or only the first match is found.
     */
    @JvmStatic
    fun socialItems(): List<SocialItems> {
        // Ids run 1 to 4 in list order, and SocialIconsRow displays them in that order.
        val order = mutableListOf<SocialItems>().apply {
            add(
                SocialItems(
                    1,
                    R.drawable.fb,
                    R.string.account,
                    "https://m.facebook.com/watch/"
                )
            )
            add(
                SocialItems(
                    2,
                    R.drawable.insta,
                    R.string.indtagram,
                    "https://www.instagram.com/reels/"
                )
            )
            add(
                SocialItems(
                    3,
                    R.drawable.x,
                    R.string.xsocial,
                    "https://twitter.com/"
                )
            )
            add(
                SocialItems(
                    4,
                    R.drawable.tiktok,
                    R.string.tiktok,
                    "https://www.tiktok.com/foryou/"
                )
            )
        }
        return order
    }

    @JvmStatic
    @Composable
    fun Spacer(height: Int = 10) {
        // The height is in sdp, scaled by AppUtils.getSdpDimension, not plain dp. The default is
        // 10.
        androidx.compose.foundation.layout.Spacer(modifier = Modifier.height(AppUtils.getSdpDimension(height)))
    }

    @JvmStatic
    @Composable
    fun HorizontalSpacer(width: Int = 10) {
        // Same as Spacer, but it takes width instead of height, also in sdp.
        androidx.compose.foundation.layout.Spacer(modifier = Modifier.width(AppUtils.getSdpDimension(width)))
    }

    /** [Spacer] as the compiled code calls it; bit 0 of [default] means the default height. */
    @JvmStatic
    @JvmName("SpacerCompiled")
    fun Spacer(height: Int, composer: Composer, changed: Int, default: Int) =
        composer.invokeComposable { if (default and 1 != 0) Spacer() else Spacer(height) }

    /** [HorizontalSpacer] as the compiled code calls it; bit 0 of [default] means the default width. */
    @JvmStatic
    @JvmName("HorizontalSpacerCompiled")
    fun HorizontalSpacer(width: Int, composer: Composer, changed: Int, default: Int) =
        composer.invokeComposable { if (default and 1 != 0) HorizontalSpacer() else HorizontalSpacer(width) }
}
