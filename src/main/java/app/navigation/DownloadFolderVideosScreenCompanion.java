/*
 * Supplies the serializer for the DownloadFolderVideosScreen route: serializer() returns the same
 * shared DownloadFolderVideosScreenSerializer instance on every call.
 */
package app.navigation;

import com.downloader.videos.ninja.navigation.Routes;

import kotlinx.serialization.KSerializer;

public final class DownloadFolderVideosScreenCompanion {
    public final KSerializer<Routes.DownloadFolderVideosScreen> serializer() {
        return DownloadFolderVideosScreenSerializer.INSTANCE;
    }
}
