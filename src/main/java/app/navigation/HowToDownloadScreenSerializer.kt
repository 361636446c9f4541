/*
 * Serializer for the HowToDownloadScreen route: an Int socialItemId and a nullable String
 * redirectUrl, both declared required. Decoding fills seen0 with bit 1 for socialItemId and bit 2
 * for redirectUrl, then passes the mask and both values to the route's constructor. Encoding
 * delegates to the route's generated write$Self.
 */
@file:OptIn(InternalSerializationApi::class)

package app.navigation

import com.downloader.videos.ninja.navigation.Routes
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

object HowToDownloadScreenSerializer : GeneratedSerializer<Routes.HowToDownloadScreen> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.downloader.videos.ninja.navigation.Routes.HowToDownloadScreen", this, 2).apply {
            addElement("socialItemId", false)
            addElement("redirectUrl", false)
        }
    override fun childSerializers(): Array<KSerializer<*>>  {
        // The order matches the element indexes: 0 is Int and 1 is the nullable String wrapper.
        return arrayOf(Int.serializer(), String.serializer().nullable)
    }
    override fun serialize(encoder: Encoder, value: Routes.HowToDownloadScreen)  {
        val output = encoder.beginStructure(descriptor)
        Routes.HowToDownloadScreen.`write$Self$app_release`(value, output, descriptor)
        output.endStructure(descriptor)
    }
    override fun deserialize(decoder: Decoder): Routes.HowToDownloadScreen {
        var socialItemId = 0
        var redirectUrl: String? = null
        var seen0 = 0
        var decoding = true
        val input = decoder.beginStructure(descriptor)
        if (input.decodeSequentially()) {
            socialItemId = input.decodeIntElement(descriptor, 0)
            redirectUrl = input.decodeNullableSerializableElement(descriptor, 1, String.serializer(), null)
            // 3 is both bits, because the sequential path reads both elements.
            seen0 = 3
        } else  {
            while (decoding) {
                val index = input.decodeElementIndex(descriptor)
                when (index) {
                    CompositeDecoder.DECODE_DONE -> decoding = false

                    0 -> {
                        socialItemId = input.decodeIntElement(descriptor, 0)
                        seen0 = seen0 or 1
                    }

                    1 -> {
                        redirectUrl =
                            input.decodeNullableSerializableElement(descriptor, 1, String.serializer(), redirectUrl)
                        // For example, an input with only redirectUrl leaves seen0 at 2 and
                        // socialItemId at 0.
                        seen0 = seen0 or 2
                    }

                    else -> throw UnknownFieldException(index)
                }
            }
        }

        input.endStructure(descriptor)
        // A missing redirectUrl and an explicit null both reach here as null, and only bit 2 of
        // seen0 tells them apart.
        return Routes.HowToDownloadScreen(seen0, socialItemId, redirectUrl, null)
    }
}
