/*
 * Decodes a length-prefixed UTF-8 string, where the length header selects null for -1, empty for
 * 0, or that many bytes of text.
 */
package tools.io.serializer.bytes.unserializers

import java.io.InputStream

import java.nio.charset.Charset

object StringUnserializer extends PrefixedUnserializer {
  protected val UTF8 = Charset.forName("UTF-8")
  protected val MAX_LENGTH = 100 * 1024 * 1024 ///100 MB

  def unserialize(input : InputStream) : String = {
    val contentLength = readContentLength(input)
    // Lengths below -1 or above MAX_LENGTH (104857600 bytes) fail with IllegalArgumentException
    // before any buffer is allocated.
    require(contentLength >= -1, "String length can't be negative. %d length found" format (contentLength))
    require(contentLength <= MAX_LENGTH, "String can't be more than 100MB. %d length found" format (contentLength))
    contentLength match {
      case -1 => return null
      case 0 => return ""
      case _ =>
    }
    new String(readContentBytes(input, contentLength), UTF8)
  }
}
