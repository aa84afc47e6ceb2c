/*
 * Encodes an Int in four bytes with Bits, into the inherited bytesBuffer that each call returns
 * and the next overwrites.
 */
package tools.serializers.bytes.grog.primitive

import ru.dogma.io.Bits

class IntSerializer extends PrimitiveSerializer[Int] {
  val bytesLength: Int = 4
  override def serializeContent(instance: Int): Array[Byte] = {
    Bits.putInt(bytesBuffer, 0, instance)
    bytesBuffer
  }
  override protected def extractContent(bytes: Array[Byte]): Int = Bits.getInt(bytes, 0)
}
