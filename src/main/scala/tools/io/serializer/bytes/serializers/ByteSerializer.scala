/*
 * Writes a Byte as one raw byte and reports 1 byte written.
 */
package tools.io.serializer.bytes.serializers

import java.io.OutputStream

object ByteSerializer extends Serializer[Byte] {
  override def serialize(value: Byte, output: OutputStream) = {
    output.write(value)
    1
  }
}
