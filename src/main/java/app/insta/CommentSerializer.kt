/*
 * Converts Comment values to and from kotlinx.serialization formats as a structure with two
 * optional, nullable string elements, text and username. Reading walks the descriptor's element
 * indices, records which elements appeared in a bit mask, and passes that mask to the Comment
 * constructor. Writing places the class's own write$Self call between beginStructure and
 * endStructure. Indices 0 and 1 must mean the same element in the descriptor, in childSerializers
 * and in deserialize.
 */
package app.insta

import com.cynero.url_parser.impls.main_sites.insta.Comment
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
object CommentSerializer : GeneratedSerializer<Comment> {
  /**
   * The order of the addElement calls fixes the indices, so text is 0 and username is 1, and the
   * count 2 passed to the descriptor must equal the number of calls.
   */
  override val descriptor: SerialDescriptor =
          PluginGeneratedSerialDescriptor("com.cynero.url_parser.impls.main_sites.insta.Comment", CommentSerializer, 2).also {
              it.addElement("text", isOptional = true)
              it.addElement("username", isOptional = true)
          }
  override fun childSerializers(): Array<KSerializer<*>> =
          arrayOf(String.serializer().nullable, String.serializer().nullable)
  override fun deserialize(decoder: Decoder): Comment {
      val dec = decoder.beginStructure(descriptor)
      // Bit n is set once element n has been read
      var seen = 0
      var text: kotlin.String? = null
      var username: kotlin.String? = null
      // In sequential mode the format supplies every element in index order, so each element is
      // read once with no prior value and the mask is set to 0x3, which has both bits set.
      if (dec.decodeSequentially()) {
          text = dec.decodeNullableSerializableElement(descriptor, 0, String.serializer(), null)
          username = dec.decodeNullableSerializableElement(descriptor, 1, String.serializer(), null)
          seen = 0x3
      } else {
          loop@ while (true) {
              // Keys may arrive in any order or be missing. Input holding only username yields
              // index 1 and then DECODE_DONE, which leaves text null and seen at 0x2.
              when(val i = dec.decodeElementIndex(descriptor)) {
                  CompositeDecoder.DECODE_DONE -> break@loop
                  0 -> {
                              text = dec.decodeNullableSerializableElement(descriptor, i, String.serializer(), text)
                              seen = seen or 0x1
                          }
                  1 -> {
                              username = dec.decodeNullableSerializableElement(descriptor, i, String.serializer(), username)
                              seen = seen or 0x2
                          }
                  else -> throw UnknownFieldException(i)
              }
          }
      }
      dec.endStructure(descriptor)
      return Comment(seen, text, username, null)
  }

  override fun serialize(encoder: Encoder, value: Comment) {
      val output =  encoder.beginStructure(descriptor)
      // Writing skips the mask because write$Self reads the fields straight from the value.
      Comment.`write$Self`(value, output, descriptor)
      output.endStructure(descriptor)
  }
  override fun typeParametersSerializers(): Array<KSerializer<*>> {
      return super.typeParametersSerializers()
  }
}
