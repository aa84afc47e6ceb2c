/*
 * Encodes a Long in eight bytes with Bits into its own buffer, which is returned and then
 * overwritten by the next serializeContent call.
 */
package tools.serializers.bytes.grog.primitive

import ru.dogma.io.Bits

class LongSerializer extends PrimitiveSerializer[Long] {
  val bytesLength: Int = 8
  protected val buffer = new Array[Byte](bytesLength)
  override def serializeContent(instance: Long): Array[Byte] = {
    Bits.putLong(buffer, 0, instance)
    buffer
  }
  override protected def extractContent(bytes: Array[Byte]): Long = Bits.getLong(bytes, 0)
}
