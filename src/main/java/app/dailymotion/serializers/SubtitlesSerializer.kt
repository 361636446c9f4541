/*
 * Converts a Subtitles model to and from a single required Boolean element, enable. deserialize
 * reads it through decodeBooleanElement, tracks its presence in a one-bit mask and passes both to
 * the Subtitles constructor; serialize delegates to the model's write$Self.
 */
package app.dailymotion.serializers

import com.cynero.url_parser.impls.meta_data_links.dailymotion.models.Subtitles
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
object SubtitlesSerializer : GeneratedSerializer<Subtitles> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.cynero.url_parser.impls.meta_data_links.dailymotion.models.Subtitles", SubtitlesSerializer, 1).apply {
            // false declares the element required; no check against the mask is made in this
            // object.
            addElement("enable", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        Boolean.serializer(),
    )

    override fun deserialize(decoder: Decoder): Subtitles = decoder.decodeStructure(descriptor) {
        // Bit mask of the elements that were present in the input
        var set = 0
        // Starts false, so if the key is absent the constructor receives false together with a
        // mask of 0.
        var enable = false
        if (decodeSequentially()) {
            enable = decodeBooleanElement(descriptor, 0)
            set = 0b1
        } else {
            while (true) {
                // Keyed mode can only ever set bit 0; -1 finishes and any other index throws
                // UnknownFieldException.
                when (val index = decodeElementIndex(descriptor)) {
                    -1 -> break
                    0 -> {
                        enable = decodeBooleanElement(descriptor, 0)
                        set = set or 0b1
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        Subtitles(
            set,
            enable,
            null,
        )
    }

    /**
     * encodeStructure opens the structure before write$Self writes into it and closes it
     * afterwards.
     */
    override fun serialize(encoder: Encoder, value: Subtitles) = encoder.encodeStructure(descriptor) { Subtitles.`write$Self`(value, this, descriptor) }
}
