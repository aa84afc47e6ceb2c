/*
 * Declares a single method that renders an object as one XML element.
 */
package tools.io.serializer.xml

trait XmlSerializable {
  def toXML() : scala.xml.Elem
}
