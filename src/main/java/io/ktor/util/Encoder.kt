package io.ktor.util

import Bb.i
import Bb.j_2
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.ByteWriteChannel

/**
 * Represents an encoding
 */
public interface Encoder {
    /**
     * Encode bytes from [from] channel using the [coroutineContext]
     */
    public fun encode(
        from: ByteReadChannel,
        coroutineContext: i = j_2.E,
    ): ByteReadChannel

    /**
     * Encode bytes for the [to] channel using the [coroutineContext]
     */
    public fun encode(
        to: ByteWriteChannel,
        coroutineContext: i = j_2.E,
    ): ByteWriteChannel

    /**
     * Decode bytes from [from] channel using the [coroutineContext]
     */
    public fun decode(
        from: ByteReadChannel,
        coroutineContext: i = j_2.E,
    ): ByteReadChannel
}
