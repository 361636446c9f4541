/*
 * Converts MediaUrl to and from kotlinx.serialization formats as five optional, nullable string
 * elements: url, urlWrapped, urlDownloadable, type and ext. Decoding supports both the sequential
 * fast path and the keyed loop, and both end with the same constructor call, which receives a
 * presence mask. Encoding calls MediaUrl's write$Self between beginStructure and endStructure. The
 * element list is the schema used for MediaUrl entries inside InstagramData's url list.
 */
package app.insta

import com.cynero.url_parser.impls.main_sites.insta.MediaUrl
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

@OptIn(InternalSerializationApi::class)
object MediaUrlSerializer : GeneratedSerializer<MediaUrl> {
  /**
   * Element positions give the indices 0 to 4 that decodeElementIndex returns and that the mask
   * bits 0x1 to 0x10 stand for, so the list must stay in constructor argument order.
   */
  override val descriptor: SerialDescriptor =
          PluginGeneratedSerialDescriptor("com.cynero.url_parser.impls.main_sites.insta.MediaUrl", MediaUrlSerializer, 5).also {
              it.addElement("url", isOptional = true)
              it.addElement("urlWrapped", isOptional = true)
              it.addElement("urlDownloadable", isOptional = true)
              it.addElement("type", isOptional = true)
              it.addElement("ext", isOptional = true)
          }
  /**
   * All five children share the nullable String serializer, in the same order as the descriptor.
   */
  override fun childSerializers(): Array<KSerializer<*>> =
          arrayOf(String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable)
  override fun deserialize(decoder: Decoder): MediaUrl {
      val dec = decoder.beginStructure(descriptor)
      // Bit n is set once element n has been read
      var seen = 0
      var url: kotlin.String? = null
      var urlWrapped: kotlin.String? = null
      var urlDownloadable: kotlin.String? = null
      var type: kotlin.String? = null
      var ext: kotlin.String? = null
      // Sequential decoding reads the five strings once each in index order and then marks them
      // all present with 0x1f.
      if (dec.decodeSequentially()) {
          url = dec.decodeNullableSerializableElement(descriptor, 0, String.serializer(), null)
          urlWrapped = dec.decodeNullableSerializableElement(descriptor, 1, String.serializer(), null)
          urlDownloadable = dec.decodeNullableSerializableElement(descriptor, 2, String.serializer(), null)
          type = dec.decodeNullableSerializableElement(descriptor, 3, String.serializer(), null)
          ext = dec.decodeNullableSerializableElement(descriptor, 4, String.serializer(), null)
          seen = 0x1f
      } else {
          loop@ while (true) {
              // A missing key leaves its field null and its bit clear. For example, input carrying
              // url and ext gives indices 0 and 4 and a mask of 0x11. An index outside 0 to 4
              // throws UnknownFieldException.
              when(val i = dec.decodeElementIndex(descriptor)) {
                  CompositeDecoder.DECODE_DONE -> break@loop
                  0 -> {
                              url = dec.decodeNullableSerializableElement(descriptor, i, String.serializer(), url)
                              seen = seen or 0x1
                          }
                  1 -> {
                              urlWrapped = dec.decodeNullableSerializableElement(descriptor, i, String.serializer(), urlWrapped)
                              seen = seen or 0x2
                          }
                  2 -> {
                              urlDownloadable = dec.decodeNullableSerializableElement(descriptor, i, String.serializer(), urlDownloadable)
                              seen = seen or 0x4
                          }
                  3 -> {
                              type = dec.decodeNullableSerializableElement(descriptor, i, String.serializer(), type)
                              seen = seen or 0x8
                          }
                  4 -> {
                              ext = dec.decodeNullableSerializableElement(descriptor, i, String.serializer(), ext)
                              seen = seen or 0x10
                          }
                  else -> throw UnknownFieldException(i)
              }
          }
      }
      dec.endStructure(descriptor)
      // The constructor takes the mask first, then the five strings in index order, then a
      // trailing null.
      return MediaUrl(seen, url, urlWrapped, urlDownloadable, type, ext, null)
  }

  override fun serialize(encoder: Encoder, value: MediaUrl) {
      val output =  encoder.beginStructure(descriptor)
      // Only the field writes are delegated, and this method still opens and closes the structure
      // around them.
      MediaUrl.`write$Self`(value, output, descriptor)
      output.endStructure(descriptor)
  }
  override fun typeParametersSerializers(): Array<KSerializer<*>> {
      return super.typeParametersSerializers()
  }
}
