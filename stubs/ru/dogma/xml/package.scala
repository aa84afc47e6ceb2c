// Stand-in for the ru.dogma library (its xml package): only the members this project calls.
package ru.dogma

import scala.xml.{Elem, Null, UnprefixedAttribute}

package object xml {
  implicit class ElemExtending(val elem: Elem) extends AnyVal {
    /** The element with these attributes set. */
    def %(attributes: Map[String, String]): Elem =
      attributes.foldLeft(elem) { case (e, (name, value)) => e % new UnprefixedAttribute(name, value, Null) }
  }
}
