/*
 * Exposes the static InstagramDataSerializer.INSTANCE as the kotlinx KSerializer used for
 * InstagramData values.
 */
package app.insta;

import com.cynero.url_parser.impls.main_sites.insta.InstagramData;

import kotlinx.serialization.KSerializer;

public final class InstagramDataSerializerHolder {
    public final KSerializer<InstagramData> serializer() {
        return InstagramDataSerializer.INSTANCE;
    }
}
