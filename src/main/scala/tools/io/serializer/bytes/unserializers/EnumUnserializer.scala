/*
 * Reads a length-prefixed UTF-8 name and returns the constant of the given enum class that has
 * that name.
 */
package tools.io.serializer.bytes.unserializers

import java.nio.charset.Charset
import java.io.InputStream

object EnumUnserializer extends PrefixedUnserializer {
	protected val UTF8 = Charset.forName("UTF-8")

	def unserialize(input: InputStream, enumClazz: Class[_]): Any = {
		val contentLength = readContentLength(input)
		// Lengths -1 and 0 both yield null before any content bytes are read.
		if (contentLength == -1) return null
		if (contentLength == 0) return null

		val stringValue = new String(readContentBytes(input, contentLength), UTF8)
		// The match uses Enum.name(), and a name that matches no constant throws.
		enumClazz.getEnumConstants.find(_.asInstanceOf[Enum[_]].name() == stringValue) match {
			case Some(v) => v
			case _ => throw new Exception("Unknown enum value (%s) for (%s)".format(stringValue, enumClazz))
		}
	}
}
