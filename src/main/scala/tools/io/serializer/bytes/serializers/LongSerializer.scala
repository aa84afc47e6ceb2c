/*
 * Writes a Long as exactly eight bytes laid out by Bits.putLong, and reports eight bytes written.
 */
package tools.io.serializer.bytes.serializers

import java.io.OutputStream

import ru.dogma.io.Bits

object LongSerializer extends Serializer[Long] {
  override def serialize(value: Long, output: OutputStream): Int = {
    val bytes = new Array[Byte](8)
    Bits.putLong(bytes, 0, value)
    output.write(bytes)

    8
  }
}
