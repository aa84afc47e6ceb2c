/*
 * Reads a single byte from the stream and narrows the int returned by read to Byte.
 */
package tools.io.serializer.bytes.unserializers

import java.io.InputStream

object ByteUnserializer extends PrimitiveUnserializer[Byte] {
	override def unserialize(input: InputStream) = input.read.asInstanceOf[Byte]
}
