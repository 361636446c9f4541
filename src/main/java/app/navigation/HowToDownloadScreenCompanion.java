/*
 * Returns the shared HowToDownloadScreenSerializer instance as the KSerializer for the
 * HowToDownloadScreen route, the same object on each call.
 */
package app.navigation;

import com.downloader.videos.ninja.navigation.Routes;

import kotlinx.serialization.KSerializer;

public final class HowToDownloadScreenCompanion {
    public final KSerializer<Routes.HowToDownloadScreen> serializer() {
        return HowToDownloadScreenSerializer.INSTANCE;
    }
}
