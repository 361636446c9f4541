/*
 * Returns the shared PasteUrlScreenSerializer instance as the KSerializer of the PasteUrlScreen
 * route on every call.
 */
package app.navigation;

import com.downloader.videos.ninja.navigation.Routes;

import kotlinx.serialization.KSerializer;

public final class PasteUrlScreenCompanion {
    public final KSerializer<Routes.PasteUrlScreen> serializer() {
        return PasteUrlScreenSerializer.INSTANCE;
    }
}
