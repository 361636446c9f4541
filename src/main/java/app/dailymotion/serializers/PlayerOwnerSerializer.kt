/*
 * Maps PlayerOwner to and from a structure with one required, non-null string named "id". The
 * presence flag starts at 1 for the sequential path, which always reads the element. The
 * index-driven path resets the flag to 0 and sets it only when index 0 arrives. Serialize always
 * writes "id".
 */
package app.dailymotion.serializers

import com.cynero.url_parser.impls.meta_data_links.dailymotion.models.PlayerOwner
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

object PlayerOwnerSerializer : GeneratedSerializer<PlayerOwner> {
    /**
     * The single element is non-optional, so input without "id" is rejected.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.cynero.url_parser.impls.meta_data_links.dailymotion.models.PlayerOwner",this, 1).also {
            it.addElement("id", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            StringSerializer
        )
    }

    override fun deserialize(decoder: Decoder): PlayerOwner {
        val descriptor = descriptor
        val input = decoder.beginStructure(descriptor)
        // one bit per element read; every element is required
        var seen = 1
        // Nullable only to mean "not read yet", because decodeStringElement returns a non-null
        // string.
        var value:String? = null
        if (input.decodeSequentially()) { // sequential decoding protocol
            value = input.decodeStringElement(descriptor, 0)
        } else {
            // The format may end the structure without reporting index 0, so presence must be
            // proven from here on.
            seen = 0
            lop@ while (true) {
                when (val index = input.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@lop
                    0 -> {
                        value = input.decodeStringElement(descriptor, 0)
                        seen = 1
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        input.endStructure(descriptor)
        // With an empty structure, seen stays 0 and 0 and 1 is 0, so a missing-field error for
        // "id" is raised.
        if ((seen and 1) != 1) throwMissingFieldException(seen, 1, descriptor)
        // The flag check guarantees value was assigned, so the assertion holds.
        return PlayerOwner(value!!)
    }

    override fun serialize(encoder: Encoder, value: PlayerOwner) {
        val descriptor = descriptor
        val output = encoder.beginStructure(descriptor)
        // Written unconditionally, since the element is required.
        output.encodeStringElement(descriptor, 0, value.id)
        output.endStructure(descriptor)
    }
}
