package tools.io.serializer.bytes.unserializers

import java.io.InputStream

import ru.dogma.io.Bits

object ShortUnserializer extends PrimitiveUnserializer[Short] {
  override def unserialize(input : InputStream) : Short = {
    // A short takes two bytes on the wire and is decoded by Bits.getShort.
    val bytes = new Array[Byte](2)
    input.read(bytes)
    Bits.getShort(bytes, 0)
  }
}
