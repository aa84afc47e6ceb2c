/*
 * Writes a Byte as one raw byte and reads back the first byte given.
 */
package tools.serializers.bytes.grog.primitive

class ByteSerializer extends PrimitiveSerializer[Byte] {
  val bytesLength: Int = 1
  override def serializeContent(instance: Byte): Array[Byte] = Array[Byte](instance)
  override protected def extractContent(bytes: Array[Byte]): Byte = bytes(0)
}
