/*
 * Converts Twitter objects to and from a three-element structure whose elements are code, message
 * and tweet. The descriptor built in init fixes element positions 0 to 2. childSerializers,
 * deserialize and the presence bitmask all index by those positions, so the addElement order must
 * match the decode indices. Decoding records which elements it read in a bitmask that is handed to
 * the Twitter constructor. Encoding is delegated to Twitter's own write method.
 */
package network

import com.cynero.url_parser.impls.main_sites.twitter.Tweet
import com.cynero.url_parser.impls.main_sites.twitter.Twitter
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
public object TwitterSerializer : GeneratedSerializer<Twitter> {
    override val descriptor: SerialDescriptor

    /**
     * Element serializers in descriptor order; every element is nullable, matching the nullable
     * decodes below.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            Int.serializer().nullable, String.serializer().nullable,
            MainViewModel.nullable
        )
    }

    override fun deserialize(decoder: Decoder): Twitter {
        val descriptor2: SerialDescriptor = descriptor
        val beginStructure: CompositeDecoder = decoder.beginStructure(descriptor2)
        var i: Int
        var obj: Any? = null
        var obj2: Any? = null
        var obj3: Any? = null
        // In sequential mode the decoder supplies every element in order without indices, so each
        // element is read exactly once.
        if (beginStructure.decodeSequentially()) {
            obj = beginStructure.decodeNullableSerializableElement(
                descriptor2,
                0,
                Int.serializer(),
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
                MainViewModel,
                null as Any?
            )
            // 7 is binary 111: bits 0, 1 and 2 mark code, message and tweet as read.
            i = 7
        } else {
            var z: Boolean = true
            i = 0
            // Otherwise elements may arrive in any order or be missing, so the loop asks for the
            // next index until the decoder returns -1, meaning the object is finished.
            while (z) {
                val decodeElementIndex: Int = beginStructure.decodeElementIndex(descriptor2)
                when (decodeElementIndex) {
                    -1 -> z = false
                    0 -> {
                        // The earlier value is passed in so that a repeated code element is
                        // decoded with what was read before.
                        obj = beginStructure.decodeNullableSerializableElement(
                            descriptor2,
                            0,
                            Int.serializer(),
                            obj
                        )
                        // Bit n is set when element n is read; for example, only message and tweet
                        // present gives 2 or 4 = 6.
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
                            MainViewModel,
                            obj3
                        )
                        i = i or 4
                    }

                    else -> throw UnknownFieldException(decodeElementIndex)
                }
            }
        }
        // The structure must be ended after the last read so the decoder leaves this object in a
        // consistent position.
        beginStructure.endStructure(descriptor2)
        // The raw Any? values are cast back to their element types. The bitmask tells the
        // constructor which elements were actually read.
        return Twitter(
            i, obj as Int?, (obj2 as String?),
            obj3 as Tweet?, null as SerializationConstructorMarker?
        )
    }

    override fun serialize(encoder: Encoder, twitter: Twitter) {
        val descriptor2: SerialDescriptor = descriptor
        val beginStructure: CompositeEncoder = encoder.beginStructure(descriptor2)
        // Field writing is delegated to Twitter's own write method, called between beginning and
        // ending the structure.
        Twitter.`write$Self$url_parser_release`(twitter, beginStructure, descriptor2)
        beginStructure.endStructure(descriptor2)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return super.typeParametersSerializers()
    }

    /**
     * descriptor is a val assigned only here, so it exists before any serialize or deserialize
     * call on the object.
     */
    init {
        val pluginGeneratedSerialDescriptor: PluginGeneratedSerialDescriptor =
            PluginGeneratedSerialDescriptor(
                "com.cynero.url_parser.impls.main_sites.twitter.Twitter", this,
                3
            )
        // The true flag marks each element optional, which is why decoding accepts input with some
        // keys missing.
        pluginGeneratedSerialDescriptor.addElement("code", true)
        pluginGeneratedSerialDescriptor.addElement("message", true)
        pluginGeneratedSerialDescriptor.addElement("tweet", true)
        descriptor = pluginGeneratedSerialDescriptor
    }
}
