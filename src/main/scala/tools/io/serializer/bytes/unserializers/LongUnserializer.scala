/*
 * Reads exactly eight bytes, with readFully throwing EOFException if the stream ends first, then
 * turns them into a Long via Bits.getLong.
 */
package tools.io.serializer.bytes.unserializers

import java.io.{DataInputStream, InputStream}
import ru.dogma.io.Bits

object LongUnserializer extends PrimitiveUnserializer[Long] {
	override def unserialize(input: InputStream) = {
		val bytes = new Array[Byte](8)
		new DataInputStream(input).readFully(bytes)
		Bits.getLong(bytes, 0)
	}
}
