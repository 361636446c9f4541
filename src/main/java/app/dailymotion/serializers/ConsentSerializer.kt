package app.dailymotion.serializers

import com.cynero.url_parser.impls.meta_data_links.dailymotion.models.Consent
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object ConsentSerializer : GeneratedSerializer<Consent> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.cynero.url_parser.impls.meta_data_links.dailymotion.models.Consent", this, 0)

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
    )

    override fun deserialize(decoder: Decoder): Consent {
        val descriptor = this.descriptor
        val composite = decoder.beginStructure(descriptor)
        // A single index check is enough, because valid input has nothing before the end marker.
        if (!composite.decodeSequentially()) {
            // no elements: anything but the end marker is an unknown field
            val decodeElementIndex = composite.decodeElementIndex(descriptor)
            if (decodeElementIndex != -1) {
                throw UnknownFieldException(decodeElementIndex)
            }
        }
        composite.endStructure(descriptor)
        // The mask is 0 since no element exists to be marked as seen.
        return Consent(
            0, null
        )
    }

    override fun serialize(encoder: Encoder, value: Consent) {
        val descriptor = this.descriptor
        val composite = encoder.beginStructure(descriptor)
        Consent.`write$Self`(value, composite, descriptor)
        composite.endStructure(descriptor)
    }
}
