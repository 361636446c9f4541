/*
 * Serializer for the HistoryScreen route, whose single element, fromWebView, is an optional
 * Boolean. serialize wraps the route's write$Self call in a structure. deserialize takes either
 * the sequential path or an index loop, and sets bit 0 of seen0 when fromWebView is actually read,
 * so the route's constructor can see whether the value came from the input.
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

object HistoryScreenSerializer : GeneratedSerializer<Routes.HistoryScreen> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.downloader.videos.ninja.navigation.Routes.HistoryScreen", this, 1).apply {
            // true marks fromWebView as optional, so the input may leave it out.
            addElement("fromWebView", true)
        }
    override fun childSerializers(): Array<KSerializer<*>>  = arrayOf(Boolean.serializer())
    override fun serialize(encoder: Encoder, value: Routes.HistoryScreen)  {
        val output = encoder.beginStructure(descriptor)
        Routes.HistoryScreen.`write$Self$app_release`(value, output, descriptor)
        output.endStructure(descriptor)
    }
    override fun deserialize(decoder: Decoder): Routes.HistoryScreen {
        // If fromWebView is absent, the constructor receives false with seen0 still 0.
        var fromWebView = false
        var seen0 = 0
        var decoding = true
        val input = decoder.beginStructure(descriptor)
        // Taken only when the format guarantees every element in order, so the optional element is
        // still read here and seen0 is set to 1.
        if (input.decodeSequentially()) {
            fromWebView = input.decodeBooleanElement(descriptor, 0)
            seen0 = 1
        } else  {
            while (decoding) {
                val index = input.decodeElementIndex(descriptor)
                when (index) {
                    // Unknown indexes fail fast, and the loop only stops on DECODE_DONE.
                    CompositeDecoder.DECODE_DONE -> decoding = false

                    0 -> {
                        fromWebView = input.decodeBooleanElement(descriptor, 0)
                        seen0 = seen0 or 1
                    }

                    else -> throw UnknownFieldException(index)
                }
            }
        }

        input.endStructure(descriptor)
        return Routes.HistoryScreen(seen0, fromWebView, null)
    }

}
