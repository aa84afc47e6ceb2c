package grog.io.schema

import scala.xml._

/** Simple node helper to define schemas without child nodes */
trait SimpleNode[T] extends SchemaNode[T] {
  val className: String

  /**
   * Unprefixed element with no attributes or children, written minimized as <className/>.
   */
  def toXML(): Elem = Elem(null, className, Null, TopScope, true)
}
