/*
 * Writes a Char as two bytes through Bits.putShort and returns 2. The toShort conversion keeps all
 * 16 bits of the char.
 */
package tools.io.serializer.bytes.serializers

import java.io.OutputStream
import ru.dogma.io.Bits

object CharSerializer extends Serializer[Char] {
  override def serialize(value: Char, output: OutputStream) = {
    val bytes = new Array[Byte](2)
    Bits.putShort(bytes, 0, value.toShort)
    output.write(bytes)
    2
  }
}
