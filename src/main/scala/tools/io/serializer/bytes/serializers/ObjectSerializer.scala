/*
 * Serializes an object by writing the null marker byte from ObjectiveSerializer and then each
 * selected field in turn, using serializers built by FieldSerializerFactory. Fields come from the
 * whole class hierarchy, with final and transient ones skipped. They are sorted by name, so the
 * byte layout follows field names rather than declaration order. The returned count is the marker
 * byte plus the sum of every field serializer's result.
 */
package tools.io.serializer.bytes.serializers

import java.io.OutputStream
import javax.persistence.Transient

import ru.dogma.reflect.AnnotatedElementExtended
import ru.dogma.reflect.ClassExtended
import tools.io.serializer.bytes.FieldSerializer
import tools.io.serializer.bytes.FieldSerializerFactory

import java.lang.reflect.Field
import java.lang.reflect.Modifier

import scala.collection.mutable

case class ObjectSerializer[T <: AnyRef](clazz: Class[T]) extends ObjectiveSerializer[AnyRef] {

    override def serializeContent(instance: AnyRef, output: OutputStream): Int = {
      var totalBytesWritten = 0

      for (serializer <- fieldsSerializers) {
        totalBytesWritten += serializer.serialize(instance, output)
      }

      totalBytesWritten
    }

  /**
   * Built once on first use and reused for every instance; adding, removing or renaming a field of
   * clazz changes the byte layout.
   */
  lazy val fieldsSerializers: Array[FieldSerializer] = {
    val buffer = mutable.Buffer.empty[FieldSerializer]

    for (field <- serializableFields(clazz)) {
      buffer.append(FieldSerializerFactory.forField(field))
    }

        buffer.toArray
  }

  // Non-final, non-transient fields, ordered by name
  protected def serializableFields(clazz: Class[_]): Seq[Field] = {
    clazz.getDeclaredFieldsRecursive.
        filter(field =>
                (!Modifier.isFinal(field.getModifiers))
            &&
                (!field.hasAnnotation[Transient])
            &&
                !Modifier.isTransient(field.getModifiers)
      ).toSeq.
        sortWith{case (field1, field2) => field1.getName < field2.getName}
  }
}
