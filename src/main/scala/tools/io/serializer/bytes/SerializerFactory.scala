/*
 * Picks a byte serializer for a runtime class. Strings and enums get shared singleton serializers,
 * arrays go to the array serializer factory, and any other class gets a new ObjectSerializer built
 * for it. The ClassTag overload turns the tag into a Class and delegates here.
 */
package tools.io.serializer.bytes

import scala.reflect._
import ru.dogma.reflect.fromClassTag
import tools.io.serializer.bytes.serializers.{ObjectSerializer, StringSerializer, EnumSerializer, Serializer}

object SerializerFactory {

  def forClass[T <: AnyRef](implicit tag: ClassTag[T]): Serializer[T] = forClass(fromClassTag[T](tag))

  def forClass[T <: AnyRef](clazz: Class[T]): Serializer[T] = clazz.getName match {
    case "java.lang.String" =>
      StringSerializer.asInstanceOf[Serializer[T]]
    case _ if clazz.isEnum =>
      EnumSerializer.asInstanceOf[Serializer[T]]
    case _ if clazz.isArray =>
      serializers.ArraySerializerFactory.forClass(clazz).asInstanceOf[Serializer[T]]
    case _ =>
      new ObjectSerializer[T](clazz).asInstanceOf[Serializer[T]]
  }
}
