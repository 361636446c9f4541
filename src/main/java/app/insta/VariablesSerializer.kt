/*
 * Converts Variables to and from kotlinx.serialization formats as a structure with one required
 * string element, shortcode, at index 0. deserialize reads that element into a local and records
 * its presence in a one-bit mask, which it passes to the Variables constructor; serialize hands
 * writing to Variables' own write function.
 */
package app.insta

import com.cynero.url_parser.impls.main_sites.insta.Variables
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object VariablesSerializer : GeneratedSerializer<Variables> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.cynero.url_parser.impls.main_sites.insta.Variables", this, 1).apply {
            // The false flag marks shortcode as required rather than optional in the descriptor.
            addElement("shortcode", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer())

    override fun deserialize(decoder: Decoder): Variables {
        // Starts at 1 because the sequential branch always reads index 0. The indexed branch
        // resets it to 0 and sets it back only when shortcode arrives, so an input without the key
        // reaches the constructor with seen = 0 and shortcode null.
        var seen = 1 // bit mask of the elements present
        var shortcode: String? = null

        decoder.decodeStructure(descriptor) {
            if (decodeSequentially()) { // sequential decoding protocol
                shortcode = decodeStringElement(descriptor, 0)
            } else {
                seen = 0
                while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        0 -> {
                            shortcode = decodeStringElement(descriptor, 0)
                            seen = 1
                        }
                        CompositeDecoder.DECODE_DONE -> break
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
        }

        return Variables(seen, shortcode, null)
    }

    override fun serialize(encoder: Encoder, value: Variables) = encoder.encodeStructure(descriptor) {
        Variables.`write$Self$url_parser_release`(value, this, descriptor)
    }
}
