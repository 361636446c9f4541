/*
 * Converts an Auto model to and from any kotlinx.serialization format as a structure of two string
 * elements, type and url. The descriptor fixes the element order. deserialize fills two nullable
 * locals plus a presence mask and passes them to the model's constructor, while serialize hands
 * the field writing to the model's write$Self between beginStructure and endStructure.
 */
package app.dailymotion.serializers

import com.cynero.url_parser.impls.meta_data_links.dailymotion.models.Auto
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object AutoSerializer :
    GeneratedSerializer<Auto> {
    /**
     * Element indices 0 and 1 here must match the indices used in deserialize and the order of the
     * childSerializers entries.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.cynero.url_parser.impls.meta_data_links.dailymotion.models.Auto", this, 2).apply {
            addElement("type", isOptional = false)
            addElement("url", isOptional = false)
        }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            StringSerializer, StringSerializer
        )

    override fun deserialize(decoder: Decoder): Auto {
        var type: String? = null
        var url: String? = null
        // bit per decoded element, checked by the model's serialization constructor
        var seenMask = 0

        val descriptor = this.descriptor
        val composite = decoder.beginStructure(descriptor)
        // When the format promises every element in declared order, both are read directly and the
        // mask becomes 3, binary 11.
        if (composite.decodeSequentially()) {
            type = composite.decodeStringElement(descriptor, 0)
            url = composite.decodeStringElement(descriptor, 1)
            seenMask = 3
        } else {
            while (true) {
                val decodeElementIndex = composite.decodeElementIndex(descriptor)
                // -1 is the decoder's done marker; a repeated key just overwrites the value and
                // sets the same bit again.
                if (decodeElementIndex == -1) break
                when (decodeElementIndex) {
                    0 -> {
                        type = composite.decodeStringElement(descriptor, 0)
                        seenMask = seenMask or 1
                    }
                    1 -> {
                        url = composite.decodeStringElement(descriptor, 1)
                        seenMask = seenMask or 2
                    }
                    else -> throw UnknownFieldException(decodeElementIndex)
                }
            }
        }
        composite.endStructure(descriptor)
        // If only url arrived, the mask here is 2 and type is still null.
        return Auto(
            seenMask, type, url, null
        )
    }

    override fun serialize(encoder: Encoder, value: Auto) {
        val descriptor = this.descriptor
        val composite = encoder.beginStructure(descriptor)
        Auto.`write$Self`(value, composite, descriptor)
        composite.endStructure(descriptor)
    }
}
