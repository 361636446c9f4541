/*
 * Converts MusicInfo to and from any kotlinx.serialization format as a structure of eight
 * nullable, optional elements. The descriptor fixes each element's name and position 0 to 7,
 * childSerializers lists the element serializers in that same order, and deserialize maps each
 * position to one local variable. Decoding either reads all eight elements in order or loops over
 * whatever indices the decoder reports, while recording a bit mask of the positions it saw. The
 * mask and the values go to the MusicInfo constructor. Encoding hands the field writing to
 * MusicInfo's write$Self between beginStructure and endStructure.
 */
package app.tiktok.serializers

import com.cynero.url_parser.impls.main_sites.tiktok.MusicInfo
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

/**
 * As an object there is one shared instance, and the descriptor passes this to itself so the
 * descriptor can reach childSerializers.
 */
object MusicInfoSerializer: GeneratedSerializer<MusicInfo> {
    /**
     * The serial name is the fully qualified MusicInfo class name, and the count 8 must equal the
     * number of addElement calls below.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "com.cynero.url_parser.impls.main_sites.tiktok.MusicInfo",
            this,
            8
        ).apply {
            // The true flag marks every element optional, so input may omit any of them, and the
            // order of these calls fixes the indices that deserialize matches on, for example
            // album at 0 and title at 7.
            addElement("album", true)
            addElement("author", true)
            addElement("cover", true)
            addElement("duration", true)
            addElement("id", true)
            addElement("original", true)
            addElement("play", true)
            addElement("title", true)
        }

    /**
     * Array position must match descriptor position: slot 3 is IntSerializer for duration and slot
     * 5 is BooleanSerializer for original, all others are strings.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            IntSerializer.nullable,
            StringSerializer.nullable,
            BooleanSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,

        )
    }

    override fun deserialize(decoder: Decoder): MusicInfo {
        val descriptor = descriptor
        val decoderClass = decoder.beginStructure(descriptor)
        // A format returns true here only when it guarantees every element arrives in descriptor
        // order, so that branch never calls decodeElementIndex.
        val shouldDecodeSequentially = decoderClass.decodeSequentially()
        // Bit mask of the elements that were present in the input
        var index = 0

        // Every value starts as null, so any element absent from the input reaches the constructor
        // as null.
        var album: String?  = null
        var author: String? = null
        var cover: String? = null
        var duration: Int? = null
        var id: String? = null
        var original: Boolean? = null
        var play: String? = null
        var title: String? = null


        if(shouldDecodeSequentially) {
            // Null is the previous value because in this branch each element is read exactly once.
            album = decoderClass.decodeNullableSerializableElement(
                descriptor,
                0,
                StringSerializer,
                null
            )
            // After the sequential branch all eight bits are set, so the mask ends as 0b11111111,
            // which is 255.
            index = index or 0b1
            author = decoderClass.decodeNullableSerializableElement(
                descriptor,
                1,
                StringSerializer,
                null
            )
            index = index or 0b10
            cover = decoderClass.decodeNullableSerializableElement(
                descriptor,
                2,
                StringSerializer,
                null
            )
            index = index or 0b100
            duration = decoderClass.decodeNullableSerializableElement(
                descriptor,
                3,
                IntSerializer,
                null
            )
            index = index or 0b1000
            id = decoderClass.decodeNullableSerializableElement(
                descriptor,
                4,
                StringSerializer,
                null
            )
            index = index or 0b10000
            original = decoderClass.decodeNullableSerializableElement(
                descriptor,
                5,
                BooleanSerializer,
                null
            )
            index = index or 0b100000
            play = decoderClass.decodeNullableSerializableElement(
                descriptor,
                6,
                StringSerializer,
                null
            )
            index = index or 0b1000000
            title = decoderClass.decodeNullableSerializableElement(
                descriptor,
                7,
                StringSerializer,
                null
            )
            index = index or 0b10000000
        } else {
            var shouldDecode = true
            while(shouldDecode) {
                // The decoder returns the descriptor position of the next element found in the
                // input, or -1 once the structure has no more elements.
                var elementIndex = decoderClass.decodeElementIndex(descriptor)
                // Any index outside -1 to 7 falls to the else branch and raises
                // UnknownFieldException, which stops decoding.
                when(elementIndex) {
                    -1 -> shouldDecode = false
                    0 -> {
                        // The value read so far is passed as the previous value, so a repeated key
                        // decodes again and the later occurrence is what ends up stored.
                        album = decoderClass.decodeNullableSerializableElement(
                            descriptor,
                            0,
                            StringSerializer,
                            album
                        )
                        index = index or 0b1
                    }
                    1 -> {
                        author = decoderClass.decodeNullableSerializableElement(
                            descriptor,
                            1,
                            StringSerializer,
                            author
                        )
                        index = index or 0b10
                    }
                    2 -> {
                        cover = decoderClass.decodeNullableSerializableElement(
                            descriptor,
                            2,
                            StringSerializer,
                            cover
                        )
                        index = index or 0b100
                    }
                    3 -> {
                        duration = decoderClass.decodeNullableSerializableElement(
                            descriptor,
                            3,
                            IntSerializer,
                            duration
                        )
                        // Input holding only duration and title gives the mask 0b1000 or
                        // 0b10000000, which is 0b10001000, or 136.
                        index = index or 0b1000
                    }
                    4 -> {
                        id = decoderClass.decodeNullableSerializableElement(
                            descriptor,
                            4,
                            StringSerializer,
                            id
                        )
                        index = index or 0b10000
                    }
                    5 -> {
                        original = decoderClass.decodeNullableSerializableElement(
                            descriptor,
                            5,
                            BooleanSerializer,
                            original
                        )
                        index = index or 0b100000
                    }
                    6 -> {
                        play = decoderClass.decodeNullableSerializableElement(
                            descriptor,
                            6,
                            StringSerializer,
                            play
                        )
                        index = index or 0b1000000
                    }
                    7 -> {
                        title = decoderClass.decodeNullableSerializableElement(
                            descriptor,
                            7,
                            StringSerializer,
                            title
                        )
                        index = index or 0b10000000
                    }
                    else -> throw UnknownFieldException(elementIndex)
                }
            }
        }

        // endStructure must run after all elements are read so the decoder can finish consuming
        // the structure before the object is built.
        decoderClass.endStructure(descriptor)
        // The mask goes first, followed by the eight values in descriptor order, and null fills
        // the final constructor parameter.
        return MusicInfo(index, album, author, cover, duration, id, original, play, title, null)
    }

    override fun serialize(encoder: Encoder, value: MusicInfo) {
        val output = encoder.beginStructure(descriptor)
        // write$Self writes the properties of value into output at the positions defined by this
        // descriptor.
        MusicInfo.`write$Self`(value, output, descriptor)
        output.endStructure(descriptor)
    }
}
