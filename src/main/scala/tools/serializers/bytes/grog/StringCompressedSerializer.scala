/*
 * Stores a String as the bytes Zip.compress returns behind the length header, and restores it with
 * Zip.decompressString.
 */
package tools.serializers.bytes
package grog

import java.nio.charset.Charset
import ru.dogma.utils.Zip

class StringCompressedSerializer extends HeaderBasedSerializer[String] {

  val UTF8 = Charset.forName("UTF-8")

  override def getContentBytes(value: String): Array[Byte] = {
    Zip.compress(value, 1)
  }

  override def extractContent(bytes: Array[Byte]): String = {
    Zip.decompressString(bytes)
  }
}
