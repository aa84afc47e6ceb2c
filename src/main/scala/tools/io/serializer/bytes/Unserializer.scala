/*
 * Reads a value back from a stream, given the class it should have. A leading byte of 1 yields
 * None, and every path consumes that first byte before the chosen unserializer reads the rest. The
 * ByteString and ClassTag overloads all reach the InputStream-and-Class overload. extractString
 * works the same way, but the caller's flag picks compressed or plain string decoding.
 */
package tools.io.serializer.bytes

import java.io.InputStream
import scala.reflect.{ClassTag, classTag}
import akka.util.ByteString
import ru.dogma.reflect.fromClassTag
import tools.io.serializer.bytes.unserializers._

object Unserializer {

  def extract[T <: AnyRef: ClassTag](input: ByteString): Option[T] = extract[T](input.iterator.asInputStream)

  def extract[T <: AnyRef: ClassTag](input: InputStream): Option[T] = extract(input, fromClassTag[T](classTag[T]))

  def extract[T <: AnyRef](input: InputStream, clazz: Class[T]): Option[T] = {

    // a leading 1 marks an absent value
    input.read() match {
      case 0x01 => None
      // Any other first byte counts as present, including the -1 that read() returns at end of
      // stream.
      case _ if clazz.isEnum => Some(EnumUnserializer.unserialize(input, clazz).asInstanceOf[T])
      case _ if clazz.getName == "java.lang.String" => Some(StringUnserializer.unserialize(input).asInstanceOf[T])
      // Array extractors return an Option themselves, so their result is not wrapped in Some.
      case _ if clazz.isArray => ArrayExtractorFactory.forClass(clazz).extract(input).asInstanceOf[Option[T]]
      case _ => ObjectUnserializer.extract(input, clazz)
    }
  }

  def extractString(input: InputStream, isCompressed: Boolean): Option[String] = input.read() match {
    case 0x01 => None
    case _ if isCompressed => Some(StringZipUnserializer.unserialize(input))
    case _ => Some(StringUnserializer.unserialize(input))
  }
}
