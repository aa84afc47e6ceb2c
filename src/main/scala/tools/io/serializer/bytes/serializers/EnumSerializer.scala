/*
 * Turns an enum constant into the UTF-8 bytes of its name(). The output therefore depends on the
 * constant's name, not its ordinal.
 */
package tools.io.serializer.bytes.serializers

import java.nio.charset.Charset

object EnumSerializer extends SimpleObjectiveSerializer[Enum[_]] {
  protected val UTF8 = Charset.forName("UTF-8")
  override def getContentBytes(value: Enum[_]) = value.name().getBytes(UTF8)
}
