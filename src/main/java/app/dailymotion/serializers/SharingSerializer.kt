/*
 * Converts a Sharing model to and from two string elements, service and url, which are declared
 * required rather than optional. deserialize reads them by descriptor index into nullable locals
 * and records which were seen in a bit mask. It then passes the mask and the values to the Sharing
 * constructor, while serialize hands the work to the model's write$Self.
 */
package app.dailymotion.serializers

import com.cynero.url_parser.impls.meta_data_links.dailymotion.models.Sharing
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object SharingSerializer : GeneratedSerializer<Sharing> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.cynero.url_parser.impls.meta_data_links.dailymotion.models.Sharing", SharingSerializer, 2).apply {
            // false marks the element required in the descriptor; deserialize does not check the
            // mask itself, it only forwards it.
            addElement("service", false)
            addElement("url", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        String.serializer(),
    )

    override fun deserialize(decoder: Decoder): Sharing = decoder.decodeStructure(descriptor) {
        // Bit mask of the elements that were present in the input
        var set = 0
        // The locals are nullable only so that an absent key can reach the constructor as null;
        // decodeStringElement itself returns a non-null String.
        var service: String? = null
        var url: String? = null
        if (decodeSequentially()) {
            service = decodeStringElement(descriptor, 0)
            url = decodeStringElement(descriptor, 1)
            set = 0b11
        } else {
            while (true) {
                // With input carrying only url, the loop ends with set = 0b10 (2) and service
                // still null.
                when (val index = decodeElementIndex(descriptor)) {
                    -1 -> break
                    0 -> {
                        service = decodeStringElement(descriptor, 0)
                        set = set or 0b1
                    }
                    1 -> {
                        url = decodeStringElement(descriptor, 1)
                        set = set or 0b10
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        Sharing(
            set,
            service,
            url,
            null,
        )
    }

    override fun serialize(encoder: Encoder, value: Sharing) = encoder.encodeStructure(descriptor) { Sharing.`write$Self`(value, this, descriptor) }
}
