/*
 * Converts Author values to and from kotlinx.serialization formats as a structure of four
 * optional, nullable string elements. The descriptor is built once in init, and childSerializers,
 * deserialize and serialize all rely on it. deserialize accepts elements in either sequential or
 * indexed order. It records which elements appeared in a bit mask that it passes to the Author
 * constructor. serialize opens the structure, lets Author write its own elements, then closes it.
 */
package app.tiktok.serializers

import com.cynero.url_parser.impls.main_sites.tiktok.Author
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object AuthorSerializer : GeneratedSerializer<Author> {
    override val descriptor: SerialDescriptor

    init {
        val serialName = "com.cynero.url_parser.impls.main_sites.tiktok.Author"
        // The 4 is the element count, and the order of the addElement calls below gives indices 0
        // to 3, which are the same indices deserialize matches on.
        val poly: PluginGeneratedSerialDescriptor = PluginGeneratedSerialDescriptor(serialName, this, 4)
        // The true flag marks every element optional, so input that lacks any of them still
        // decodes and that field stays null.
        poly.addElement("avatar", true)
        poly.addElement("id", true)
        poly.addElement("nickname", true)
        poly.addElement("unique_id", true)
        descriptor = poly
    }

    /**
     * Returns one serializer per element in descriptor index order; each is nullable, so an
     * explicit null in the input is accepted.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
        )
    }

    override fun deserialize(decoder: Decoder): Author {
        var avatar: String? = null
        var id: String? = null
        var nickname: String? = null
        var uniqueId: String? = null
        // bit mask of the elements that were present in the input
        var seen: Int

        val descriptor: SerialDescriptor = descriptor
        val composite: CompositeDecoder = decoder.beginStructure(descriptor)
        // This branch runs only when the decoder promises every element in index order, so each is
        // read once with no prior value and all four bits are set (1+2+4+8 = 15).
        if (composite.decodeSequentially()) {
            avatar = composite.decodeNullableSerializableElement(descriptor, 0, StringSerializer, null)
            id = composite.decodeNullableSerializableElement(descriptor, 1, StringSerializer, null)
            nickname = composite.decodeNullableSerializableElement(descriptor, 2, StringSerializer, null)
            uniqueId = composite.decodeNullableSerializableElement(descriptor, 3, StringSerializer, null)
            seen = 15
        } else {
            seen = 0
            var reading = true
            // Elements arrive by index in any order until DECODE_DONE, and each one read sets its
            // bit; input with only id and unique_id gives 2 or 8 = 10. The current value is passed
            // back as the prior value, so a repeated key still decodes. An index outside 0 to 3
            // throws UnknownFieldException.
            while (reading) {
                val index = composite.decodeElementIndex(descriptor)
                when (index) {
                    CompositeDecoder.DECODE_DONE -> reading = false
                    0 -> {
                        avatar = composite.decodeNullableSerializableElement(descriptor, 0, StringSerializer, avatar)
                        seen = seen or 1
                    }
                    1 -> {
                        id = composite.decodeNullableSerializableElement(descriptor, 1, StringSerializer, id)
                        seen = seen or 2
                    }
                    2 -> {
                        nickname = composite.decodeNullableSerializableElement(descriptor, 2, StringSerializer, nickname)
                        seen = seen or 4
                    }
                    3 -> {
                        uniqueId = composite.decodeNullableSerializableElement(descriptor, 3, StringSerializer, uniqueId)
                        seen = seen or 8
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // Closes the structure only after the loop or sequential reads have finished, and before
        // the object is built.
        composite.endStructure(descriptor)
        // The mask goes ahead of the four values; any element not seen is still null here.
        return Author(seen, avatar, id, nickname, uniqueId, null)
    }

    override fun serialize(encoder: Encoder, value: Author) {
        val descriptor: SerialDescriptor = descriptor
        val output: CompositeEncoder = encoder.beginStructure(descriptor)
        // Author's own write method fills the structure using the same output and descriptor, so
        // it must run between beginStructure and endStructure.
        Author.`write$Self$url_parser_release`(value, output, descriptor)
        output.endStructure(descriptor)
    }
}
