/*
 * Returns the shared VideoSerializer instance as the KSerializer for Video on every call.
 */
package network;

import com.cynero.url_parser.impls.main_sites.twitter.Video;

import kotlinx.serialization.KSerializer;

public final class VideoCompanion {
    public final KSerializer<Video> serializer() {
        return VideoSerializer.INSTANCE;
    }
}
