/*
 * Base for schema nodes; toString pretty-prints toXML at width 140, indent 4.
 */
package grog.io.schema

import scala.xml.{Elem, PrettyPrinter}
import tools.io.serializer.xml.XmlSerializable

trait SchemaNode[T] extends XmlSerializable {
    def toXML(): Elem
    override def toString() = new PrettyPrinter(140, 4).format(toXML)
}
