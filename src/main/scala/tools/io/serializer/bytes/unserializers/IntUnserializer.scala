/*
 * Reads exactly four bytes, with readFully throwing EOFException if the stream ends first, then
 * turns them into an Int via Bits.getInt.
 */
package tools.io.serializer.bytes.unserializers

import java.io.{DataInputStream, InputStream}
import ru.dogma.io.Bits

object IntUnserializer extends PrimitiveUnserializer[Int] {
	override def unserialize(input: InputStream) = {
		val bytes = new Array[Byte](4)
		new DataInputStream(input).readFully(bytes)
		Bits.getInt(bytes, 0)
	}
}
