/*
 * Writes an Int as four bytes, laid out by Bits.putInt in a fresh array, and returns 4 as the
 * count written.
 */
package tools.io.serializer.bytes.serializers

import java.io.OutputStream
import ru.dogma.io.Bits

object IntSerializer extends Serializer[Int] {
  override def serialize(value: Int, output: OutputStream) = {
    val bytes = new Array[Byte](4)
    Bits.putInt(bytes, 0, value)
    output.write(bytes)
    4
  }
}
