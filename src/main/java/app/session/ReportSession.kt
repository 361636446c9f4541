/*
 * Creates a session with a random UUID string as its identity, along with insertion-ordered
 * collections for names, definition entries, seen items and events. Equality and hashing use only
 * that identifier.
 */
package app.session

import android.support.v4.media.session.b_2
import definitions.DefinitionEntry
import ids.RandomSource
import ids.UuidValue
import mapping.EventMapper

class ReportSession(val enabled: Boolean) {
    val sessionId: String

    init {
        // Random version-4 UUID: version nibble set to 4, variant bits set to the IETF layout.
        val bytes = ByteArray(16)
        RandomSource.random.nextBytes(bytes)
        // The low nibble is kept and the version bits are set, so a byte of 0xFF becomes 0x4F.
        bytes[6] = (bytes[6].toInt() and 0xf or 0x40).toByte()
        // The low six bits are kept and the variant bits are set, so a byte of 0xFF becomes 0xBF.
        bytes[8] = (bytes[8].toInt() and 0x3f or 0x80).toByte()
        val mostSignificant = b_2.o(bytes, 0)
        val leastSignificant = b_2.o(bytes, 8)
        sessionId = (if (mostSignificant == 0L && leastSignificant == 0L) UuidValue.NIL
        else UuidValue(mostSignificant, leastSignificant)).toString()
    }

    val names = LinkedHashSet<String>()
    val entries = LinkedHashMap<String, DefinitionEntry>()
    val seen = LinkedHashSet<Any?>()
    val events = ArrayList<Any?>()

    fun addEntry(b: DefinitionEntry) {
        // Keys have the form kind name, two colons, module name. A second entry with the same key
        // replaces the first but keeps the first one's insertion position.
        entries["${EventMapper.nameOf(b.module.kind)}::${b.module.name}"] = b
    }

    /**
     * Two sessions with the same id are equal even if their enabled flags or collections differ.
     */
    override fun equals(other: Any?): Boolean =
        this === other || other is ReportSession && sessionId == other.sessionId
    override fun hashCode(): Int = sessionId.hashCode()
}
