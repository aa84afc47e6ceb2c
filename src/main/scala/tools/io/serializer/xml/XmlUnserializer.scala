/*
 * Rebuilds values from XML nodes by reflection on the target class. extract chooses a reader by
 * class: primitives are parsed from the trimmed text, enums are matched by constant name, strings
 * are the trimmed text, and arrays are built from "item" children. Any other class is instantiated
 * and filled field by field, each from a named child element through extract again, so nested
 * objects and arrays nest the same way in the XML.
 */
package tools.io.serializer.xml

import ru.dogma.lang.StringUtils
import Serializer._

import scala.xml.Node
import ru.dogma.xml.XmlExport
import ru.dogma.reflect._
import scala.reflect.ClassTag

object XmlUnserializer {

  /**
   * The class comes from the ClassTag, so callers can write extract[Foo](node) without passing the
   * class.
   */
  def extract[T : ClassTag](node: Node): T = {
    extract(node, fromClassTag(implicitly[ClassTag[T]]))
  }

  def extract[T](node: Node, clazz: Class[T]): T = {
    if (clazz.isPrimitive) {
      extractPrimitive(node, clazz)
    } else if(clazz.isEnum) {
      extractEnum(node, clazz)
    } else if (clazz.getName == "java.lang.String") {
      extractString(node, clazz)
    } else if (clazz.isArray) {
      extractArray(node, clazz, clazz.getComponentType)
    } else {
      extractObject(node, clazz)
    }
  }

  protected def extractPrimitive[T](node: Node, clazz: Class[T]): T = {
    require(clazz.isPrimitive, "Class must be primitive")

    val text = node.text.trim

    val value = clazz.getName match {
      case "byte" => java.lang.Byte.parseByte(text)
      case "short" => java.lang.Short.parseShort(text)
      case "int" => Integer.parseInt(text)
      case "long" => java.lang.Long.parseLong(text)
      case "float" => java.lang.Float.parseFloat(text)
      case "double" => java.lang.Double.parseDouble(text)
      // Only the exact text "true" gives true; anything else, such as "True" or "1", yields false.
      case "boolean" => text == "true"
      // Takes the first character; empty text throws.
      case "char" => text.charAt(0)
      case _ => throw new RuntimeException("Unsupported primitive type '%s'".format(clazz.getName))
    }
    value.asInstanceOf[T]
  }

  protected def extractEnum[T](node: Node, clazz: Class[T]): T = {
    require(clazz.isEnum, "Class must be enum")

    val text = node.text.trim
    clazz.getEnumConstants.find(_.asInstanceOf[Enum[_]].name == text) match {
      case Some(value) => value
      case None => throw new RuntimeException("Enum[%s] not found for value '%s'".format(clazz.getName, text))
    }
  }

  protected def extractString[T](node: Node, clazz: Class[T]): T = node.text.trim.asInstanceOf[T]

  protected def extractArray[T, B](node: Node, clazz: Class[T], arrayType: Class[B]): T = {
    require(clazz.isArray, "Class must be array")

    // Text and other atom children are skipped, so whitespace between item elements adds no
    // entries; document order is kept.
    val children = node.child.filter { node => !node.isAtom && node.label == "item" }
    // newArray needs this tag so the array gets the real component type, for example int[] rather
    // than Object[].
    implicit val bTag: ClassTag[B] = ClassTag(arrayType)
    val array = newArray(arrayType, children.length)

    for (i <- 0 until array.size) {
      array(i) = extract[B](children(i), arrayType)
    }

    array.asInstanceOf[T]
  }

  protected def newArray[T: ClassTag](clazz: Class[T], size: Int): Array[T] = implicitly[ClassTag[T]].newArray(size)

  /**
   * The class needs an accessible no-argument constructor.
   */
  protected def extractObject[T](node: Node, clazz: Class[T]): T = extractObjectToInstance(node, clazz.newInstance())

  def extractObjectToInstance[T](node: Node, instance: T): T = {
    for (field <- serializableFields(instance.getClass)) {
      field.setAccessible(true)

      // exportName stays null without an XmlExport annotation; firstNonEmpty then chooses between
      // it and the field name.
      val exportName = field.annotation[XmlExport] match {
        case Some(anno) => anno.name
        case None => null
      }

      val nodeName = StringUtils.firstNonEmpty(exportName, field.getName)
      // If no child element has that name, head throws, so every serializable field must appear in
      // the XML.
      field.set(
        instance,
        extract((node \ nodeName head), field.getType)
      )
    }
    instance
  }

}
