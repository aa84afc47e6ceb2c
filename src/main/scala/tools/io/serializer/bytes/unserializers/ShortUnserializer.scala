/*
 * Reads exactly two bytes, blocking until they arrive, and decodes them with Bits.getShort; a
 * shorter stream throws EOFException.
 */
package tools.io.serializer.bytes.unserializers

import java.io.{DataInputStream, InputStream}

import ru.dogma.io.Bits

object ShortUnserializer extends PrimitiveUnserializer[Short] {
  override def unserialize(input : InputStream) : Short = {
    val bytes = new Array[Byte](2)
    new DataInputStream(input).readFully(bytes)
    Bits.getShort(bytes, 0)
  }
}
