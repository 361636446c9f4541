/*
 * Returns the shared MediaSerializer instance as the KSerializer for Media on every call.
 */
package network;

import com.cynero.url_parser.impls.main_sites.twitter.Media;

import kotlinx.serialization.KSerializer;

public final class MediaCompanion {
    public final KSerializer<Media> serializer() {
        return MediaSerializer.INSTANCE;
    }
}
