/*
 * Encodes a Boolean as one byte, 1 for true and 0 for false, and decodes it from the first byte.
 */
package tools.serializers.bytes.grog.primitive

class BooleanSerializer extends PrimitiveSerializer[Boolean] {
  protected val BYTES_TRUE = Array[Byte](1)
  protected val BYTES_FALSE = Array[Byte](0)
  val bytesLength: Int = 1
  /**
   * Returns the shared field arrays themselves, so each call for the same value yields the same
   * array.
   */
  override def serializeContent( instance: Boolean ): Array[Byte] = if (instance) BYTES_TRUE else BYTES_FALSE
  /**
   * Any byte other than 1 reads as false.
   */
  override protected def extractContent( bytes: Array[Byte] ): Boolean = bytes(0) == 1
}
