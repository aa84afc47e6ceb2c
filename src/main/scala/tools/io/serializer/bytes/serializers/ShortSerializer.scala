/*
 * Writes a Short as exactly two bytes laid out by Bits.putShort, and reports two bytes written.
 */
package tools.io.serializer.bytes.serializers

import java.io.OutputStream

import ru.dogma.io.Bits

object ShortSerializer extends Serializer[Short] {
  override def serialize(value: Short, output: OutputStream): Int = {
    val bytes = new Array[Byte](2)
    Bits.putShort(bytes, 0, value)
    output.write(bytes)

    2
  }
}
