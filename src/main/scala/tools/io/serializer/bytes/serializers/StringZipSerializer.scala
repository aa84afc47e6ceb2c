package tools.io.serializer.bytes.serializers

import java.nio.charset.Charset

import ru.dogma.utils.Zip

/**
 * Stores a string as the bytes returned by Zip.compress, framed by the marker byte and length
 * header of SimpleObjectiveSerializer.
 */
object StringZipSerializer extends SimpleObjectiveSerializer[String] {
  protected val UTF8: Charset = Charset.forName("UTF-8")

  def getContentBytes(value: String): Array[Byte] = {
    Zip.compress(value, 1)
  }
}
