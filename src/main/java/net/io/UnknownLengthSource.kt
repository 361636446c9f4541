package net.io

import Dc.h_2
import V9.a_2

/** A source that reads until the underlying source is exhausted.  */
class UnknownLengthSource(connection: a_2) : AbstractStreamSource(connection) {
    var inputExhausted: Boolean = false

    override fun g(sink: h_2, byteCount: Long): Long {
        if (closed) throw IllegalStateException("closed")
        if (inputExhausted) return -1

        // No length bounds the body, so each request reads up to the caller's byte count.
        val read = super.g(sink, byteCount)
        if (read == -1L) {
            // End of input is remembered, so later reads return -1 without reaching the
            // connection.
            inputExhausted = true
            detach()
            return -1
        }
        return read
    }

    override fun close() {
        if (closed) return
        // Closing before exhaustion detaches; closing afterwards does not detach again.
        if (!inputExhausted) {
            detach()
        }
        closed = true
    }
}
