/*
 * Converts LinkedIn to and from a structure of three nullable strings: "link", "text" and "title"
 * at indexes 0 to 2, all marked optional. The descriptor built in init fixes those indexes, and
 * childSerializers, deserialize and the encoding helper all rely on the same order. Decoding
 * either reads all three in sequence or loops over whatever indexes the decoder reports. A bit per
 * element (1, 2, 4) records what was seen, and the mask goes to the LinkedIn constructor along
 * with the values. Encoding delegates element writing to LinkedIn's write$Self$url_parser_release
 * inside beginStructure/endStructure.
 */
@file:OptIn(InternalSerializationApi::class)

package app.linkedin

import com.cynero.url_parser.impls.main_sites.linked_in.LinkedIn
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object LinkedInSerializer : GeneratedSerializer<LinkedIn> {
    override val descriptor: SerialDescriptor

    override fun childSerializers(): Array<KSerializer<*>> {
        val serializer = String.serializer()
        // One String serializer is reused and wrapped as nullable three times, matching link, text
        // and title in descriptor order.
        return arrayOf<KSerializer<*>>(serializer.nullable, serializer.nullable, serializer.nullable)
    }

    override fun deserialize(decoder: Decoder): LinkedIn {
        var composite: CompositeDecoder
        var seen: Int
        var bitMask0: Int
        // All three fields start null, so any element the input omits stays null in the result.
        var link: String? = null
        var text: String? = null
        var title: String? = null
        composite = decoder.beginStructure(descriptor)
        if (composite.decodeSequentially()) {
            // In sequential mode there is no earlier value, so null is passed as the previous
            // value.
            link = composite.decodeNullableSerializableElement<String>(descriptor, 0, String.serializer(), null)
            text = composite.decodeNullableSerializableElement<String>(descriptor, 1, String.serializer(), null)
            title = composite.decodeNullableSerializableElement<String>(descriptor, 2, String.serializer(), null)
            // All three elements were read, so every bit is set: 1 + 2 + 4 = 7.
            seen = 7
        } else {
            var input: Boolean = true
            seen = 0
            while (input) {
                // Yields 0, 1 or 2 for a present element, or -1 when no elements remain.
                bitMask0 = composite.decodeElementIndex(descriptor)
                when (bitMask0) {
                    0 -> {
                        // The field's current value is passed as the previous one, so a key
                        // repeated in the input gives the decoder the earlier result to build on
                        // or replace.
                        link = composite.decodeNullableSerializableElement<String>(descriptor, 0, String.serializer(), link)
                        seen = seen or 1
                    }
                    1 -> {
                        text = composite.decodeNullableSerializableElement<String>(descriptor, 1, String.serializer(), text)
                        seen = seen or 2
                    }
                    2 -> {
                        title = composite.decodeNullableSerializableElement<String>(descriptor, 2, String.serializer(), title)
                        seen = seen or 4
                    }
                    -1 -> {
                        input = false
                    }
                    else -> {
                        // Any index other than 0 to 2 or -1 is not part of this descriptor and
                        // stops decoding with an exception.
                        throw UnknownFieldException(bitMask0)
                    }
                }
            }
        }
        composite.endStructure(descriptor)
        // If only link and title arrive, seen = 1 or 4 = 5, text stays null, and the mask shows
        // the constructor that text was absent rather than decoded as null.
        return LinkedIn(seen, link, text, title, null)
    }

    override fun serialize(encoder: Encoder, value: LinkedIn) {
        var output: CompositeEncoder
        output = encoder.beginStructure(descriptor)
        LinkedIn.`write$Self$url_parser_release`(value, output, descriptor)
        output.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return super.typeParametersSerializers()
    }

    init {
        // The element count of 3 must equal the number of addElement calls below.
        val tmp: PluginGeneratedSerialDescriptor = PluginGeneratedSerialDescriptor("com.cynero.url_parser.impls.main_sites.linked_in.LinkedIn", this, 3)
        tmp.addElement("link", true)
        tmp.addElement("text", true)
        tmp.addElement("title", true)
        descriptor = tmp
    }
}
