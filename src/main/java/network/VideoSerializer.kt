/*
 * Converts Video objects to and from a four-element structure whose elements are duration,
 * thumbnail_url, type and video_urls. The descriptor built in init fixes element positions 0 to 3,
 * and deserialize, childSerializers and the presence bitmask all rely on them. The three simple
 * elements use built-in nullable serializers. video_urls uses the serializer stored at index 3 of
 * Video's own child serializer array, so that array and this descriptor must stay in step.
 * Encoding is delegated to Video's write method.
 */
package network

import com.cynero.url_parser.impls.main_sites.twitter.Video
import com.cynero.url_parser.impls.main_sites.twitter.VideoUrl
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.SerializationConstructorMarker

@OptIn(InternalSerializationApi::class)
public object VideoSerializer : GeneratedSerializer<Video> {
    override val descriptor: SerialDescriptor

    override fun childSerializers(): Array<KSerializer<*>> {
        // Only index 3 of Video's array is used here; positions 0 to 2 are plain Double and String
        // serializers.
        val kSerializerArr: Array<KSerializer<*>> = Video.`$childSerializers`
        // The order must match the addElement order in init. The cast to KSerializer<Any> lets
        // nullable be applied to the star-typed array entry, so that video_urls may be absent or
        // null.
        return arrayOf<KSerializer<*>>(
            Double.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            (kSerializerArr[3] as KSerializer<Any>).nullable
        )
    }

    override fun deserialize(decoder: Decoder): Video {
        val descriptor2: SerialDescriptor = descriptor
        val beginStructure: CompositeDecoder = decoder.beginStructure(descriptor2)
        // Fetched once so both decode branches use the same serializer for element 3.
        val childSerializers: Array<KSerializer<*>> = Video.`$childSerializers`
        var i: Int
        var obj: Any? = null
        var obj2: Any? = null
        var obj3: Any? = null
        var obj4: Any? = null
        // In sequential mode the decoder supplies all four elements in order without indices, so
        // each is read exactly once.
        if (beginStructure.decodeSequentially()) {
            obj = beginStructure.decodeNullableSerializableElement(
                descriptor2,
                0,
                Double.serializer(),
                null as Any?
            )
            obj2 = beginStructure.decodeNullableSerializableElement(
                descriptor2,
                1,
                String.serializer(),
                null as Any?
            )
            obj3 = beginStructure.decodeNullableSerializableElement(
                descriptor2,
                2,
                String.serializer(),
                null as Any?
            )
            obj4 = beginStructure.decodeNullableSerializableElement(
                descriptor2,
                3,
                childSerializers[3],
                null as Any?
            )
            // 15 is binary 1111, marking all four elements as read.
            i = 15
        } else {
            var z: Boolean = true
            i = 0
            // Keys may come in any order or be missing, so indices are read until the decoder
            // returns -1 to end the object.
            while (z) {
                val decodeElementIndex: Int = beginStructure.decodeElementIndex(descriptor2)
                when (decodeElementIndex) {
                    -1 -> z = false
                    0 -> {
                        // Previous values are passed in so that a repeated key is decoded with
                        // what was read before.
                        obj = beginStructure.decodeNullableSerializableElement(
                            descriptor2,
                            0,
                            Double.serializer(),
                            obj
                        )
                        // Bit 0 is set for duration. Combined with the later bits, reading only
                        // duration and video_urls gives 1 or 8 = 9.
                        i = i or 1
                    }

                    1 -> {
                        obj2 = beginStructure.decodeNullableSerializableElement(
                            descriptor2,
                            1,
                            String.serializer(),
                            obj2
                        )
                        i = i or 2
                    }

                    2 -> {
                        obj3 = beginStructure.decodeNullableSerializableElement(
                            descriptor2,
                            2,
                            String.serializer(),
                            obj3
                        )
                        i = i or 4
                    }

                    3 -> {
                        // Element 3 uses the list serializer from Video's array, not a built-in
                        // one. Its previous value is passed in for a repeated key.
                        obj4 = beginStructure.decodeNullableSerializableElement(
                            descriptor2,
                            3,
                            childSerializers[3],
                            obj4
                        )
                        i = i or 8
                    }

                    else -> throw UnknownFieldException(decodeElementIndex)
                }
            }
        }
        // Must run after the last read so the decoder ends this object cleanly.
        beginStructure.endStructure(descriptor2)
        // The Any? values are cast back to Double, String and a list of VideoUrl. The bitmask
        // tells the constructor which elements were read.
        return Video(
            i, obj as Double?, (obj2 as String?),
            (obj3 as String?), (obj4 as List<VideoUrl?>?) as List<VideoUrl>?,
            null as SerializationConstructorMarker?
        )
    }

    override fun serialize(encoder: Encoder, video: Video) {
        val descriptor2: SerialDescriptor = descriptor
        val beginStructure: CompositeEncoder = encoder.beginStructure(descriptor2)
        // Field writing is delegated to Video's own write method, called between beginning and
        // ending the structure.
        Video.`write$Self$url_parser_release`(video, beginStructure, descriptor2)
        beginStructure.endStructure(descriptor2)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return super.typeParametersSerializers()
    }

    /**
     * descriptor is a val assigned only here, so it is ready before any other member of the object
     * is called.
     */
    init {
        val pluginGeneratedSerialDescriptor: PluginGeneratedSerialDescriptor =
            PluginGeneratedSerialDescriptor(
                "com.cynero.url_parser.impls.main_sites.twitter.Video",
                this, 4
            )
        // Names must match the input keys exactly, such as thumbnail_url. The true flag makes
        // every element optional, which is why decoding tolerates missing keys.
        pluginGeneratedSerialDescriptor.addElement("duration", true)
        pluginGeneratedSerialDescriptor.addElement("thumbnail_url", true)
        pluginGeneratedSerialDescriptor.addElement("type", true)
        pluginGeneratedSerialDescriptor.addElement("video_urls", true)
        descriptor = pluginGeneratedSerialDescriptor
    }
}
