/*
 * Writes an enum constant as its UTF-8 name behind the length header of HeaderBasedSerializer, and
 * reads it back by matching that name against the class's constants.
 */
package tools.serializers.bytes
package grog

import java.nio.charset.Charset

class EnumSerializer[T] (clazz: Class[T]) extends HeaderBasedSerializer[T] {

  protected val constants: Array[Enum[E] forSome { type E <: Enum[E] }] =
    clazz.getEnumConstants.map(_.asInstanceOf[Enum[E] forSome { type E <: Enum[E] }])
  protected val UTF8 = Charset.forName("UTF-8")

  def getContentBytes(instance: T): Array[Byte] = {
    instance.asInstanceOf[Enum[_]].name().getBytes(UTF8)
  }

  /**
   * Scans every constant without stopping early; enum names are unique, so at most one matches,
   * and an unknown name throws.
   */
  override def extractContent(bytes: Array[Byte]): T = {
    val name = new String(bytes, UTF8)
    var result : Enum[_] = null
    val len = constants.length
    var i = 0
    while (i < len) {
      val e = constants(i)
      if (e.name() == name) {
        result = e
      }
      i += 1
    }
    if (result == null) {
      throw new Exception("Not found constant for name(%s) in class(%s)".format(name, clazz))
    }
    result.asInstanceOf[T]
}
}
