/*
 * Exposes the static MetaDataSerializer.INSTANCE as the kotlinx KSerializer used for MetaData
 * values.
 */
package app.insta;

import com.cynero.url_parser.impls.main_sites.insta.MetaData;

import kotlinx.serialization.KSerializer;

public final class MetaDataSerializerHolder {
    public final KSerializer<MetaData> serializer() {
        return MetaDataSerializer.INSTANCE;
    }
}
