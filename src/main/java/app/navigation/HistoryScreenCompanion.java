/*
 * Returns the shared HistoryScreenSerializer instance as the KSerializer of the HistoryScreen
 * route on every call.
 */
package app.navigation;

import com.downloader.videos.ninja.navigation.Routes;

import kotlinx.serialization.KSerializer;

public final class HistoryScreenCompanion {
    public final KSerializer<Routes.HistoryScreen> serializer() {
        return HistoryScreenSerializer.INSTANCE;
    }
}
