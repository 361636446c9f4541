/*
 * Exposes the static VariablesSerializer.INSTANCE as the kotlinx KSerializer used for Variables
 * values.
 */
package app.insta;

import com.cynero.url_parser.impls.main_sites.insta.Variables;

import kotlinx.serialization.KSerializer;

public final class VariablesSerializerHolder {
    public final KSerializer<Variables> serializer() {
        return VariablesSerializer.INSTANCE;
    }
}
