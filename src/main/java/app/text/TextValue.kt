/*
 * Holds an optional text and a kind number. The kind is 5 by default, 1 when the text is read from
 * a TextSource, and otherwise given by the caller. Only kind 1 changes toString. The text also
 * serves as the message of the thrown TextException and as the separator in joinTo.
 */
package app.text

import android.os.RemoteException
import app.dispatch2.Logger2
import errors.TextException
import events.Event
import events.EventListener
import remote.TextSource
import java.io.IOException

class TextValue : TextProvider, EventListener {
    override var text: String?

    val kind: Int

    constructor() {
        this.text = null
        this.kind = 5
    }

    constructor(cmd: String?, kind: Int, flag: Boolean) {
        this.kind = kind
        this.text = cmd
    }

    constructor(cmd: String, kind: Int) {
        this.kind = kind
        this.text = cmd
    }

    constructor(source: TextSource) {
        this.kind = 1
        text =
            try {
                source.fetchText()
            } catch (e: RemoteException) {
                // A failed remote read is logged, and the text is left null instead of the
                // exception propagating.
                Logger2.error("", e)
                null
            }
    }

    override fun toString(): String {
        return when (kind) {
            // A null text prints as "null" here.
            1 -> text.toString()
            else -> super.toString()
        }
    }

    override fun onEvent(event: Event) {
    }

    override fun throwError(): Any {
        throw TextException(text)
    }

    // Appends every element of the iterator, separated by the stored text.
    fun joinTo(buffer: StringBuilder, iterator: Iterator<*>) {
        try {
            if (iterator.hasNext()) {
                // A null element throws NullPointerException.
                val first = iterator.next()!!
                buffer.append(first as? CharSequence ?: first.toString())

                while (iterator.hasNext()) {
                    // The separator goes before each element after the first. A null text appends
                    // the characters "null".
                    buffer.append(text)
                    val element = iterator.next()!!
                    buffer.append(element as? CharSequence ?: element.toString())
                }
            }
        } catch (e: IOException) {
            throw AssertionError(e)
        }
    }
}
