/*
 * Builds, by reflection, a serializer for one field of a class and uses it to write that field's
 * value from a given instance. forField makes the field accessible, then picks a FieldSerializer
 * from the field's declared type. Each chosen serializer reads the field from the instance and
 * passes the value to the matching value serializer, returning that serializer's Int result.
 * Primitive fields are chosen by type name, while enums, strings, arrays and other objects take
 * the reference path.
 */
package tools.io.serializer.bytes

import java.lang.reflect.Field
import java.io.OutputStream
import tools.io.serializer.bytes.serializers._
import ru.dogma.reflect._

trait FieldSerializer extends Serializer[AnyRef] {
	val field : Field
}

object FieldSerializerFactory {
	def forField(field: Field): FieldSerializer = {
		val fieldType = field.getType
		// Lets the later get and getX calls read private fields instead of throwing
		// IllegalAccessException.
		field.setAccessible(true)
		if (fieldType.isPrimitive)  forPrimitiveField(field)  else  forObjectiveField(field)
	}

	protected def forObjectiveField(field: Field): FieldSerializer = {
		val fieldType = field.getType
		// The enum test runs before the name match, so enum-typed fields never fall through to
		// ObjectFieldSerializer.
		if (fieldType.isEnum)
			new EnumFieldSerializer(field)
		else fieldType.getName match {
			case "java.lang.String" ⇒
				new StringFieldSerializer(field)
			case _ if fieldType.isArray ⇒
				new ArrayFieldSerializer(field)
			case _				⇒
				new ObjectFieldSerializer(field)
		}
	}

	protected def forPrimitiveField(field: Field): FieldSerializer = {
		require(field.getType.isPrimitive)
		field.getType.getName match {
			case "byte"	=> ByteFieldSerializer(field)
			case "short" => ShortFieldSerializer(field)
			case "int"   => IntFieldSerializer(field)
			case "long"  => LongFieldSerializer(field)
			case "boolean" => BooleanFieldSerializer(field)
			case "char"  => CharFieldSerializer(field)
			// Other primitive names, such as float or double, print a message and then throw
			// NotImplementedError from ???.
			case err 		 =>	println("primitive not supported: " + err); ???
		}
	}
}

case class ByteFieldSerializer(field: Field) extends FieldSerializer {
	def serialize(instance: AnyRef, output: OutputStream): Int = 	ByteSerializer.serialize(field.getByte(instance), output)
}

case class ShortFieldSerializer(field: Field) extends FieldSerializer {
	def serialize(instance: AnyRef, output: OutputStream): Int = 	ShortSerializer.serialize(field.getShort(instance), output)
}

case class IntFieldSerializer(field: Field) extends FieldSerializer {
	def serialize(instance: AnyRef, output: OutputStream): Int = 	IntSerializer.serialize(field.getInt(instance), output)
}

case class LongFieldSerializer(field: Field) extends FieldSerializer {
	def serialize(instance: AnyRef, output: OutputStream): Int = 	LongSerializer.serialize(field.getLong(instance), output)
}

case class BooleanFieldSerializer(field: Field) extends FieldSerializer {
	def serialize(instance: AnyRef, output: OutputStream): Int = BooleanSerializer.serialize(field.getBoolean(instance), output)
}

case class CharFieldSerializer(field: Field) extends FieldSerializer {
	def serialize(instance: AnyRef, output: OutputStream): Int = CharSerializer.serialize(field.getChar(instance), output)
}

case class EnumFieldSerializer(field: Field) extends FieldSerializer {
	def serialize(instance: AnyRef, output: OutputStream): Int = EnumSerializer.serialize(field.get(instance).asInstanceOf[Enum[_]], output)
}

case class StringFieldSerializer(field: Field) extends FieldSerializer {
	// fields marked with @Compress are written through the zip serializer
	lazy val isCompressed = field.hasAnnotation[Compress]
	def serialize(instance: AnyRef, output: OutputStream): Int =
    if (isCompressed)
      StringZipSerializer.serialize(field.get(instance).asInstanceOf[String], output)
    else StringSerializer.serialize(field.get(instance).asInstanceOf[String], output)
}

case class ObjectFieldSerializer(field: Field) extends FieldSerializer {
	/**
	 * Built once, from the declared field type rather than the runtime class of each value.
	 */
	protected val serializer: Serializer[AnyRef] = new ObjectSerializer(field.getType.asInstanceOf[Class[AnyRef]])
	def serialize(instance: AnyRef, output: OutputStream): Int =
		serializer.serialize(field.get(instance), output)
}

case class ArrayFieldSerializer(field: Field) extends FieldSerializer {
	/**
	 * Built once per field from the declared array class.
	 */
	protected val serializer = ArraySerializerFactory.forClass(field.getType)
	def serialize(instance: AnyRef, output: OutputStream): Int =
    serializer.serialize(field.get(instance), output)
}
