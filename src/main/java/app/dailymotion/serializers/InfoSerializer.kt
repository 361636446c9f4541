/*
 * Maps Info to and from a structure with one required, non-null Boolean named "enable". The
 * presence flag starts at 1 because the sequential path always reads the element. The index-driven
 * path resets the flag to 0 and sets it again only when index 0 is seen. Serialize always writes
 * the value.
 */
package app.dailymotion.serializers

import com.cynero.url_parser.impls.meta_data_links.dailymotion.models.Info
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

object InfoSerializer : GeneratedSerializer<Info> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.cynero.url_parser.impls.meta_data_links.dailymotion.models.Info",this, 1).also {
            it.addElement("enable", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            BooleanSerializer
        )
    }

    override fun deserialize(decoder: Decoder): Info {
        val descriptor = descriptor
        val input = decoder.beginStructure(descriptor)
        // one bit per element read; every element is required
        var seen = 1
        // False is only a placeholder. The presence check below ensures it is replaced by a
        // decoded value before it is returned.
        var value:Boolean = false
        if (input.decodeSequentially()) { // sequential decoding protocol
            value = input.decodeBooleanElement(descriptor, 0)
        } else {
            // Unlike the sequential path, the element may never be reported here, so presence has
            // to be proven.
            seen = 0
            lop@ while (true) {
                when (val index = input.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@lop
                    0 -> {
                        value = input.decodeBooleanElement(descriptor, 0)
                        // Only one element exists, so the flag is assigned 1 directly rather than
                        // OR-ed into a mask.
                        seen = 1
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        input.endStructure(descriptor)
        // An empty structure leaves seen at 0, so 0 and 1 is 0 and decoding fails with a
        // missing-field error for "enable".
        if ((seen and 1) != 1) throwMissingFieldException(seen, 1, descriptor)
        return Info(value)
    }

    override fun serialize(encoder: Encoder, value: Info) {
        val descriptor = descriptor
        val output = encoder.beginStructure(descriptor)
        // Written unconditionally, since the element has no optional marker.
        output.encodeBooleanElement(descriptor, 0, value.enable)
        output.endStructure(descriptor)
    }
}
