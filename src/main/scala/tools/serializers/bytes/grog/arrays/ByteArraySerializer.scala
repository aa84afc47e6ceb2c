/*
 * Serializes a byte array by passing its bytes through unchanged in both directions.
 */
package tools.serializers.bytes.grog.arrays

import tools.serializers.bytes.grog.HeaderBasedSerializer

class ByteArraySerializer extends HeaderBasedSerializer[Array[Byte]]{
  override def extractContent(bytes: Array[scala.Byte]): Array[scala.Byte] = bytes
  override def getContentBytes(instance: Array[scala.Byte]): Array[scala.Byte] = instance
}
