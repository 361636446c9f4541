/*
 * Reads and writes the Qualities model through kotlinx.serialization as a structure with one
 * element, auto, which holds a list. The descriptor declares that element. childSerializers and
 * deserialize both take its serializer from Qualities' own child serializer array, so the two
 * agree. Decoding records which elements arrived in a bitmask and passes it to the Qualities
 * constructor. Encoding hands the whole object to Qualities' own write method between
 * beginStructure and endStructure.
 */
package app.dailymotion.serializers

import com.cynero.url_parser.impls.meta_data_links.dailymotion.models.Qualities
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object QualitiesSerializer : GeneratedSerializer<Qualities> {
    /**
     * The third argument, 1, is the element count and must equal the number of addElement calls
     * below.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.cynero.url_parser.impls.meta_data_links.dailymotion.models.Qualities", this, 1)
        .apply {
            // The second argument is isOptional, so false declares auto as a required element in
            // the descriptor.
            addElement("auto", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            Qualities.`$childSerializers`[0]
        )
    }

    override fun deserialize(decoder: Decoder): Qualities {
        val descriptor = descriptor
        val compositeDecoder = decoder.beginStructure(
            descriptor = descriptor
        )
        val childSerializers = Qualities.`$childSerializers`
        // True when the format promises elements in declaration order with none missing, so the
        // single element can be read directly without asking for indices.
        val elementCount = compositeDecoder.decodeSequentially()
        val fieldMask: Int
        var auto: List<*>? = null
        if (elementCount) {
            auto = compositeDecoder.decodeSerializableElement(
                descriptor = descriptor,
                index = 0,
                deserializer = childSerializers[0],
                previousValue = auto
            )
            // Bit 0 records that auto was read, and in sequential mode it always is.
            fieldMask = 1
        } else {
            var elementIndex = 0
            var loopRunning = true
            while (loopRunning) {
                // Index 0 is the only known element, DECODE_DONE ends the loop and any other index
                // throws. If auto appears twice, the second read gets the first as previousValue
                // and its result replaces it.
                when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> loopRunning = false
                    0 -> {
                        auto = compositeDecoder.decodeSerializableElement(
                            descriptor = descriptor,
                            index = 0,
                            deserializer = childSerializers[0],
                            previousValue = auto
                        )
                        elementIndex = elementIndex or 1
                    }
                    else -> throw UnknownFieldException(
                        index
                    )
                }
            }
            fieldMask = elementIndex
        }
        compositeDecoder.endStructure(
            descriptor = descriptor
        )
        // For input with no auto key the loop exits at once, so the mask is 0 and auto is still
        // null when passed in.
        return Qualities(
            fieldMask,
            auto,
            null
        )
    }

    override fun serialize(encoder: Encoder, value: Qualities) {
        val descriptor = descriptor
        val compositeEncoder = encoder.beginStructure(
            descriptor = descriptor
        )
        // Qualities itself decides which elements are written, so this serializer does not choose
        // them.
        Qualities.`write$Self$url_parser_release`(
            self = value,
            output = compositeEncoder,
            serialDesc = descriptor
        )
        compositeEncoder.endStructure(
            descriptor = descriptor
        )
    }
}
