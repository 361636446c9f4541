/*
 * Converts a Reporting model to and from three optional elements: a nested ComScore, a nullable
 * Boolean and a nested Ias, each read through its own serializer object. Element indices 0 to 2
 * tie together the descriptor order, the childSerializers array and the when branches in
 * deserialize, so reordering one means reordering all three. The presence of each key is recorded
 * in a bit mask passed as the first Reporting constructor argument, and encoding is delegated to
 * the model's write$Self.
 */
package app.dailymotion.serializers

import com.cynero.url_parser.impls.meta_data_links.dailymotion.models.ComScore
import com.cynero.url_parser.impls.meta_data_links.dailymotion.models.Ias
import com.cynero.url_parser.impls.meta_data_links.dailymotion.models.Reporting
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object ReportingSerializer : GeneratedSerializer<Reporting> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.cynero.url_parser.impls.meta_data_links.dailymotion.models.Reporting", ReportingSerializer, 3).apply {
            addElement("comScore", true)
            addElement("enable", true)
            addElement("ias", true)
        }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        ComScoreSerializer.nullable,
        Boolean.serializer().nullable,
        IasSerializer.nullable,
    )

    override fun deserialize(decoder: Decoder): Reporting = decoder.decodeStructure(descriptor) {
        // Bit mask of the elements that were present in the input
        var set = 0
        var comScore: ComScore? = null
        var enable: Boolean? = null
        var ias: Ias? = null
        // In sequential mode all three elements are read in order and the mask is full, 0b111 (7).
        if (decodeSequentially()) {
            comScore = decodeNullableSerializableElement(descriptor, 0, ComScoreSerializer, null)
            enable = decodeNullableSerializableElement(descriptor, 1, Boolean.serializer(), null)
            ias = decodeNullableSerializableElement(descriptor, 2, IasSerializer, null)
            set = 0b111
        } else {
            // In keyed mode, bits accumulate only for keys seen; input holding only enable ends
            // with set = 0b10 (2), and comScore and ias stay null.
            while (true) {
                // Index -1 ends the loop; an index outside 0..2 throws UnknownFieldException.
                when (val index = decodeElementIndex(descriptor)) {
                    -1 -> break
                    0 -> {
                        comScore = decodeNullableSerializableElement(descriptor, 0, ComScoreSerializer, comScore)
                        set = set or 0b1
                    }
                    1 -> {
                        enable = decodeNullableSerializableElement(descriptor, 1, Boolean.serializer(), enable)
                        set = set or 0b10
                    }
                    2 -> {
                        ias = decodeNullableSerializableElement(descriptor, 2, IasSerializer, ias)
                        set = set or 0b100
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // Locals that were never decoded reach the constructor as null alongside the mask that
        // shows them absent.
        Reporting(
            set,
            comScore,
            enable,
            ias,
            null,
        )
    }

    override fun serialize(encoder: Encoder, value: Reporting) = encoder.encodeStructure(descriptor) { Reporting.`write$Self`(value, this, descriptor) }
}
