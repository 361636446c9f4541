package net.io

import Dc.h_2
import V9.a_2
import java.net.ProtocolException
import java.util.concurrent.TimeUnit
import oc.b_2
import rc.k_2

/** A source that reads a fixed number of bytes from another source.  */
class FixedLengthSource(
    val codec: a_2, 
    var bytesRemaining: Long
) : AbstractStreamSource(codec) {

    init {
        // A zero-length body detaches at construction, so reads return -1 at once.
        if (bytesRemaining == 0L) {
            detach()
        }
    }

    override fun g(sink: h_2, byteCount: Long): Long {
        if (closed) throw IllegalStateException("closed")
        if (bytesRemaining == 0L) return -1
        
        // Never requests more than byteCount or the remaining bytes, capped at 8192: 10000
        // remaining with a large byteCount reads 8192, then 1808.
        val read = super.g(sink, minOf(bytesRemaining, byteCount).coerceAtMost(8192L))
        if (read == -1L) {
            (codec.c as k_2).k() // The server didn't supply the promised content length.
            val e = ProtocolException("unexpected end of stream")
            detach()
            throw e
        }

        bytesRemaining -= read

        if (bytesRemaining == 0L) {
            detach()
        }
        return read
    }

    override fun close() {
        if (closed) return

        // With bytes left, k() runs and the source detaches only when b_2.h returns false.
        if (bytesRemaining != 0L && !b_2.h(this, TimeUnit.MILLISECONDS)) {
            (codec.c as k_2).k()
            detach()
        }

        closed = true
    }
}
