/*
 * Serializer for the DownloadFolderVideosScreen route, which carries one required string,
 * folderName. Encoding brackets the route's generated write$Self call between beginStructure and
 * endStructure. Decoding reads either in one sequential pass or index by index, and records each
 * element it reads as a bit in seen0, which goes to the route's constructor with the values.
 */
@file:OptIn(InternalSerializationApi::class)

package app.navigation

import com.downloader.videos.ninja.navigation.Routes
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object DownloadFolderVideosScreenSerializer : GeneratedSerializer<Routes.DownloadFolderVideosScreen> {
    override val descriptor: SerialDescriptor =
    PluginGeneratedSerialDescriptor("com.downloader.videos.ninja.navigation.Routes.DownloadFolderVideosScreen", this, 1).apply {
        // false marks folderName as required: there is no default, so the input must supply it.
        addElement("folderName", false)
    }
    override fun childSerializers(): Array<KSerializer<*>>  =arrayOf(String.serializer())
    override fun serialize(encoder: Encoder, value: Routes.DownloadFolderVideosScreen)  {
    val output = encoder.beginStructure(descriptor)
    Routes.DownloadFolderVideosScreen.`write$Self$app_release`(value, output, descriptor)
    output.endStructure(descriptor)
}
    override fun deserialize(decoder: Decoder): Routes.DownloadFolderVideosScreen {
        var folderName: String? = null
        var seen0 = 0
        var decoding = true
        val input = decoder.beginStructure(descriptor)
        // Formats take the sequential path only when they deliver every element in declaration
        // order, so element 0 is read directly and its bit set.
        if (input.decodeSequentially()) {
            folderName = input.decodeStringElement(descriptor, 0)
            seen0 = 1
        } else  {
            while (decoding) {
                // Indexes arrive in whatever order the format chooses. DECODE_DONE ends the loop,
                // and any index other than 0 throws UnknownFieldException.
                val index = input.decodeElementIndex(descriptor)
                when (index) {
                    CompositeDecoder.DECODE_DONE -> decoding = false

                    0 -> {
                        folderName = input.decodeStringElement(descriptor, 0)
                        seen0 = seen0 or 1
                    }

                    else -> throw UnknownFieldException(index)
                }
            }
        }

        input.endStructure(descriptor)
        // folderName is still null and seen0 is 0 here when the input had no folderName element.
        return Routes.DownloadFolderVideosScreen(seen0, folderName, null)
    }
    }
