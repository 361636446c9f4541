/*
 * Reads and writes VideoUrl as a structure of three optional, nullable elements: bitrate,
 * content_type and url. deserialize fills them either in one sequential pass or by looping over
 * element indices, and it builds a bit mask of the elements that were present, which it passes to
 * VideoUrl's constructor. serialize hands the writing of the fields to VideoUrl's own write method
 * between beginStructure and endStructure. Both paths rely on the indices 0, 1 and 2 that the
 * descriptor's element order fixes.
 */
package network

import com.cynero.url_parser.impls.main_sites.twitter.VideoUrl
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object VideoUrlSerializer : GeneratedSerializer<VideoUrl> {
    /**
     * Each element is added as optional, so input may leave any of them out, and the order of the
     * addElement calls sets the indices used below.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.cynero.url_parser.impls.main_sites.twitter.VideoUrl", this, 3).apply {
        addElement("bitrate", true)
        addElement("content_type", true)
        addElement("url", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // The order must match the descriptor, and every element is nullable, so an explicit null
        // is accepted for each.
        val result: Array<KSerializer<*>> = arrayOf(Int.serializer().nullable, String.serializer().nullable, String.serializer().nullable)
        return result
    }

    override fun deserialize(decoder: Decoder): VideoUrl {
        var bitrate: Int? = null
        var contentType: String?
        var url: String?

        val descriptor: SerialDescriptor = this.descriptor
        val localInput = decoder.beginStructure(descriptor)
        var index: Int
        // decodeSequentially returns true only for formats that supply every element in order, so
        // each index is read exactly once without looping.
        if (localInput.decodeSequentially()) {
            bitrate = localInput.decodeNullableSerializableElement(descriptor, 0, Int.serializer(), null)
            contentType = localInput.decodeNullableSerializableElement(descriptor, 1, String.serializer(), null)
            url = localInput.decodeNullableSerializableElement(descriptor, 2, String.serializer(), null)
            // all three elements were read
            index = 7
        } else {
            // Each element read sets its bit: 1 for bitrate, 2 for content_type and 4 for url, so
            // input holding only url and bitrate gives 1 or 4 = 5.
            var shouldContinue = true
            index = 0
            contentType = null
            url = null
            var indexSwitch: Int
            while (shouldContinue) {
                indexSwitch = localInput.decodeElementIndex(descriptor)
                when (indexSwitch) {
                    0 -> {
                        // The earlier value is passed as the previous value, so a duplicated key
                        // is read again and replaces it.
                        bitrate = localInput.decodeNullableSerializableElement(descriptor, 0, Int.serializer(), bitrate)
                        index = index or 1
                    }

                    1 -> {
                        contentType = localInput.decodeNullableSerializableElement(descriptor, 1, String.serializer(), contentType)
                        index = index or 2
                    }

                    2 -> {
                        url = localInput.decodeNullableSerializableElement(descriptor, 2, String.serializer(), url)
                        index = index or 4
                    }

                    // The decoder returns DECODE_DONE once no elements are left, which is the only
                    // way out of the loop.
                    CompositeDecoder.DECODE_DONE -> {
                        shouldContinue = false
                    }

                    else -> {
                        // An index outside 0 to 2 stops decoding with UnknownFieldException.
                        throw UnknownFieldException(indexSwitch)
                    }
                }
            }
        }
        // endStructure has to be called after all elements are read so the decoder can finish the
        // structure.
        localInput.endStructure(descriptor)
        // Elements that were absent reach the constructor as null, and the mask tells them apart
        // from an explicit null.
        return VideoUrl(index, bitrate, contentType, url, null)
    }

    override fun serialize(encoder: Encoder, value: VideoUrl) {
        val serialDesc = descriptor
        val localOutput = encoder.beginStructure(serialDesc)
        // The fields are written by VideoUrl's write$Self method, which gets the same output and
        // descriptor that beginStructure opened.
        VideoUrl.`write$Self$url_parser_release`(value, localOutput, serialDesc)
        localOutput.endStructure(serialDesc)
    }
}
