/*
 * Maps Ima to and from a structure with a single optional, nullable Boolean named "enable".
 * Because the element is optional, deserialize keeps no presence bitmask, and a missing key yields
 * null instead of an error. Serialize omits the element when it is null, unless the format
 * requests default values.
 */
package app.dailymotion.serializers

import com.cynero.url_parser.impls.meta_data_links.dailymotion.models.Ima
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object ImaSerializer : GeneratedSerializer<Ima> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.cynero.url_parser.impls.meta_data_links.dailymotion.models.Ima",this, 1).also {
            // Passing true marks the element as optional, so input without "enable" still decodes.
            it.addElement("enable", true)
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            BooleanSerializer.nullable
        )
    }

    override fun deserialize(decoder: Decoder): Ima {
        val descriptor = descriptor
        val input = decoder.beginStructure(descriptor)
        // This null survives when the key is absent, and also when the input holds an explicit
        // null.
        var value:Boolean? = null
        if (input.decodeSequentially()) { // sequential decoding protocol
            value = input.decodeNullableSerializableElement(descriptor, 0, BooleanSerializer, value)
        } else {
            lop@ while (true) {
                when (val index = input.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@lop
                    // A repeated "enable" key overwrites the earlier value. Any other index raises
                    // UnknownFieldException.
                    0 -> value = input.decodeNullableSerializableElement(descriptor, 0, BooleanSerializer, value)
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        input.endStructure(descriptor)
        return Ima(value)
    }

    override fun serialize(encoder: Encoder, value: Ima) {
        val descriptor = descriptor
        val output = encoder.beginStructure(descriptor)
        // optional element: written only when it differs from its default or the format asks for defaults
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.enable != null) {
            // When the format requests defaults, a null value is written here as an explicit null.
            output.encodeNullableSerializableElement(descriptor, 0, BooleanSerializer, value.enable)
        }
        output.endStructure(descriptor)
    }
}
