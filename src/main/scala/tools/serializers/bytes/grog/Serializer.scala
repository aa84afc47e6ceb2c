/*
 * Defines the Serializer contract and picks a serializer or a schema node for a class. Each
 * Serializer writes to an OutputStream and reads from an InputStream; the other overloads only
 * adapt akka ByteStringBuilder values and byte arrays to those streams. forClass and schema test a
 * class in the same order, and forField adds compression for annotated String fields. readFully is
 * the read loop shared by the fixed-length and header-based bases.
 */
package tools.serializers.bytes.grog

import java.io.InputStream
import java.io.OutputStream
import ru.dogma.reflect._
import java.util.Calendar
import java.lang.reflect.Field
import scala.reflect.ClassTag

import grog.io.schema._
import grog.io.schema.StringNode
import grog.io.schema.ArrayNode
import grog.io.schema.FieldNode
import grog.io.schema.CalendarNode
import grog.io.schema.EnumNode

import tools.serializers.bytes.grog.primitive.PrimitiveSerializerFactory
import tools.serializers.bytes.grog.arrays.ArraysSerializerFactory
import tools.serializers.bytes.grog.objects.ObjectSerializer
import akka.util.{ByteStringBuilder, ByteString}
import java.io.ByteArrayInputStream

trait Serializer[T] {
  /**
   * True only for subclasses of FixedLengthSerializer, whose size is known without reading a
   * header.
   */
  def isFixedLength = this.isInstanceOf[FixedLengthSerializer[_]]
  def serialize(instance: T, output: OutputStream): Int
  def serialize(instance: T, output: ByteStringBuilder): Int = serialize(instance, output.asOutputStream)

  //TODO can't we use Iterator here instead of ByteArrayInputStream?
  def serialize(instance: T): ByteStringBuilder = {
    val builder = ByteString.newBuilder
    this.serialize(instance, builder)
    builder
  }

  def extract(input: InputStream): T
  /**
   * Reads from offset to the end of the array; offset must lie between 0 and input.length.
   */
  def extract(input: Array[Byte], offset: Int): T = extract(new ByteArrayInputStream(input, offset, input.length - offset))
  /**
   * Reads the builder's accumulated bytes from their start.
   */
  def extract(input: ByteStringBuilder): T = extract(input.result().iterator.asInputStream)
}

object Serializer {
  def apply[T: ClassTag]: Serializer[T] = {
    forClass[T](fromClassTag(implicitly[ClassTag[T]]))
  }

  def forClass[T: ClassTag]: Serializer[T] = {
    forClass[T](fromClassTag(implicitly[ClassTag[T]]))
  }

  /**
   * Order matters: primitive and array classes go to their factories before the enum, String and
   * Calendar checks, and any class none of these match falls through to ObjectSerializer.
   */
  def forClass[T: ClassTag](clazz: Class[T]): Serializer[T] = {
    if(clazz.isPrimitive) {
      return PrimitiveSerializerFactory.forClass(clazz)
    } else if (clazz.isArray) {
      return ArraysSerializerFactory.forClass(clazz)
    } else if (clazz.isEnum) {
      return new EnumSerializer(clazz)
    } else if(clazz.getName == "java.lang.String") {
      return new StringSerializer().asInstanceOf[Serializer[T]]
    } else if (classOf[Calendar].isAssignableFrom(clazz)) {
      return new CalendarSerializer().asInstanceOf[Serializer[T]]
    }

    ObjectSerializer.apply[T](clazz)
  }

  /**
   * Reads until bytes is full or the stream ends, as a stream may hand out fewer bytes per read
   * than asked for. Returns the count read, so 0 at the end of the stream.
   */
  def readFully(input: InputStream, bytes: Array[Byte]): Int = {
    var count = 0
    var n = 0
    // A read of 0 just loops again; only -1 or a full array ends the loop.
    while (count < bytes.length && n != -1) {
      n = input.read(bytes, count, bytes.length - count)
      if (n > 0) count += n
    }
    count
  }

  def forField(field: Field): Serializer[AnyRef] = {
    val fieldType = field.getType
    // Only String fields marked Compress get the compressed form; every other field uses the
    // serializer for its declared type.
    if (fieldType.getName == "java.lang.String" && field.hasAnnotation[Compress]) {
      return new StringCompressedSerializer().asInstanceOf[Serializer[AnyRef]]
    }
    forClass(fieldType.asInstanceOf[Class[AnyRef]])
  }

  def schema[T: ClassTag]: SchemaNode[T] = {
    schema(fromClassTag(implicitly[ClassTag[T]]))
  }

  def schema[T](clazz: Class[T]): SchemaNode[T] = {
    if(clazz.isPrimitive) {
      return PrimitiveSchemaNode.forClass(clazz)
    } else if (clazz.isArray) {
      return new ArrayNode(schema(clazz.getComponentType)).asInstanceOf[SchemaNode[T]]
    } else if (clazz.isEnum) {
      return new EnumNode(clazz.getName, clazz.getEnumConstants.map(_.asInstanceOf[Enum[_]].name))
    } else if(clazz.getName == "java.lang.String") {
      return new StringNode().asInstanceOf[SchemaNode[T]]
    } else if (classOf[Calendar].isAssignableFrom(clazz)) {
      return new CalendarNode().asInstanceOf[SchemaNode[T]]
    }

    schemaForObject(clazz)
  }

   def schemaForObject[T](clazz: Class[T]): SchemaNode[T] = {
     // Builds one FieldNode per field that ObjectSerializer lists as serializable, recursing
     // through schema for each field's type.
     new ObjectNode[T](clazz.getName, ObjectSerializer.serializableFields(clazz).map{ f =>
       val fieldSchema = schema(f.getType)
       new FieldNode(f.getName, fieldSchema)
     })
   }
}
