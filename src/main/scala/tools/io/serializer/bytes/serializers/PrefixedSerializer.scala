/*
 * Frames the bytes from getContentBytes with a four-byte length header, and writes -1 with no
 * content for null.
 */
package tools.io.serializer.bytes.serializers

import java.io.OutputStream

import ru.dogma.io.Bits

trait PrefixedSerializer[T] extends Serializer[T] {
  // 4-byte length prefix, -1 for null
  def serialize(value: T, output: OutputStream): Int = {
    val header = new Array[Byte](4)

    if (value == null) {
      Bits.putInt(header, 0, -1)
      output.write(header)
      header.length
    }
    else {
      val contentBytes = getContentBytes(value)

      Bits.putInt(header, 0, contentBytes.length)
      output.write(header)
      output.write(contentBytes)

      // With ten content bytes this returns 14: four header bytes plus ten.
      header.length + contentBytes.length
    }
  }

  def getContentBytes(value: T): Array[Byte]
}
