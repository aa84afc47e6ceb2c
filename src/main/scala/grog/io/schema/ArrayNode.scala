package grog.io.schema

import scala.xml.Elem

class ArrayNode[T](val componentType: SchemaNode[T]) extends SchemaNode[Array[T]] {
    override def toXML(): Elem = {
        val childNode = componentType.toXML
        <array>{ childNode }</array>
    }
}
