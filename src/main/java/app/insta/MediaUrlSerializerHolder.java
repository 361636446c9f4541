/*
 * Exposes the static MediaUrlSerializer.INSTANCE as the kotlinx KSerializer used for MediaUrl
 * values.
 */
package app.insta;

import com.cynero.url_parser.impls.main_sites.insta.MediaUrl;

import kotlinx.serialization.KSerializer;

public final class MediaUrlSerializerHolder {
    public final KSerializer<MediaUrl> serializer() {
        return MediaUrlSerializer.INSTANCE;
    }
}
