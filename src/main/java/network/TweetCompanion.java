/*
 * Returns the shared TweetSerializer instance as the KSerializer for Tweet on every call.
 */
package network;

import com.cynero.url_parser.impls.main_sites.twitter.Tweet;

import kotlinx.serialization.KSerializer;

public final class TweetCompanion {
    public final KSerializer<Tweet> serializer() {
        return TweetSerializer.INSTANCE;
    }
}
