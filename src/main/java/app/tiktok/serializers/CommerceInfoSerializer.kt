/*
 * Converts CommerceInfo values to and from kotlinx.serialization formats as a structure of four
 * optional, nullable elements: three booleans and one integer. The descriptor is made once in init
 * and shared by childSerializers, deserialize and serialize. deserialize reads either in one fixed
 * sequential pass or through an index loop. It tracks which elements were present as bits of a
 * mask, and that mask leads the CommerceInfo constructor arguments. serialize wraps CommerceInfo's
 * own element writer in beginStructure and endStructure.
 */
package app.tiktok.serializers

import com.cynero.url_parser.impls.main_sites.tiktok.CommerceInfo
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

object CommerceInfoSerializer : GeneratedSerializer<CommerceInfo> {
    override val descriptor: SerialDescriptor

    init {
        val serialName = "com.cynero.url_parser.impls.main_sites.tiktok.CommerceInfo"
        // The 4 is the element count; the indices 0 to 3 follow the addElement order and must
        // match both childSerializers and the when branches in deserialize.
        val poly: PluginGeneratedSerialDescriptor = PluginGeneratedSerialDescriptor(serialName, this, 4)
        // Passing true makes every element optional, so missing keys leave the matching field null
        // instead of failing.
        poly.addElement("adv_promotable", true)
        poly.addElement("auction_ad_invited", true)
        poly.addElement("branded_content_type", true)
        poly.addElement("with_comment_filter_words", true)
        descriptor = poly
    }

    /**
     * Index 2, branded_content_type, is the only integer element; the others are booleans, and all
     * four accept null.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            BooleanSerializer.nullable,
            BooleanSerializer.nullable,
            IntSerializer.nullable,
            BooleanSerializer.nullable
        )
    }

    override fun deserialize(decoder: Decoder): CommerceInfo {
        var advPromotable: Boolean? = null
        var auctionAdInvited: Boolean? = null
        var brandedContentType: Int? = null
        var withCommentFilterWords: Boolean? = null
        // bit mask of the elements that were present in the input
        var seen: Int
        val descriptor: SerialDescriptor = descriptor
        val composite: CompositeDecoder = decoder.beginStructure(descriptor)
        // The sequential path applies only when the decoder guarantees all elements in order, so
        // no prior values are needed and the mask is the full 1+2+4+8 = 15.
        if (composite.decodeSequentially()) {
            advPromotable = composite.decodeNullableSerializableElement(descriptor, 0, BooleanSerializer, null)
            auctionAdInvited = composite.decodeNullableSerializableElement(descriptor, 1, BooleanSerializer, null)
            brandedContentType = composite.decodeNullableSerializableElement(descriptor, 2, IntSerializer, null)
            withCommentFilterWords = composite.decodeNullableSerializableElement(descriptor, 3, BooleanSerializer, null)
            seen = 15
        } else {
            seen = 0
            var reading = true
            // The loop reads elements by index until DECODE_DONE and sets bit 1 shl index for each
            // one read; input with only adv_promotable and branded_content_type yields 1 or 4 = 5.
            // An index outside 0 to 3 throws UnknownFieldException.
            while (reading) {
                val index = composite.decodeElementIndex(descriptor)
                when (index) {
                    CompositeDecoder.DECODE_DONE -> reading = false
                    0 -> {
                        advPromotable = composite.decodeNullableSerializableElement(descriptor, 0, BooleanSerializer, advPromotable)
                        seen = seen or 1
                    }
                    1 -> {
                        auctionAdInvited = composite.decodeNullableSerializableElement(descriptor, 1, BooleanSerializer, auctionAdInvited)
                        seen = seen or 2
                    }
                    2 -> {
                        // The earlier value is handed in, so if the key appears twice the second
                        // read receives the first as its prior value.
                        brandedContentType = composite.decodeNullableSerializableElement(descriptor, 2, IntSerializer, brandedContentType)
                        seen = seen or 4
                    }
                    3 -> {
                        withCommentFilterWords = composite.decodeNullableSerializableElement(descriptor, 3, BooleanSerializer, withCommentFilterWords)
                        seen = seen or 8
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // The structure is closed before the object is built, after every element has been
        // consumed.
        composite.endStructure(descriptor)
        // Fields absent from the input remain null, and their bits stay clear in the mask passed
        // first.
        return CommerceInfo(seen, advPromotable, auctionAdInvited, brandedContentType, withCommentFilterWords, null)
    }

    override fun serialize(encoder: Encoder, value: CommerceInfo) {
        val descriptor: SerialDescriptor = descriptor
        val output: CompositeEncoder = encoder.beginStructure(descriptor)
        // Element writing is left to CommerceInfo itself, using the same output and descriptor
        // opened just above.
        CommerceInfo.`write$Self$url_parser_release`(value, output, descriptor)
        output.endStructure(descriptor)

    }
}
