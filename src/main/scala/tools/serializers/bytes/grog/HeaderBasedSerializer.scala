/*
 * Frames each value as a 4-byte length header from Bits.putInt followed by the content bytes, so
 * values of varying size can be read back one after another from a stream. extract reads the
 * header, rejects a negative length, reads exactly that many content bytes and passes them to
 * extractContent. The header array is one field, reused by both directions.
 */
package tools.serializers.bytes
package grog

import java.io.InputStream
import java.io.OutputStream
import java.io.EOFException
import java.io.ByteArrayOutputStream
import ru.dogma.io.Bits

trait HeaderBasedSerializer[T] extends Serializer[T] {

  val headerLength: Byte = 4
  val headerBytes = new Array[Byte](headerLength)

  def getContentBytes(instance: T): Array[Byte]

  override def serialize(instance: T, output: OutputStream): Int = {
    val contentBytes = getContentBytes(instance)
    Bits.putInt(headerBytes, 0, contentBytes.length)
    output.write(headerBytes)
    output.write(contentBytes)
    // Bytes written, e.g. 4 + 5 = 9 for 5 content bytes.
    headerLength + contentBytes.length
  }

  def extractContent(bytes: Array[Byte]): T

  override def extract(input: InputStream): T = {
    val readCount = Serializer.readFully(input, headerBytes)
    if (readCount == 0) {
      throw new EOFException("File ended")
    } else if (readCount != headerLength) {
      throw new RuntimeException("Not enough bytes read for header. Neded(%d), read(%d)".format(headerLength, readCount))
    }

    val contentLength = Bits.getInt(headerBytes, 0)
    if (contentLength < 0) {
      throw new RuntimeException("Invalid content length(%d)".format(contentLength))
    }
    val contentBytes = readContent(input, contentLength)
    val contentsBytesRead = contentBytes.length
    if (contentsBytesRead != contentLength) {
      throw new RuntimeException("Not enough bytes read for content. Neded(%d), read(%d)".format(contentLength, contentsBytesRead))
    }

    extractContent(contentBytes)
  }

  private def readContent(input: InputStream, length: Int): Array[Byte] = {
    // Chunks are capped at 8192 bytes, so a large length is not allocated up front; 20000 is read
    // as 8192, 8192 and 3616, and 0 reads nothing and returns an empty array.
    val chunk = new Array[Byte](math.min(length, 8192))
    val out = new ByteArrayOutputStream(chunk.length)
    var remaining = length
    var n = 0
    while (remaining > 0 && n != -1) {
      n = input.read(chunk, 0, math.min(remaining, chunk.length))
      if (n > 0) {
        out.write(chunk, 0, n)
        remaining -= n
      }
    }
    out.toByteArray
  }
}
