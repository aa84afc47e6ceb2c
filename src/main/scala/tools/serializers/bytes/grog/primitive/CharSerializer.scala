/*
 * Encodes a Char in two bytes with the Bits short helpers, reusing one buffer that the next
 * serializeContent call overwrites.
 */
package tools.serializers.bytes.grog.primitive

import ru.dogma.io.Bits

class CharSerializer extends PrimitiveSerializer[Char] {
  val bytesLength: Int = 2
  protected val buffer = new Array[Byte](bytesLength)

  override def serializeContent(instance: Char): Array[Byte] = {
    Bits.putShort(buffer, 0, instance.asInstanceOf[Short])
    buffer
  }

  override protected def extractContent(bytes: Array[Byte]): Char = {
    Bits.getShort(bytes, 0).asInstanceOf[Char]
  }
}
