/*
 * Nests the field type's XML inside an element named by fieldName, e.g. <id>…</id> for "id".
 */
package grog.io.schema

import scala.xml.Elem

class FieldNode[T](val fieldName: String, val fieldType: SchemaNode[T]) extends SchemaNode[T] {
    override def toXML(): Elem = {
        val childNode = fieldType.toXML
        Elem(null, this.fieldName, scala.xml.Null, scala.xml.TopScope, false, childNode)
    }
}
