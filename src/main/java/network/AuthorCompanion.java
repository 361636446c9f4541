/*
 * Returns the shared AuthorSerializer instance as the KSerializer for Author on every call.
 */
package network;

import com.cynero.url_parser.impls.main_sites.twitter.Author;

import kotlinx.serialization.KSerializer;

public final class AuthorCompanion {
    public final KSerializer<Author> serializer() {
        return AuthorSerializer.INSTANCE;
    }
}
