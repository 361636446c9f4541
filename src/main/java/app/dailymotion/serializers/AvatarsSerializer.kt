package app.dailymotion.serializers

import com.cynero.url_parser.impls.meta_data_links.dailymotion.models.Avatars
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object AvatarsSerializer : GeneratedSerializer<Avatars> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.cynero.url_parser.impls.meta_data_links.dailymotion.models.Avatars", this, 1).apply {
            addElement("60", isOptional = false)
        }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        StringSerializer
    )

    override fun deserialize(decoder: Decoder): Avatars {
        var value60: String? = null
        // bit per decoded element, checked by the model's serialization constructor
        var seenMask = 1

        val descriptor = this.descriptor
        val composite = decoder.beginStructure(descriptor)
        // The mask starts at 1, so the sequential path, which reads element 0 in every case, needs
        // no further update.
        if (composite.decodeSequentially()) {
            value60 = composite.decodeStringElement(descriptor, 0)
        } else {
            // In key-driven formats the element may be absent, so the mask is cleared and set back
            // to 1 only when key "60" is found. With no keys at all, the constructor gets 0 and a
            // null value.
            seenMask = 0
            while (true) {
                val decodeElementIndex = composite.decodeElementIndex(descriptor)
                if (decodeElementIndex == -1) break
                when (decodeElementIndex) {
                    0 -> {
                        value60 = composite.decodeStringElement(descriptor, 0)
                        seenMask = 1
                    }
                    else -> throw UnknownFieldException(decodeElementIndex)
                }
            }
        }
        composite.endStructure(descriptor)
        return Avatars(
            seenMask, value60, null
        )
    }

    override fun serialize(encoder: Encoder, value: Avatars) {
        val descriptor = this.descriptor
        val composite = encoder.beginStructure(descriptor)
        Avatars.`write$Self`(value, composite, descriptor)
        composite.endStructure(descriptor)
    }
}
