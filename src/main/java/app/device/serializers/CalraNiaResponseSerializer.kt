/*
 * Converts CalraNiaResponse to and from kotlinx.serialization formats as a structure of seven
 * elements, each optional and nullable. The descriptor fixes the element names at indices 0 to 6,
 * and childSerializers, deserialize and the constructor call all depend on that same order.
 * Decoding fills local variables plus a bitmask of the elements that appeared, then passes both to
 * the CalraNiaResponse constructor. Encoding hands element writing to the class's own
 * write$Self$url_parser_release. Element 1, medias, is the only element that is not a String, and
 * its serializer is taken from CalraNiaResponse.$childSerializers.
 */
package app.device.serializers

import com.cynero.url_parser.commons.impl.get_in_device_api.model.CalraNiaResponse
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

public object CalraNiaResponseSerializer : GeneratedSerializer<CalraNiaResponse> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.cynero.url_parser.commons.impl.get_in_device_api.model.CalraNiaResponse", this, 7).apply {
            // The true flag marks each element optional, so input may leave out any of them
            // without decoding failing.
            addElement("duration", true)
            addElement("medias", true)
            addElement("sid", true)
            addElement("source", true)
            addElement("thumbnail", true)
            addElement("title", true)
            addElement("url", true)
        }

    @Suppress("UNCHECKED_CAST")
    override fun childSerializers(): Array<KSerializer<*>> {
        val childSerializers = CalraNiaResponse.`$childSerializers`
        val nullableString = StringSerializer.nullable
        // Array positions must match the descriptor indices: index 1 takes the class's list
        // serializer made nullable, and the other six are nullable strings.
        return arrayOf(nullableString, (childSerializers[1] as KSerializer<Any>).nullable, nullableString, nullableString, nullableString, nullableString, nullableString)
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): CalraNiaResponse {
        val descriptor = this.descriptor
        val beginStructure = decoder.beginStructure(descriptor)
        val childSerializers = CalraNiaResponse.`$childSerializers`
        // Bit n is set once element n has been read
        var seenMask = 0
        var duration: String? = null
        var medias: List<*>? = null
        var sid: String? = null
        var source: String? = null
        var thumbnail: String? = null
        var title: String? = null
        var url: String? = null
        // Sequential mode applies when the decoder guarantees every element arrives once in index
        // order, so each is read directly without asking for indices.
        if (beginStructure.decodeSequentially()) {
            duration = beginStructure.decodeNullableSerializableElement(descriptor, 0, StringSerializer, null)
            medias = beginStructure.decodeNullableSerializableElement(descriptor, 1, childSerializers[1] as KSerializer<List<*>>, null)
            sid = beginStructure.decodeNullableSerializableElement(descriptor, 2, StringSerializer, null)
            source = beginStructure.decodeNullableSerializableElement(descriptor, 3, StringSerializer, null)
            thumbnail = beginStructure.decodeNullableSerializableElement(descriptor, 4, StringSerializer, null)
            title = beginStructure.decodeNullableSerializableElement(descriptor, 5, StringSerializer, null)
            url = beginStructure.decodeNullableSerializableElement(descriptor, 6, StringSerializer, null)
            // 127 is binary 1111111, marking all seven elements as read.
            seenMask = 127
        } else {
            var shouldDecode = true
            while (shouldDecode) {
                val decodeElementIndex = beginStructure.decodeElementIndex(descriptor)
                // Any index outside 0 to 6 throws UnknownFieldException, and DECODE_DONE ends the
                // loop with the mask unchanged.
                seenMask = when (decodeElementIndex) {
                    CompositeDecoder.DECODE_DONE -> { shouldDecode = false; seenMask }
                    // The current value goes in as the previous value, so a repeated key is handed
                    // to the decoder to replace or merge, while ORing keeps the bit set.
                    0 -> { duration = beginStructure.decodeNullableSerializableElement(descriptor, decodeElementIndex, StringSerializer, duration); seenMask or 0x00000001 }
                    1 -> { medias = beginStructure.decodeNullableSerializableElement(descriptor, decodeElementIndex, childSerializers[1] as KSerializer<List<*>>, medias); seenMask or 0x00000002 }
                    2 -> { sid = beginStructure.decodeNullableSerializableElement(descriptor, decodeElementIndex, StringSerializer, sid); seenMask or 0x00000004 }
                    3 -> { source = beginStructure.decodeNullableSerializableElement(descriptor, decodeElementIndex, StringSerializer, source); seenMask or 0x00000008 }
                    4 -> { thumbnail = beginStructure.decodeNullableSerializableElement(descriptor, decodeElementIndex, StringSerializer, thumbnail); seenMask or 0x00000010 }
                    5 -> { title = beginStructure.decodeNullableSerializableElement(descriptor, decodeElementIndex, StringSerializer, title); seenMask or 0x00000020 }
                    6 -> { url = beginStructure.decodeNullableSerializableElement(descriptor, decodeElementIndex, StringSerializer, url); seenMask or 0x00000040 }
                    else -> throw UnknownFieldException(decodeElementIndex)
                }
            }
        }
        // endStructure must run after reading so the decoder consumes the end of the object before
        // the caller continues.
        beginStructure.endStructure(descriptor)
        // The mask tells the constructor which elements were absent; for example, input with only
        // title and url gives 0x20 or 0x40 = 96.
        return CalraNiaResponse(seenMask, duration, medias, sid, source, thumbnail, title, url, null)
    }

    override fun serialize(encoder: Encoder, value: CalraNiaResponse): Unit {
        val descriptor = this.descriptor
        val beginStructure = encoder.beginStructure(descriptor)
        // This method only opens and closes the structure; which elements get written is decided
        // by the class's own method.
        CalraNiaResponse.`write$Self$url_parser_release`(value, beginStructure, descriptor)
        beginStructure.endStructure(descriptor)
    }
}
