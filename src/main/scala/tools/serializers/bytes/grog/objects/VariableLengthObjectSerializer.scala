/*
 * Writes objects of a class that isn't fixed-length by reflection. serialize buffers a null-bit
 * header for the non-primitive fields, writes each non-null field through its field serializer,
 * then fills the header with bits for fields found null. extract reads that header and reads only
 * fields whose bit is clear, nulling the rest. Both methods reuse one nullBits and one
 * nullBitsHeader across calls.
 */
package tools.serializers.bytes.grog.objects

import java.io._

import akka.util.ByteStringBuilder
import tools.io.utils.BitSet
import tools.serializers.bytes.grog.Serializer

/**
 * Класс-сериализатор для объектов переменной длины
 * @tparam T тип класса объектов
 */
class VariableLengthObjectSerializer[T](val clazz: Class[T]) extends ObjectSerializer[T] {
  require(!ObjectSerializer.isFixedLength(clazz))

  lazy val nullBitsCount = serializableFields.count(!_.getType.isPrimitive)

  val hasNullBits: Boolean = true

  lazy val nullBits = new BitSet(nullBitsCount)

  /**
   * One byte per eight nullable fields, rounded up: 10 reference fields give ceil(10 / 8.0) = 2
   * header bytes.
   */
  lazy val nullBitsHeader = new Array[Byte]( Math.ceil(nullBits.getNumBits / 8.0).toInt )

  def serialize(instance: T, outputStream: OutputStream): Int = {
    val bytesBuilder = new ByteStringBuilder
    val output = bytesBuilder.asOutputStream

    if (hasNullBits) {
      nullBits.clearAll()
      // Zero bytes hold the header's place, because the bits are known only after every field has
      // been visited.
      output.write(nullBitsHeader)
    }

    for (fieldSerializer <- fieldSerializers) {
      val value = fieldSerializer.field.get(instance)
      if (value == null) {
        if (!hasNullBits)
          throw new Exception("Object(%s) has no null bits, buf field(%s) is null".format(clazz, fieldSerializer.field))
        nullBits.set(fieldSerializer.nullBitIndex)
      } else {
        fieldSerializer.serializer.serialize(value, output)
      }
    }

    val result = bytesBuilder.result().toArray

    if (hasNullBits) {
      val headerBits = BitSet.toByteArrayTrimmed(nullBits)
      System.arraycopy(headerBits, 0, result, 0, headerBits.length)
    }

    outputStream.write(result)
    
    // The count includes the header bytes.
    result.length
  }

  override def extract(input: InputStream): T = {
    if (hasNullBits) {
      val readCount = Serializer.readFully(input, nullBitsHeader)
      // Zero bytes means the stream ended before this object, while a partial header is a
      // different error.
      if (readCount == 0)
        throw new EOFException("File ended")
      if (readCount != nullBitsHeader.length)
        throw new RuntimeException("Not enough bytes read. Neded(%d), read(%d)".format(nullBitsHeader.length, readCount))
      nullBits.replace(nullBitsHeader, nullBitsCount, 0)
    }

    val instance = clazz.newInstance
    for (fieldSerializer <- fieldSerializers) {
      // Fields with a negative nullBitIndex have no bit and are always read.
      if (!hasNullBits || fieldSerializer.nullBitIndex < 0 || !nullBits.fastGet(fieldSerializer.nullBitIndex)) {
        val value = fieldSerializer.serializer.extract(input)
        fieldSerializer.field.set(instance, value)
      } else {
        fieldSerializer.field.set(instance, null)
      }
    }

    instance
  }
}
