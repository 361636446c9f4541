/*
 * Exposes the static CommentSerializer.INSTANCE as the kotlinx KSerializer used for Comment
 * values.
 */
package app.insta;

import com.cynero.url_parser.impls.main_sites.insta.Comment;

import kotlinx.serialization.KSerializer;

public final class CommentSerializerHolder {
    public final KSerializer<Comment> serializer() {
        return CommentSerializer.INSTANCE;
    }
}
