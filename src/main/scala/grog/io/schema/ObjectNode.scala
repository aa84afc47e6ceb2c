package grog.io.schema

import scala.xml.Elem
import ru.dogma.xml.ElemExtending

class ObjectNode[T](val className: String, val fields: Array[FieldNode[_]]) extends SchemaNode[T] {
    override def toXML(): Elem = {
        val childNodes = fields map (_.toXML) toSeq
        
        val xml = <object>{ childNodes }</object>
        xml % Map("class" -> className)
    }
}
