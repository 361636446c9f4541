/*
 * Maps Owner to and from a structure of six required elements. "avatars" at index 0 is a nested
 * object handled by AvatarsSerializer, and five plain strings follow it. Deserialize either reads
 * the elements in index order or loops over the indices the format reports, setting one bit per
 * element. It fails unless all six bits are present. Serialize writes the nested object first,
 * then the strings, in the same index order.
 */
package app.dailymotion.serializers

import com.cynero.url_parser.impls.meta_data_links.dailymotion.models.Avatars
import com.cynero.url_parser.impls.meta_data_links.dailymotion.models.Owner
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

object OwnerSerializer : GeneratedSerializer<Owner> {
    /**
     * Every element is non-optional, and the position of each addElement call defines the index
     * that deserialize and serialize use.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.cynero.url_parser.impls.meta_data_links.dailymotion.models.Owner",this, 6).also {
            it.addElement("avatars", false)
            it.addElement("id", false)
            it.addElement("screenname", false)
            it.addElement("type", false)
            it.addElement("url", false)
            it.addElement("username", false)
        }

    /**
     * The first entry serializes the nested object, and the remaining five are non-null strings
     * matching indices 1 to 5.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            AvatarsSerializer,
            StringSerializer,
            StringSerializer,
            StringSerializer,
            StringSerializer,
            StringSerializer
        )
    }

    override fun deserialize(decoder: Decoder): Owner {
        val descriptor = descriptor
        val input = decoder.beginStructure(descriptor)
        // one bit per element read; every element is required
        var seen = 0
        var value1: Avatars? = null
        var value2:String? = null
        var value3:String? = null
        var value4:String? = null
        var value5:String? = null
        var value6:String? = null
        // In the sequential path all six elements are read in order, so the mask becomes 63
        // (binary 111111) in one step.
        if (input.decodeSequentially()) { // sequential decoding protocol
            // value1 is still null here, so the nested decoder receives no previous instance to
            // merge into.
            value1 = input.decodeSerializableElement(descriptor, 0, AvatarsSerializer, value1)
            value2 = input.decodeStringElement(descriptor, 1)
            value3 = input.decodeStringElement(descriptor, 2)
            value4 = input.decodeStringElement(descriptor, 3)
            value5 = input.decodeStringElement(descriptor, 4)
            value6 = input.decodeStringElement(descriptor, 5)
            seen = 63
        } else {
            // A repeated key overwrites the earlier value, and an unknown index raises
            // UnknownFieldException.
            lop@ while (true) {
                when (val index = input.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@lop
                    0 -> {
                        // In this path a repeated "avatars" key passes the already-decoded object
                        // as the previous value to AvatarsSerializer.
                        value1 = input.decodeSerializableElement(descriptor, 0, AvatarsSerializer, value1)
                        seen = seen or 1
                    }

                    1 -> {
                        value2 = input.decodeStringElement(descriptor, 1)
                        seen = seen or 2
                    }

                    2 -> {
                        value3 = input.decodeStringElement(descriptor, 2)
                        seen = seen or 4
                    }

                    3 -> {
                        value4 = input.decodeStringElement(descriptor, 3)
                        seen = seen or 8
                    }

                    4 -> {
                        value5 = input.decodeStringElement(descriptor, 4)
                        // Bits double with each index: index 4 sets 0x10 (16), and index 5 sets
                        // 0x20 (32).
                        seen = seen or 0x10
                    }

                    5 -> {
                        value6 = input.decodeStringElement(descriptor, 5)
                        seen = seen or 0x20
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        input.endStructure(descriptor)
        // If "url" (index 4) is missing, seen is 63 minus 16, which is 47, so the check fails and
        // names that element.
        if ((seen and 63) != 63) throwMissingFieldException(seen, 63, descriptor)
        // After the full mask check, every local has been assigned, so the non-null assertions
        // cannot throw.
        return Owner(value1!!,value2!!,value3!!,value4!!,value5!!,value6!!)
    }

    override fun serialize(encoder: Encoder, value: Owner) {
        val descriptor = descriptor
        val output = encoder.beginStructure(descriptor)
        // The nested object is written through its own serializer, inside this structure's element
        // 0.
        output.encodeSerializableElement(descriptor, 0, AvatarsSerializer, value.avatars)
        output.encodeStringElement(descriptor, 1, value.id)
        output.encodeStringElement(descriptor, 2, value.screenname)
        output.encodeStringElement(descriptor, 3, value.type)
        output.encodeStringElement(descriptor, 4, value.url)
        output.encodeStringElement(descriptor, 5, value.username)
        output.endStructure(descriptor)
    }
}
