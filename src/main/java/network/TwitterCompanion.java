/*
 * Returns the shared TwitterSerializer instance as the KSerializer for Twitter on every call.
 */
package network;

import com.cynero.url_parser.impls.main_sites.twitter.Twitter;

import kotlinx.serialization.KSerializer;

public final class TwitterCompanion {
    public final KSerializer<Twitter> serializer() {
        return TwitterSerializer.INSTANCE;
    }
}
