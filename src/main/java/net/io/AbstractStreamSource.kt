/*
 * Base for body sources that read through the connection's field d: a failed read calls k on
 * connection.c and detaches before rethrowing, and detach moves connection.b from 5 to 6 only
 * once.
 */
package net.io

import Dc.A_2
import Dc.h_2
import Dc.m
import Dc.s_2
import Dc.y_2
import V9.a_2
import java.io.IOException
import rc.k_2

abstract class AbstractStreamSource(val connection: a_2) : y_2 {
    @JvmField val timeout: m = m((connection.d as s_2).E.c())
    var closed: Boolean = false

    final override fun c(): A_2 = timeout

    override fun g(sink: h_2, byteCount: Long): Long {
        return try {
            (connection.d as s_2).g(sink, byteCount)
        } catch (e: IOException) {
            (connection.c as k_2).k()
            detach()
            throw e
        }
    }

    /** Detaches the forwarding timeout and moves the codec from state 5 to state 6. */
    fun detach() {
        // Repeat calls return here, since reaching the end of the body and closing may both
        // detach.
        if (connection.b == 6) return
        if (connection.b != 5) throw IllegalStateException("state: ${connection.b}")

        val oldDelegate = timeout.e
        timeout.e = A_2.d
        oldDelegate.a()
        oldDelegate.b()

        connection.b = 6
    }
}
