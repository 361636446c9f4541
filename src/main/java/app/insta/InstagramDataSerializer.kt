/*
 * Converts InstagramData to and from kotlinx.serialization formats as a structure with five
 * optional, nullable elements: a MediaUrl list, MetaData and three strings. Decoding fills one
 * local per element, sets a bit in seen for each element read, then builds InstagramData from the
 * values and the mask. Encoding delegates field output to InstagramData's write$Self. The list
 * element reuses InstagramData's cached child serializer, and the meta element uses
 * MetaDataSerializer. The same pair must be used in childSerializers and in deserialize so that
 * reading and the schema agree.
 */
package app.insta

import com.cynero.url_parser.impls.main_sites.insta.InstagramData
import com.cynero.url_parser.impls.main_sites.insta.MediaUrl
import com.cynero.url_parser.impls.main_sites.insta.MetaData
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
object InstagramDataSerializer : GeneratedSerializer<InstagramData> {
  /**
   * The indices follow declaration order: url is 0, meta 1, thumb 2, pictureUrlWrapped 3 and
   * service 4. Adding or reordering an element means changing the count 5, the mask constants and
   * the constructor argument order together.
   */
  override val descriptor: SerialDescriptor =
          PluginGeneratedSerialDescriptor("com.cynero.url_parser.impls.main_sites.insta.InstagramData", InstagramDataSerializer, 5).also {
              it.addElement("url", isOptional = true)
              it.addElement("meta", isOptional = true)
              it.addElement("thumb", isOptional = true)
              it.addElement("pictureUrlWrapped", isOptional = true)
              it.addElement("service", isOptional = true)
          }
  /**
   * Each child serializer is wrapped in nullable so that an explicit null in the input decodes to
   * a null field and does not fail.
   */
  override fun childSerializers(): Array<KSerializer<*>> =
          arrayOf(InstagramData.`$childSerializers`[0].nullable, MetaDataSerializer.nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable)
  override fun deserialize(decoder: Decoder): InstagramData {
      val dec = decoder.beginStructure(descriptor)
      // The cached array is read once so that index 0 here uses the same list serializer as
      // childSerializers.
      val serializers = InstagramData.`$childSerializers`
      // Bit n is set once element n has been read
      var seen = 0
      var url: kotlin.collections.List<MediaUrl>? = null
      var meta: MetaData? = null
      var thumb: kotlin.String? = null
      var pictureUrlWrapped: kotlin.String? = null
      var service: kotlin.String? = null
      if (dec.decodeSequentially()) {
          url = dec.decodeNullableSerializableElement(descriptor, 0, serializers[0], null)
          meta = dec.decodeNullableSerializableElement(descriptor, 1, MetaDataSerializer, null)
          thumb = dec.decodeNullableSerializableElement(descriptor, 2, String.serializer(), null)
          pictureUrlWrapped = dec.decodeNullableSerializableElement(descriptor, 3, String.serializer(), null)
          service = dec.decodeNullableSerializableElement(descriptor, 4, String.serializer(), null)
          // 0x1f is 1+2+4+8+16, so all five bits are set, because sequential mode delivers every
          // element.
          seen = 0x1f
      } else {
          loop@ while (true) {
              // Each index sets only its own bit, so input with just thumb and service leaves seen
              // at 0x4 or 0x10, which is 0x14, and the other three fields stay null.
              when(val i = dec.decodeElementIndex(descriptor)) {
                  CompositeDecoder.DECODE_DONE -> break@loop
                  0 -> {
                              // The value decoded so far is passed as the previous value, so a
                              // repeated key is decoded again and the later value is kept for this
                              // string-only or list element.
                              url = dec.decodeNullableSerializableElement(descriptor, i, serializers[0], url)
                              seen = seen or 0x1
                          }
                  1 -> {
                              meta = dec.decodeNullableSerializableElement(descriptor, i, MetaDataSerializer, meta)
                              seen = seen or 0x2
                          }
                  2 -> {
                              thumb = dec.decodeNullableSerializableElement(descriptor, i, String.serializer(), thumb)
                              seen = seen or 0x4
                          }
                  3 -> {
                              pictureUrlWrapped = dec.decodeNullableSerializableElement(descriptor, i, String.serializer(), pictureUrlWrapped)
                              seen = seen or 0x8
                          }
                  4 -> {
                              service = dec.decodeNullableSerializableElement(descriptor, i, String.serializer(), service)
                              seen = seen or 0x10
                          }
                  else -> throw UnknownFieldException(i)
              }
          }
      }
      dec.endStructure(descriptor)
      // The trailing null fills the constructor's final parameter, and the mask comes before the
      // field values.
      return InstagramData(seen, url, meta, thumb, pictureUrlWrapped, service, null)
  }

  override fun serialize(encoder: Encoder, value: InstagramData) {
      val output =  encoder.beginStructure(descriptor)
      InstagramData.`write$Self`(value, output, descriptor)
      output.endStructure(descriptor)
  }
  override fun typeParametersSerializers(): Array<KSerializer<*>> {
      // InstagramData takes no type parameters, so the inherited default is kept.
      return super.typeParametersSerializers()
  }
}
