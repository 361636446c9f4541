/*
 * Maps an Advertising model to and from four optional keyed elements for kotlinx.serialization:
 * three nullable strings and a nested Ima handled by ImaSerializer. The descriptor fixes the
 * element names and indices, and childSerializers supplies the element serializers in that same
 * index order. deserialize reads values by those indices into locals, then builds the model from
 * them. Reading records in a bit mask which keys appeared and hands that mask to the Advertising
 * constructor; writing is delegated to the model's own write$Self routine.
 */
package app.dailymotion.serializers

import com.cynero.url_parser.impls.meta_data_links.dailymotion.models.Advertising
import com.cynero.url_parser.impls.meta_data_links.dailymotion.models.Ima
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
object AdvertisingSerializer : GeneratedSerializer<Advertising> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.cynero.url_parser.impls.meta_data_links.dailymotion.models.Advertising", AdvertisingSerializer, 4).apply {
            // The true flag marks the element optional, so input lacking it still decodes and
            // leaves the matching local null.
            addElement("ad_error_url", true)
            addElement("ad_sync_script_url", true)
            addElement("ad_url", true)
            addElement("ima", true)
        }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable,
        ImaSerializer.nullable,
    )

    override fun deserialize(decoder: Decoder): Advertising = decoder.decodeStructure(descriptor) {
        // Bit mask of the elements that were present in the input
        var set = 0
        var adErrorUrl: String? = null
        var adSyncScriptUrl: String? = null
        var adUrl: String? = null
        var ima: Ima? = null
        // Formats that decode sequentially supply all four elements in index order without keys,
        // so every bit is set, 0b1111 (15).
        if (decodeSequentially()) {
            adErrorUrl = decodeNullableSerializableElement(descriptor, 0, String.serializer(), null)
            adSyncScriptUrl = decodeNullableSerializableElement(descriptor, 1, String.serializer(), null)
            adUrl = decodeNullableSerializableElement(descriptor, 2, String.serializer(), null)
            ima = decodeNullableSerializableElement(descriptor, 3, ImaSerializer, null)
            set = 0b1111
        } else {
            // Keyed input may arrive in any order, and each key sets only its own bit; input with
            // just ad_url and ima gives 0b100 or 0b1000 = 0b1100 (12).
            while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    -1 -> break
                    0 -> {
                        // The earlier value goes back in as the previous value, so a repeated key
                        // is left to the format to replace or merge, and its bit simply stays set.
                        adErrorUrl = decodeNullableSerializableElement(descriptor, 0, String.serializer(), adErrorUrl)
                        set = set or 0b1
                    }
                    1 -> {
                        adSyncScriptUrl = decodeNullableSerializableElement(descriptor, 1, String.serializer(), adSyncScriptUrl)
                        set = set or 0b10
                    }
                    2 -> {
                        adUrl = decodeNullableSerializableElement(descriptor, 2, String.serializer(), adUrl)
                        set = set or 0b100
                    }
                    3 -> {
                        ima = decodeNullableSerializableElement(descriptor, 3, ImaSerializer, ima)
                        set = set or 0b1000
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        Advertising(
            set,
            adErrorUrl,
            adSyncScriptUrl,
            adUrl,
            ima,
            null,
        )
    }

    /**
     * encodeStructure opens the structure, lets write$Self fill in the elements with this encoder
     * and descriptor, then closes it.
     */
    override fun serialize(encoder: Encoder, value: Advertising) = encoder.encodeStructure(descriptor) { Advertising.`write$Self`(value, this, descriptor) }
}
