/*
 * Encodes a string as UTF-8: "abc" yields marker 0, length 3 and three bytes, eight in total.
 */
package tools.io.serializer.bytes.serializers

import java.nio.charset.Charset

object StringSerializer extends SimpleObjectiveSerializer[String] {
  protected val UTF8: Charset = Charset.forName("UTF-8")

  def getContentBytes(value: String): Array[Byte] = {
    value.getBytes(UTF8)
  }
}
