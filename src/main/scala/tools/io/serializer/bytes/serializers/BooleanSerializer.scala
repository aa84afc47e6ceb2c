/*
 * Writes a Boolean as one byte, 1 for true and 0 for false, and returns 1.
 */
package tools.io.serializer.bytes.serializers

import java.io.OutputStream

object BooleanSerializer extends Serializer[Boolean] {
  override def serialize(instance: Boolean, output: OutputStream) = {
    output.write(if (instance) 1 else 0)
    1
  }
}
