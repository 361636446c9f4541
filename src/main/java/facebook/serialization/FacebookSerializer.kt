/*
 * Converts the Facebook model to and from a kotlinx.serialization structure of seven optional,
 * nullable fields. The descriptor fixes each field's name and index, and childSerializers supplies
 * a nullable serializer for each index. deserialize reads the fields either all in order or one by
 * one as the decoder reports them. It records the fields it saw in a bit mask that goes to the
 * model's constructor with the values. Writing is left to the model's write$Self, which uses the
 * same descriptor.
 */
package facebook.serialization

import com.cynero.url_parser.impls.main_sites.fb.models.Facebook
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

@Suppress("UNCHECKED_CAST")
object FacebookSerializer : GeneratedSerializer<Facebook> {
   /**
    * The order of the elements fixes the indices 0 to 6 used in deserialize and by write$Self, and
    * the true flag makes each element optional, so input may leave any of them out.
    */
   override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.cynero.url_parser.impls.main_sites.fb.models.Facebook", this, 7).apply {
      addElement("duration", true)
      addElement("medias", true)
      addElement("sid", true)
      addElement("source", true)
      addElement("thumbnail", true)
      addElement("title", true)
      addElement("url", true)
   }

   /**
    * The array order must match the descriptor: medias takes its serializer from index 1 of the
    * model's own child serializer table, and the other six are nullable strings.
    */
   override fun childSerializers(): Array<KSerializer<*>> {
      val childSerializers = Facebook.`$childSerializers`
      val stringSerializer = StringSerializer
      return arrayOf(
         stringSerializer.nullable,
         (childSerializers[1] as KSerializer<Any>).nullable,
         stringSerializer.nullable,
         stringSerializer.nullable,
         stringSerializer.nullable,
         stringSerializer.nullable,
         stringSerializer.nullable
      )
   }

   override fun deserialize(decoder: Decoder): Facebook {
      val compositeDecoder: CompositeDecoder = decoder.beginStructure(descriptor)
      val childSerializers = Facebook.`$childSerializers`
      var duration: String? = null
      var medias: List<*>? = null
      var sid: String? = null
      var source: String? = null
      var thumbnail: String? = null
      var title: String? = null
      var url: String? = null
      // bit mask of the elements that were present in the input
      var seen: Int
      // In sequential mode the decoder delivers every element in index order, so all seven are
      // read straight through without tracking each field.
      if (compositeDecoder.decodeSequentially()) {
         val stringSerializer = StringSerializer
         duration = compositeDecoder.decodeNullableSerializableElement(descriptor, 0, stringSerializer, null)
         medias = compositeDecoder.decodeNullableSerializableElement(descriptor, 1, childSerializers[1] as KSerializer<List<*>>, null)
         sid = compositeDecoder.decodeNullableSerializableElement(descriptor, 2, stringSerializer, null)
         source = compositeDecoder.decodeNullableSerializableElement(descriptor, 3, stringSerializer, null)
         thumbnail = compositeDecoder.decodeNullableSerializableElement(descriptor, 4, stringSerializer, null)
         title = compositeDecoder.decodeNullableSerializableElement(descriptor, 5, stringSerializer, null)
         url = compositeDecoder.decodeNullableSerializableElement(descriptor, 6, stringSerializer, null)
         // 127 sets the low seven bits, marking every field as present.
         seen = 127
      } else {
         // Here fields may come in any order or be missing, and each branch sets only its own bit,
         // so an absent field stays null with its bit clear; for example, input holding only title
         // and url ends with seen = 32 or 64 = 96.
         var decoding = true
         seen = 0
         while (decoding) {
            // An index outside 0 to 6 stops decoding with UnknownFieldException.
            when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
               CompositeDecoder.DECODE_DONE -> decoding = false
               0 -> {
                  duration = compositeDecoder.decodeNullableSerializableElement(descriptor, 0, StringSerializer, duration)
                  seen = seen or 1
               }
               1 -> {
                  medias = compositeDecoder.decodeNullableSerializableElement(descriptor, 1, childSerializers[1] as KSerializer<List<*>>, medias)
                  seen = seen or 2
               }
               2 -> {
                  sid = compositeDecoder.decodeNullableSerializableElement(descriptor, 2, StringSerializer, sid)
                  seen = seen or 4
               }
               3 -> {
                  source = compositeDecoder.decodeNullableSerializableElement(descriptor, 3, StringSerializer, source)
                  seen = seen or 8
               }
               4 -> {
                  thumbnail = compositeDecoder.decodeNullableSerializableElement(descriptor, 4, StringSerializer, thumbnail)
                  seen = seen or 16
               }
               5 -> {
                  title = compositeDecoder.decodeNullableSerializableElement(descriptor, 5, StringSerializer, title)
                  seen = seen or 32
               }
               6 -> {
                  url = compositeDecoder.decodeNullableSerializableElement(descriptor, 6, StringSerializer, url)
                  seen = seen or 64
               }
               else -> throw UnknownFieldException(index)
            }
         }
      }

      // The structure is closed after the last element is read and before the model is built.
      compositeDecoder.endStructure(descriptor)
      return Facebook(seen, duration, medias, sid, source, thumbnail, title, url, null)
   }

   override fun serialize(encoder: Encoder, value: Facebook) {
      val compositeEncoder: CompositeEncoder = encoder.beginStructure(descriptor)
      // write$Self writes the fields with this descriptor, so the indices match those read in
      // deserialize.
      Facebook.`write$Self`(value, compositeEncoder, descriptor)
      compositeEncoder.endStructure(descriptor)
   }
}
