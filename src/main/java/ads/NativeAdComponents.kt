package ads

import androidx.compose.runtime.Composable

/**
 * The smallest native-ad slot the onboarding needs (the ads plugin brings the real one): a native ad is
 * an Android view, which the served Compose build has no host for, so the slot stays empty.
 */
object NativeAdComponents {
    /**
     * Draws nothing for any key or layout, and bottomCta is never read.
     */
    @Composable
    fun ShowNativeAd(remoteKey: String, layoutName: String, bottomCta: Boolean = false) = Unit
}
