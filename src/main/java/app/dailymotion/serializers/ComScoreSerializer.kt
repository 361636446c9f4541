package app.dailymotion.serializers

import com.cynero.url_parser.impls.meta_data_links.dailymotion.models.ComScore
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object ComScoreSerializer :
    GeneratedSerializer<ComScore> {
    /**
     * The final 3 is the element count, which must equal the number of addElement calls and of
     * childSerializers entries.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.cynero.url_parser.impls.meta_data_links.dailymotion.models.ComScore", this, 3).apply {
            addElement("c2", isOptional = false)
            addElement("c3", isOptional = false)
            addElement("c4", isOptional = false)
        }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(StringSerializer, StringSerializer, StringSerializer)

    override fun deserialize(decoder: Decoder): ComScore {
        var c2: String? = null
        var c3: String? = null
        var c4: String? = null
        // bit per decoded element, checked by the model's serialization constructor
        var seenMask = 0

        val descriptor = this.descriptor
        val composite = decoder.beginStructure(descriptor)
        if (composite.decodeSequentially()) {
            c2 = composite.decodeStringElement(descriptor, 0)
            c3 = composite.decodeStringElement(descriptor, 1)
            c4 = composite.decodeStringElement(descriptor, 2)
            // All three bits are set, binary 111, because the sequential path reads every element.
            seenMask = 7
        } else {
            while (true) {
                val decodeElementIndex = composite.decodeElementIndex(descriptor)
                // Keys may arrive in any order, and each index ORs in its own bit, so c4 then c2
                // gives 4 or 1 = 5. Any index above 2 throws.
                if (decodeElementIndex == -1) break
                when (decodeElementIndex) {
                    0 -> {
                        c2 = composite.decodeStringElement(descriptor, 0)
                        seenMask = seenMask or 1
                    }
                    1 -> {
                        c3 = composite.decodeStringElement(descriptor, 1)
                        seenMask = seenMask or 2
                    }
                    2 -> {
                        c4 = composite.decodeStringElement(descriptor, 2)
                        seenMask = seenMask or 4
                    }
                    else -> throw UnknownFieldException(decodeElementIndex)
                }
            }
        }
        // endStructure runs only after the loop ends, so the decoder finishes the structure before
        // the model is built.
        composite.endStructure(descriptor)
        return ComScore(
            seenMask, c2, c3, c4, null
        )
    }

    override fun serialize(encoder: Encoder, value: ComScore) {
        val descriptor = this.descriptor
        val composite = encoder.beginStructure(descriptor)
        ComScore.`write$Self`(value, composite, descriptor)
        composite.endStructure(descriptor)
    }
}
