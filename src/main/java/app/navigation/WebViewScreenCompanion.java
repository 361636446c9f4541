/*
 * Returns the shared WebViewScreenSerializer instance as the KSerializer for the WebViewScreen
 * route on every call.
 */
package app.navigation;

import com.downloader.videos.ninja.navigation.Routes;

import kotlinx.serialization.KSerializer;

public final class WebViewScreenCompanion {
    public final KSerializer<Routes.WebViewScreen> serializer() {
        return WebViewScreenSerializer.INSTANCE;
    }
}
