/*
 * Maps Ias to and from a structure of two required, non-null strings: "anid" at index 0 and
 * "partner" at index 1. Deserialize either reads both elements in order or loops over the indices
 * the format reports. It tracks each element with one bit and fails unless both bits are set.
 * Serialize always writes both elements in the same order.
 */
package app.dailymotion.serializers

import com.cynero.url_parser.impls.meta_data_links.dailymotion.models.Ias
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

object IasSerializer : GeneratedSerializer<Ias> {
    /**
     * Both elements are non-optional, so input lacking either key is rejected.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.cynero.url_parser.impls.meta_data_links.dailymotion.models.Ias",this, 2).also {
            it.addElement("anid", false)
            it.addElement("partner", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            StringSerializer,
            StringSerializer
        )
    }

    override fun deserialize(decoder: Decoder): Ias {
        val descriptor = descriptor
        val input = decoder.beginStructure(descriptor)
        // one bit per element read; every element is required
        var seen = 0
        // decodeStringElement never yields null, so these locals are nullable only to mean "not
        // read yet".
        var value1:String? = null
        var value2:String? = null
        // In the sequential path both elements are always read, so the mask is set directly to 3
        // (binary 11).
        if (input.decodeSequentially()) { // sequential decoding protocol
            value1 = input.decodeStringElement(descriptor, 0)
            value2 = input.decodeStringElement(descriptor, 1)
            seen = 3
        } else {
            // A repeated key replaces the earlier string, and any unknown index raises
            // UnknownFieldException.
            lop@ while (true) {
                when (val index = input.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@lop
                    0 -> {
                        value1 = input.decodeStringElement(descriptor, 0)
                        seen = seen or 1
                    }
                    1 -> {
                        value2 = input.decodeStringElement(descriptor, 1)
                        seen = seen or 2
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        input.endStructure(descriptor)
        // If only "anid" arrived, seen is 1, and 1 and 3 is 1, not 3, so the missing "partner" is
        // reported.
        if ((seen and 3) != 3) throwMissingFieldException(seen, 3, descriptor)
        // Once both bits are checked, each local has been assigned a non-null string, so these
        // assertions hold.
        return Ias(value1!!,value2!!)
    }

    override fun serialize(encoder: Encoder, value: Ias) {
        val descriptor = descriptor
        val output = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.anid)
        output.encodeStringElement(descriptor, 1, value.partner)
        output.endStructure(descriptor)
    }
}
