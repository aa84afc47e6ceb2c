/*
 * Same framing as the plain string reader, but content bytes go to Zip.decompressString; a -1
 * header yields null and 0 yields empty without decompressing anything.
 */
package tools.io.serializer.bytes.unserializers

import java.io.InputStream

import ru.dogma.utils.Zip

import java.nio.charset.Charset

object StringZipUnserializer extends PrefixedUnserializer {
  protected val UTF8 = Charset.forName("UTF-8")
  protected val MAX_LENGTH = 100 * 1024 * 1024 ///100 MB

  def unserialize(input : InputStream) : String = {
    val contentLength = readContentLength(input)
    require(contentLength >= -1, "String length can't be negative. %d length found" format (contentLength))
    require(contentLength <= MAX_LENGTH, "String can't be more than 100MB. %d length found" format (contentLength))
    contentLength match {
      case -1 => return null
      case 0 => return ""
      case _ =>
    }
    // The size limit applies to the compressed byte count, not to the decompressed string.
    Zip.decompressString(readContentBytes(input, contentLength))
  }
}
