/*
 * Receives callbacks from page JavaScript through the WebView interface. Each callback except runV
 * hands the found URL to the current AppState.downloadRequest through its v method, with a source
 * label and a media type. When no request is set, those callbacks return early and nothing is
 * forwarded.
 */
package app.media

import android.util.Log
import android.webkit.JavascriptInterface
import media.MediaType
import v4.JsBridge
import y0.AppState

internal class JsBridgeRepository : JsBridge {

    @JavascriptInterface
    override fun drinkTwitter(url: String?) {
        Log.d(TAG, "drinkTwitter: $url")
        // Twitter links have a trailing slash removed, so the same link with or without it is
        // passed on as one URL.
        val info = AppState.downloadRequest ?: return
        info.v(
            "twitter",
            MediaType.Video,
            null,
            url?.removeSuffix("/")
        )
    }

    @JavascriptInterface
    override fun fbVideoFound(url: String?, id: String?) {
        Log.d(TAG, "fbVideoFound: $url")
        Log.d(TAG, "fbVideoFound: $id")
        Log.d(TAG, "fbVideoFound: ${AppState.downloadRequest}")
        // A null url is passed as an empty string, while the second argument is the reel page
        // built from the id.
        val info = AppState.downloadRequest ?: return
        info.v(
            "facebook",
            MediaType.Video,
            url ?: "",
            "https://www.facebook.com/reel/$id"
        )
    }

    @JavascriptInterface
    override fun instaVideoFound(url: String?) {
        Log.d(TAG, "Insta Video Found: $url")
        val info = AppState.downloadRequest ?: return
        info.v(
            "instagra,",
            MediaType.Video,
            null,
            url
        )
    }

    @JavascriptInterface
    override fun runV(jsonTwo: String?, urlTwo: String) {
        // runV only logs its two arguments and forwards nothing.
        Log.d(TAG, "Insta Runv Video Found: $jsonTwo")
        Log.d(TAG, "Insta Runv Video Found: $urlTwo")
    }

    @JavascriptInterface
    override fun onInstaImageFound(url: String?) {
        // Unlike the video callbacks, this one passes only the image URL, as an empty string when
        // it is null.
        val info = AppState.downloadRequest ?: return
        info.v(
            "instagram",
            MediaType.Image,
            url ?: "",
        )
    }

    @JavascriptInterface
    override fun runITwitter(url: String?) {
        Log.d(TAG, "runITwitter: $url")
        val info = AppState.downloadRequest ?: return
        info.v(
            "twitter",
            MediaType.Video,
            null,
            url?.removeSuffix("/")
        )
    }

    companion object {
        private val TAG = "JsBridgeRepositoryImpl"
    }
}
