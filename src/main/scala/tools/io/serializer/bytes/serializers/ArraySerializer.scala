/*
 * Writes an array's content for the array serializers. For a byte array this is a 4-byte length,
 * laid out by Bits.putInt, followed by the raw bytes. The method returns the number of bytes
 * written.
 */
package tools.io.serializer.bytes.serializers

import java.io.OutputStream
import ru.dogma.io.Bits

case class ArraySerializer(clazz: Class[Array[_]]) extends ObjectiveSerializer[AnyRef] {

  override def serializeContent(instance: AnyRef, output: OutputStream): Int = ???
}

object ByteArraySerializer extends ObjectiveSerializer[Array[Byte]] {
  def serializeContent(value: Array[Byte], output: OutputStream) = {
    val size = new Array[Byte](4)
    Bits.putInt(size, 0, value.length)
    output.write(size)
    output.write(value)
    // For example, a 10-byte array writes 4 + 10 = 14 bytes.
    4 + value.length
  }
}

object ArraySerializerFactory {
  def forClass(clazz: Class[_]): Serializer[AnyRef] = {
    require(clazz.isArray)
    // The component type of a primitive array is named like the primitive, so Array[Byte] gives
    // "byte".
    clazz.getComponentType.getName match {
      case "byte" => ByteArraySerializer.asInstanceOf[Serializer[AnyRef]]
      case _ => ???
    }
  }
}
