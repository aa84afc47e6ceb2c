/*
 * Stores a String as its UTF-8 bytes behind the 4-byte length header, so an empty string takes
 * only the header.
 */
package tools.serializers.bytes
package grog

import java.nio.charset.Charset

class StringSerializer extends HeaderBasedSerializer[String] {
  val UTF8 = Charset.forName("UTF-8")

  override def getContentBytes(value: String): Array[Byte] = {
    value.getBytes(UTF8)
  }

  override def extractContent(bytes: Array[Byte]): String = {
    new String(bytes, UTF8)
  }
}
