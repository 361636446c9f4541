/*
 * Converts FirstFrames values to and from a kotlinx.serialization structure of eight nullable
 * string elements whose serial names are numeric strings. The descriptor fixes each element's
 * index, and childSerializers, deserialize and serialize all rely on that same order. Decoding
 * handles formats that deliver elements in index order as well as formats that report one index at
 * a time. It records each element read in a bitmask and fails if any element is absent, even
 * though each value may itself be null. Encoding writes all eight elements, nulls included.
 */
package app.dailymotion.serializers

import com.cynero.url_parser.impls.meta_data_links.dailymotion.models.FirstFrames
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
import kotlinx.serialization.internal.throwMissingFieldException

object FirstFramesSerializer : GeneratedSerializer<FirstFrames> {
    /**
     * Indices follow the order of the addElement calls, and that order sorts the names as strings,
     * not numbers, so "60" is index 6, after "480". Every element is marked non-optional (false),
     * so an absent key fails decoding rather than defaulting.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.cynero.url_parser.impls.meta_data_links.dailymotion.models.FirstFrames",this, 8).also {
            it.addElement("1080", false)
            it.addElement("120", false)
            it.addElement("180", false)
            it.addElement("240", false)
            it.addElement("360", false)
            it.addElement("480", false)
            it.addElement("60", false)
            it.addElement("720", false)
        }

    /**
     * Returns one nullable string serializer per element, positioned to match descriptor indices 0
     * to 7.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable
        )
    }

    override fun deserialize(decoder: Decoder): FirstFrames {
        val descriptor = descriptor
        val input = decoder.beginStructure(descriptor)
        // one bit per element read; every element is required
        var seen = 0
        // Each local starts as null, and an explicit null in the input also leaves it null. Only
        // the bitmask tells "absent" apart from "present but null".
        var value1080:String? = null
        var value120:String? = null
        var value180:String? = null
        var value240:String? = null
        var value360:String? = null
        var value480:String? = null
        var value60:String? = null
        var value720:String? = null
        // This branch is taken only when the decoder guarantees that all elements arrive in index
        // order. Every bit can therefore be set at once: 255 is binary 11111111, one bit for each
        // of the eight elements.
        if (input.decodeSequentially()) { // sequential decoding protocol
            // The last argument passes the current value, which is still null here, to the element
            // decoder as the previous value.
            value1080 = input.decodeNullableSerializableElement(descriptor, 0, StringSerializer, value1080)
            value120 = input.decodeNullableSerializableElement(descriptor, 1, StringSerializer, value120)
            value180 = input.decodeNullableSerializableElement(descriptor, 2, StringSerializer, value180)
            value240 = input.decodeNullableSerializableElement(descriptor, 3, StringSerializer, value240)
            value360 = input.decodeNullableSerializableElement(descriptor, 4, StringSerializer, value360)
            value480 = input.decodeNullableSerializableElement(descriptor, 5, StringSerializer, value480)
            value60 = input.decodeNullableSerializableElement(descriptor, 6, StringSerializer, value60)
            value720 = input.decodeNullableSerializableElement(descriptor, 7, StringSerializer, value720)
            seen = 255
        } else {
            // The loop asks for indices until DECODE_DONE. A repeated key overwrites the earlier
            // value, and its bit is simply set again.
            lop@ while (true) {
                // Any index outside 0 to 7 raises UnknownFieldException, which aborts decoding
                // before the presence check.
                when (val index = input.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@lop
                    0 -> {
                        value1080 = input.decodeNullableSerializableElement(descriptor, 0, StringSerializer, value1080)
                        // The bit for index i is 1 shl i. For example, index 4 sets 0x10, and
                        // index 7 sets 0x80.
                        seen = seen or 1
                    }
                    1 -> {
                        value120 = input.decodeNullableSerializableElement(descriptor, 1, StringSerializer, value120)
                        seen = seen or 2
                    }
                    2 -> {
                        value180 = input.decodeNullableSerializableElement(descriptor, 2, StringSerializer, value180)
                        seen = seen or 4
                    }
                    3 -> {
                        value240 = input.decodeNullableSerializableElement(descriptor, 3, StringSerializer, value240)
                        seen = seen or 8
                    }
                    4 -> {
                        value360 = input.decodeNullableSerializableElement(descriptor, 4, StringSerializer, value360)
                        seen = seen or 0x10
                    }
                    5 -> {
                        value480 = input.decodeNullableSerializableElement(descriptor, 5, StringSerializer, value480)
                        seen = seen or 0x20
                    }
                    6 -> {
                        value60 = input.decodeNullableSerializableElement(descriptor, 6, StringSerializer, value60)
                        seen = seen or 0x40
                    }
                    7 -> {
                        value720 = input.decodeNullableSerializableElement(descriptor, 7, StringSerializer, value720)
                        seen = seen or 0x80
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // The structure is closed before the presence check, so a missing-field error is raised
        // only after the whole object has been consumed.
        input.endStructure(descriptor)
        // If "720" was never read, seen is 0x7F (127), and 127 and 255 is 127, not 255. The helper
        // receives both the bitmask and the descriptor so it can report which element names are
        // missing.
        if ((seen and 255) != 255) throwMissingFieldException(seen, 255, descriptor)
        // The arguments are passed positionally in descriptor index order, starting with index 0
        // ("1080").
        return FirstFrames(
            value1080,
            value120,
            value180,
            value240,
            value360,
            value480,
            value60,
            value720
        )
    }

    /**
     * Writes every element in index order, even when it is null. Because no element is optional,
     * there is no check for skipping defaults.
     */
    override fun serialize(encoder: Encoder, value: FirstFrames) {
        val descriptor = descriptor
        val output = encoder.beginStructure(descriptor)
        // The property names start with digits, so they must be referenced in backticks.
        output.encodeNullableSerializableElement(descriptor, 0, StringSerializer, value.`1080`)
        output.encodeNullableSerializableElement(descriptor, 1, StringSerializer, value.`120`)
        output.encodeNullableSerializableElement(descriptor, 2, StringSerializer, value.`180`)
        output.encodeNullableSerializableElement(descriptor, 3, StringSerializer, value.`240`)
        output.encodeNullableSerializableElement(descriptor, 4, StringSerializer, value.`360`)
        output.encodeNullableSerializableElement(descriptor, 5, StringSerializer, value.`480`)
        output.encodeNullableSerializableElement(descriptor, 6, StringSerializer, value.`60`)
        output.encodeNullableSerializableElement(descriptor, 7, StringSerializer, value.`720`)
        output.endStructure(descriptor)
    }
}
