/*
 * Converts a Thumbnails model to and from eight optional nullable string elements whose serial
 * names are numeric strings such as "60" and "1080". The descriptor lists them in string order
 * rather than numeric order, and that index order is shared by childSerializers, the decode
 * branches, the mask bits and the constructor arguments. deserialize collects each value into a
 * local, ORs in the bit for every key it meets, and then builds the model with the mask; serialize
 * defers to the model's write$Self.
 */
package app.dailymotion.serializers

import com.cynero.url_parser.impls.meta_data_links.dailymotion.models.Thumbnails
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
object ThumbnailsSerializer : GeneratedSerializer<Thumbnails> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.cynero.url_parser.impls.meta_data_links.dailymotion.models.Thumbnails", ThumbnailsSerializer, 8).apply {
            // The order follows string comparison, so "1080" is index 0 and "60" is index 6;
            // moving an entry shifts its index and bit everywhere else too.
            addElement("1080", true)
            addElement("120", true)
            addElement("180", true)
            addElement("240", true)
            addElement("360", true)
            addElement("480", true)
            addElement("60", true)
            addElement("720", true)
        }

    /**
     * There is one nullable string serializer per element, in the same eight-slot order as the
     * descriptor.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable,
    )

    override fun deserialize(decoder: Decoder): Thumbnails = decoder.decodeStructure(descriptor) {
        // Bit mask of the elements that were present in the input
        var set = 0
        var thumbnail1080: String? = null
        var thumbnail120: String? = null
        var thumbnail180: String? = null
        var thumbnail240: String? = null
        var thumbnail360: String? = null
        var thumbnail480: String? = null
        var thumbnail60: String? = null
        var thumbnail720: String? = null
        // Sequential formats deliver all eight values in index order, so the mask gets all eight
        // bits, 0b11111111 (255).
        if (decodeSequentially()) {
            thumbnail1080 = decodeNullableSerializableElement(descriptor, 0, String.serializer(), null)
            thumbnail120 = decodeNullableSerializableElement(descriptor, 1, String.serializer(), null)
            thumbnail180 = decodeNullableSerializableElement(descriptor, 2, String.serializer(), null)
            thumbnail240 = decodeNullableSerializableElement(descriptor, 3, String.serializer(), null)
            thumbnail360 = decodeNullableSerializableElement(descriptor, 4, String.serializer(), null)
            thumbnail480 = decodeNullableSerializableElement(descriptor, 5, String.serializer(), null)
            thumbnail60 = decodeNullableSerializableElement(descriptor, 6, String.serializer(), null)
            thumbnail720 = decodeNullableSerializableElement(descriptor, 7, String.serializer(), null)
            set = 0b11111111
        } else {
            // Keyed input sets bit 1 shl index for each key met; for example, keys "60" and "720"
            // give 0b1000000 or 0b10000000 = 0b11000000 (192), leaving the other six locals null.
            while (true) {
                // -1 ends the loop; an index of 8 or more throws UnknownFieldException.
                when (val index = decodeElementIndex(descriptor)) {
                    -1 -> break
                    0 -> {
                        // Passing the current value as the previous value hands a repeated key
                        // back to the format, and the bit is simply set again.
                        thumbnail1080 = decodeNullableSerializableElement(descriptor, 0, String.serializer(), thumbnail1080)
                        set = set or 0b1
                    }
                    1 -> {
                        thumbnail120 = decodeNullableSerializableElement(descriptor, 1, String.serializer(), thumbnail120)
                        set = set or 0b10
                    }
                    2 -> {
                        thumbnail180 = decodeNullableSerializableElement(descriptor, 2, String.serializer(), thumbnail180)
                        set = set or 0b100
                    }
                    3 -> {
                        thumbnail240 = decodeNullableSerializableElement(descriptor, 3, String.serializer(), thumbnail240)
                        set = set or 0b1000
                    }
                    4 -> {
                        thumbnail360 = decodeNullableSerializableElement(descriptor, 4, String.serializer(), thumbnail360)
                        set = set or 0b10000
                    }
                    5 -> {
                        thumbnail480 = decodeNullableSerializableElement(descriptor, 5, String.serializer(), thumbnail480)
                        set = set or 0b100000
                    }
                    6 -> {
                        thumbnail60 = decodeNullableSerializableElement(descriptor, 6, String.serializer(), thumbnail60)
                        set = set or 0b1000000
                    }
                    7 -> {
                        thumbnail720 = decodeNullableSerializableElement(descriptor, 7, String.serializer(), thumbnail720)
                        set = set or 0b10000000
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // The arguments follow descriptor order after the mask, so their positions must stay
        // aligned with the indices above.
        Thumbnails(
            set,
            thumbnail1080,
            thumbnail120,
            thumbnail180,
            thumbnail240,
            thumbnail360,
            thumbnail480,
            thumbnail60,
            thumbnail720,
            null,
        )
    }

    override fun serialize(encoder: Encoder, value: Thumbnails) = encoder.encodeStructure(descriptor) { Thumbnails.`write$Self`(value, this, descriptor) }
}
