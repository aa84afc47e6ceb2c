/*
 * Describes an enumeration as an empty enum element extended with its class name and values.
 */
package grog.io.schema

import xml.Elem
import ru.dogma.xml.ElemExtending

class EnumNode[T](val className: String, val values: Array[String]) extends SchemaNode[T] {
    override def toXML() = {
        val xml = Elem(null, "enum", scala.xml.Null, scala.xml.TopScope, false)
        // Values join into one string, so Array("A", "B") gives "A|B".
        xml % Map("values" -> (values mkString "|"), "class" -> className)
    }
}
