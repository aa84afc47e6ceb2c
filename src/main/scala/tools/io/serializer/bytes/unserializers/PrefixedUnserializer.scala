/*
 * Helpers for length-prefixed content: a 4-byte header decoded by Bits.getInt gives the length,
 * then exactly that many bytes follow; readFully throws EOFException if the stream ends early.
 */
package tools.io.serializer.bytes.unserializers

import java.io.{DataInputStream, InputStream}

import ru.dogma.io.Bits

trait PrefixedUnserializer {
  protected def readContentLength(input : InputStream) = {
    val header = new Array[Byte](4)
    new DataInputStream(input).readFully(header)
    Bits.getInt(header, 0)
  }
  
  protected def readContentBytes(input : InputStream, contentLength : Int) = {
    val contentBytes = new Array[Byte](contentLength)
    new DataInputStream(input).readFully(contentBytes)
    contentBytes
  }
}
