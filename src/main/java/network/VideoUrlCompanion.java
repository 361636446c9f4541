/*
 * Returns the shared VideoUrlSerializer instance as the KSerializer for VideoUrl on every call.
 */
package network;

import com.cynero.url_parser.impls.main_sites.twitter.VideoUrl;

import kotlinx.serialization.KSerializer;

public final class VideoUrlCompanion {
    public final KSerializer<VideoUrl> serializer() {
        return VideoUrlSerializer.INSTANCE;
    }
}
