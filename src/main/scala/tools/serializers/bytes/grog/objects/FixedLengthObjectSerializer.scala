/*
 * Streams an entity whose fields all have fixed-length serializers, writing and reading values in
 * the shared name-sorted field order so extract mirrors serialize.
 */
package tools.serializers.bytes.grog.objects

import java.io.{InputStream, OutputStream}

import tools.serializers.bytes.grog.FixedLengthSerializer

class FixedLengthObjectSerializer[T](val clazz: Class[T]) extends ObjectSerializer[T] with FixedLengthSerializer[T] {
  require(ObjectSerializer.isFixedLength(clazz))

  /**
   * The size is the sum of the field sizes, so fields of 4 and 8 bytes give 12.
   */
  override val bytesLength: Int = fieldSerializers.map{ _.serializer.asInstanceOf[FixedLengthSerializer[AnyRef]].bytesLength }.sum

  override protected def serializeContent(instance: T): Array[Byte] = ???
  override protected def extractContent(bytes: Array[Byte]): T = ???

  override def serialize(instance: T, output: OutputStream): Int = {
    var i = 0
    while (i < fieldSerializersLength) {
      val fieldSerializer = fieldSerializers(i)
      val field = fieldSerializer.field
      val value = field.get(instance)
      fieldSerializer.serializer.serialize(value, output)
      i += 1
    }
    // Returns the precomputed size rather than counting what the field serializers wrote.
    bytesLength
  }

  override def extract(input: InputStream): T = {
    // Requires an accessible no-argument constructor, then sets the fields by reflection in the
    // order serialize wrote them.
    val instance = clazz.newInstance()
    var i = 0
    while (i < fieldSerializersLength) {
      val fieldSerializer = fieldSerializers(i)
      val value = fieldSerializer.serializer.extract(input)
      fieldSerializer.field.set(instance, value)
      i += 1
    }
    instance
  }
}
