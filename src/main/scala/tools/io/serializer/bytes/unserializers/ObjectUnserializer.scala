/*
 * Rebuilds an object from a stream with no field names in it: an instance is created, then each
 * non-final, non-transient field is filled in sorted-name order. A class with no public no-arg
 * constructor goes through its single constructor with placeholder arguments. Otherwise
 * newInstance is used. Primitives use fixed-width readers, strings go through
 * Unserializer.extractString and other references through Unserializer.extract.
 */
package tools.io.serializer.bytes.unserializers

import java.io.InputStream
import java.lang.reflect.{Modifier, Field}
import javax.persistence.Transient

import tools.io.serializer.bytes.{Unserializer, Compress}

import ru.dogma.reflect._

object ObjectUnserializer {
  /**
   * Returns Some whenever it does not throw; a failed read or reflection call propagates as an
   * exception.
   */
  def extract[T <: AnyRef](input : InputStream, clazz : Class[T]) : Option[T] = {
		val instance = if (isCaseClass(clazz)) {
			newCaseClassInstance(clazz)
		} else clazz.newInstance()

		// Values are consumed strictly in the sorted order, so a skipped or extra field shifts
		// every later read.
		serializableFields(clazz) foreach { field =>
			unserializeField(input, instance, field)
		}

    Some(instance)
  }

  protected def unserializeField(input : InputStream, instance : AnyRef, field : Field) {
    val fieldType = field.getType
    field.setAccessible(true)

    if (fieldType.isPrimitive) {
      extractPrimitiveField(input, instance, field, fieldType)
    } else {
      // Strings are handled apart so the Compress annotation picks the decoder; a None result
      // stores null.
      if (fieldType.getName == "java.lang.String") {
        Unserializer.extractString(input, field.hasAnnotation[Compress]) match {
          case Some(value) => field.set(instance, value)
          case _ => field.set(instance, null)
        }
      } else {
        Unserializer.extract(input, fieldType.asInstanceOf[Class[AnyRef]]) match {
          case Some(value) => field.set(instance, value)
          case _ => field.set(instance, null)
        }
      }
    }
  }

  /**
   * Boolean is one byte, true only when it equals 1; char is a two-byte short. Any other primitive
   * prints its name and throws NotImplementedError.
   */
  protected def extractPrimitiveField(input : InputStream, instance : AnyRef, field : Field, fieldType : Class[_]) = fieldType.getName match {
    case "byte" => field.setByte(instance, ByteUnserializer.unserialize(input))
    case "short" => field.setShort(instance, ShortUnserializer.unserialize(input))
    case "int" => field.setInt(instance, IntUnserializer.unserialize(input))
    case "long" => field.setLong(instance, LongUnserializer.unserialize(input))
    case "boolean" => field.setBoolean(instance, ByteUnserializer.unserialize(input) == 1)
    case "char" => field.setChar(instance, ShortUnserializer.unserialize(input).toChar)
    case x => println("Primitive: " + x); ???
  }

  /**
   * Example: fields b, a and final c give Seq(a, b).
   */
  protected def serializableFields(clazz : Class[_]) = (clazz.getDeclaredFieldsRecursive filter { field =>
    !Modifier.isFinal(field.getModifiers) &&
      !field.hasAnnotation[Transient] &&
      !Modifier.isTransient(field.getModifiers)
  }).toSeq sortWith { (field1, field2) => field1.getName < field2.getName }

  // A class without a no-arg constructor is treated as a case class
  protected def isCaseClass(clazz : Class[_]) = {
    // Arrays never count as case classes.
    val result = !clazz.isArray &&
      ! clazz.getConstructors.exists { _.getParameterTypes.length == 0 }
    if (result) {
      println("Its case class!: " + clazz)
    }
    if (result) {
      require(clazz.getConstructors.length == 1, "Case class must have exactly one constructor")
      // Each declared field needs a public name_$eq method taking its type.
      require(clazz.getDeclaredFields forall { field => clazz.getMethod(field.getName + "_$eq", field.getType) != null }, "ALl fields must be in constructor and have analog methods")
    }
    result
  }

  /**
   * Placeholder arguments from Defaults only satisfy the constructor; extract then overwrites the
   * fields from the stream.
   */
  protected def newCaseClassInstance[T <: AnyRef](clazz : Class[T]) : T = {
    val constructor = clazz.getConstructors()(0)
    val params = for (fieldType <- constructor.getParameterTypes.toSeq) yield if (fieldType.isPrimitive) {
      fieldType.getName match {
        case "byte" => Defaults.defaultByte
        case "short" => Defaults.defaultShort
        case "int" => Defaults.defaultInt
        case "long" => Defaults.defaultLong
        case "float" => Defaults.defaultFloat
        case "double" => Defaults.defaultDouble
        case "boolean" => Defaults.defaultBoolean
        case "char" => Defaults.defaultChar
        case _ => ???
      }
    } else {
      Defaults.defaultObject
    }

    // Arguments are boxed to Object for the reflective varargs call.
    constructor.newInstance(params.map(_.asInstanceOf[java.lang.Object]) : _*).asInstanceOf[T]
  }
}
