/*
 * Builds reflective serializers for @Entity classes by collecting non-final, non-transient fields
 * sorted by name and pairing each with a field serializer and null-bit index. The factory picks
 * the fixed-length variant only when every field serializer is fixed-length.
 */
package tools.serializers.bytes.grog.objects

import java.lang.reflect.{Modifier, Field => JavaField}
import javax.persistence.{Transient, Entity}

import scala.reflect._
import ru.dogma.reflect._
import tools.serializers.bytes.grog.{FixedLengthSerializer, Serializer}

trait ObjectSerializer[T] extends Serializer[T] {
  val clazz: Class[T]
  // Runs in the trait body, so an unannotated class fails at construction.
  require(
    clazz.hasAnnotation[Entity],
    "Class (%s) must be marked with annotation @Entity to be serialized".format(clazz.getName)
  )

  lazy val serializableFields = ObjectSerializer.serializableFields(clazz)

  val fieldSerializers = ObjectSerializer.fieldSerializers(clazz)

  val fieldSerializersLength = fieldSerializers.length

}

object ObjectSerializer {
  def apply[T](clazz: Class[T]):  Serializer[T]   =
    if (isFixedLength(clazz))
      new FixedLengthObjectSerializer[T](clazz)
    else
      new   VariableLengthObjectSerializer[T](clazz)
  def apply[T : ClassTag]:        Serializer[T]   = apply(fromClassTag(classTag[T]))

  // метод должен быть быстрым, но вызывается он относительно небольшое число раз (один раз для варианта
  // (при иннициализации класса/сериалайзера), поэтому сойдет и так
  def isFixedLength[T](clazz: Class[T]) =
    // An empty field list counts as fixed-length, because forall on an empty array is true.
    fieldSerializers(clazz) forall {_.serializer.isInstanceOf[FixedLengthSerializer[_]]}

  def serializableFields[T](clazz: Class[T]): Array[JavaField] = clazz.getDeclaredFieldsRecursive().filter{ f =>
    // Every declared field is made accessible, including the ones filtered out, so private fields
    // can be read and set.
    f.setAccessible(true)
    !Modifier.isFinal(f.getModifiers) &&
    !f.hasAnnotation[Transient]       &&
    !Modifier.isTransient(f.getModifiers)
  }.sortWith((f1, f2) => f1.getName < f2.getName)

  protected def fieldSerializers[T](clazz: Class[T]) = {
    var nullBitNextIndex = -1
    serializableFields(clazz) map {
      f =>
        // Reference fields get consecutive indices from 0 in sorted order, so a:Int, b:String,
        // c:Object give -1, 0, 1.
        val nullBitIndex =
          if (f.getType.isPrimitive)
            -1
          else {
            nullBitNextIndex += 1
            nullBitNextIndex
          }
        FieldSerializer(f, Serializer.forField(f), nullBitIndex)
    }
  }

}
