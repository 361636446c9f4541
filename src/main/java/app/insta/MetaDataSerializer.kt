/*
 * Converts MetaData to and from any kotlinx.serialization format, describing seven optional
 * elements in a fixed index order. The descriptor fixes the element names and indices.
 * childSerializers lists one nullable serializer per index. deserialize reads elements by those
 * same indices into locals and records in a bit mask which ones arrived, then passes the mask and
 * the seven values to the MetaData constructor. serialize hands writing to MetaData's own write
 * function inside one encoded structure. The indices in the descriptor, in childSerializers and in
 * both decode branches must stay in step.
 */
package app.insta

import com.cynero.url_parser.impls.main_sites.insta.MetaData
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object MetaDataSerializer : GeneratedSerializer<MetaData> {
    /**
     * The order of elements here defines the indices 0 to 6 that every decode branch uses; the
     * true flag marks each element optional, so a format may omit it and decoding still succeeds.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.cynero.url_parser.impls.main_sites.insta.MetaData", this, 7).apply {
            addElement("title", true)
            addElement("source", true)
            addElement("shortcode", true)
            addElement("commentCount", true)
            addElement("likeCount", true)
            addElement("takenAt", true)
            addElement("comments", true)
        }

    /**
     * Index 6 reuses MetaData's own child serializer for the comments list, so its element type is
     * set there rather than here; every entry is wrapped nullable to match the nullable fields.
     */
    @Suppress("UNCHECKED_CAST")
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable,
        Int.serializer().nullable,
        Int.serializer().nullable,
        Long.serializer().nullable,
        (MetaData.`$childSerializers`[6] as KSerializer<Any>).nullable
    )


    override fun deserialize(decoder: Decoder): MetaData {
        // The element type of the comments list is left to MetaData's own child serializer.
        @Suppress("UNCHECKED_CAST")
        val commentsSerializer = MetaData.`$childSerializers`[6] as KSerializer<List<Nothing>>
        var seen = 0 // bit mask of the elements present
        var title: String? = null
        var source: String? = null
        var shortcode: String? = null
        var commentCount: Int? = null
        var likeCount: Int? = null
        var takenAt: Long? = null
        var comments: List<Nothing>? = null
        decoder.decodeStructure(descriptor) {
            // When the decoder reports sequential mode, it supplies all elements in index order,
            // so each one is read once and the mask is set to 127, which is all seven low bits.
            if (decodeSequentially()) { // sequential decoding protocol
                title = decodeNullableSerializableElement(descriptor, 0, String.serializer())
                source = decodeNullableSerializableElement(descriptor, 1, String.serializer())
                shortcode = decodeNullableSerializableElement(descriptor, 2, String.serializer())
                commentCount = decodeNullableSerializableElement(descriptor, 3, Int.serializer())
                likeCount = decodeNullableSerializableElement(descriptor, 4, Int.serializer())
                takenAt = decodeNullableSerializableElement(descriptor, 5, Long.serializer())
                comments = decodeNullableSerializableElement(
                    descriptor, 6, commentsSerializer
                )
                seen = 127
            } else {
                // Otherwise elements arrive in any order until DECODE_DONE, and each index ORs in
                // bit 1 shl index, so an input holding only title and likeCount ends with seen = 1
                // or 0x10 = 17. Each read is given the value decoded so far for that index, and an
                // index outside 0..6 throws UnknownFieldException.
                while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        0 -> {
                            title = decodeNullableSerializableElement(descriptor, 0, String.serializer(), title)
                            seen = seen or 1
                        }
                        1 -> {
                            source = decodeNullableSerializableElement(descriptor, 1, String.serializer(), source)
                            seen = seen or 2
                        }
                        2 -> {
                            shortcode = decodeNullableSerializableElement(descriptor, 2, String.serializer(), shortcode)
                            seen = seen or 4
                        }
                        3 -> {
                            commentCount = decodeNullableSerializableElement(descriptor, 3, Int.serializer(), commentCount)
                            seen = seen or 8
                        }
                        4 -> {
                            likeCount = decodeNullableSerializableElement(descriptor, 4, Int.serializer(), likeCount)
                            seen = seen or 0x10
                        }
                        5 -> {
                            takenAt = decodeNullableSerializableElement(descriptor, 5, Long.serializer(), takenAt)
                            seen = seen or 0x20
                        }
                        6 -> {
                            comments = decodeNullableSerializableElement(
                                descriptor, 6, commentsSerializer, comments
                            )
                            seen = seen or 0x40
                        }

                        CompositeDecoder.DECODE_DONE -> break
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
        }

        // The mask goes in as the first constructor argument, alongside the seven values, with
        // null as the last argument.
        return MetaData(seen, title, source, shortcode, commentCount, likeCount, takenAt, comments, null)
    }

    /**
     * encodeStructure opens and closes the structure around MetaData's write function, which
     * writes the fields itself.
     */
    override fun serialize(encoder: Encoder, value: MetaData) = encoder.encodeStructure(descriptor) {
        MetaData.`write$Self$url_parser_release`(value, this, descriptor)
    }
}
