/*
 * After ObjectiveSerializer's marker byte, writes a four-byte length header and then the bytes
 * from getContentBytes.
 */
package tools.io.serializer.bytes.serializers

import java.io.OutputStream

import ru.dogma.io.Bits

trait SimpleObjectiveSerializer[T <: AnyRef] extends ObjectiveSerializer[T] {
  // 4-byte length prefix, -1 for null
  def serializeContent(value: T, output: OutputStream): Int = {
    val header = new Array[Byte](4)

    // Through serialize a null never gets here, because ObjectiveSerializer writes marker 1
    // instead; this branch runs only when serializeContent is called directly.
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

      header.length + contentBytes.length
    }
  }

  def getContentBytes(value: T): Array[Byte]
}
