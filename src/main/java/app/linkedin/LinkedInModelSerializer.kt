/*
 * Converts LinkedInModel to and from a structure with two elements: a string "Url" at index 0 and
 * an int "avc" at index 1, both marked optional. The descriptor is built once in init, and every
 * beginStructure/endStructure pair here uses it. Decoding reads the elements either in fixed order
 * or by index, records which ones arrived in a bit mask, and passes that mask to the LinkedInModel
 * constructor. Encoding hands element writing to LinkedInModel's write$Self$url_parser_release
 * between the structure calls.
 */
@file:OptIn(InternalSerializationApi::class)

package app.linkedin

import com.cynero.url_parser.impls.main_sites.linked_in.LinkedInModel
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object LinkedInModelSerializer : GeneratedSerializer<LinkedInModel> {
    override val descriptor: SerialDescriptor

    override fun childSerializers(): Array<KSerializer<*>> {
        // The order must match the descriptor's element indexes: String for Url (0), then Int for
        // avc (1).
        return arrayOf<KSerializer<*>>(String.serializer(), Int.serializer())
    }

    override fun deserialize(decoder: Decoder): LinkedInModel {
        var composite: CompositeDecoder
        var seen: Int
        var bitMask0: Int
        var Url: String? = null
        // avc starts at 0 so it has a value even when the input never supplies it.
        var avc: Int = 0
        composite = decoder.beginStructure(descriptor)
        if (composite.decodeSequentially()) {
            Url = composite.decodeStringElement(descriptor, 0)
            avc = composite.decodeIntElement(descriptor, 1)
            // Sequential mode reads both elements unconditionally, so both bits are set: 1 for Url
            // plus 2 for avc gives 3.
            seen = 3
        } else {
            var input: Boolean = true
            seen = 0
            while (input) {
                // Returns the index of the next element present in the input, or -1 once the
                // structure is exhausted; elements can arrive in any order or be missing.
                bitMask0 = composite.decodeElementIndex(descriptor)
                when (bitMask0) {
                    0 -> {
                        Url = composite.decodeStringElement(descriptor, 0)
                        seen = seen or 1
                    }
                    1 -> {
                        avc = composite.decodeIntElement(descriptor, 1)
                        seen = seen or 2
                    }
                    -1 -> {
                        input = false
                    }
                    else -> {
                        // Only indexes 0 and 1 exist in the descriptor, so any other index is
                        // rejected rather than skipped.
                        throw UnknownFieldException(bitMask0)
                    }
                }
            }
        }
        // Must come after all element reads so the decoder can finish the structure it opened with
        // the same descriptor.
        composite.endStructure(descriptor)
        // Input holding only avc ends with seen = 2, Url still null and avc as decoded; the mask
        // travels with the values so the constructor can tell absent elements from decoded ones.
        return LinkedInModel(seen, Url, avc, null)
    }

    override fun serialize(encoder: Encoder, value: LinkedInModel) {
        var output: CompositeEncoder
        output = encoder.beginStructure(descriptor)
        LinkedInModel.`write$Self$url_parser_release`(value, output, descriptor)
        output.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return super.typeParametersSerializers()
    }

    init {
        val tmp: PluginGeneratedSerialDescriptor = PluginGeneratedSerialDescriptor("com.cynero.url_parser.impls.main_sites.linked_in.LinkedInModel", this, 2)
        // true flags the element as optional, which is why the index loop tolerates inputs that
        // omit it.
        tmp.addElement("Url", true)
        tmp.addElement("avc", true)
        descriptor = tmp
    }
}
