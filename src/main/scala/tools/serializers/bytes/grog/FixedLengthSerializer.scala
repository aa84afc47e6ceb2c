/*
 * Base for serializers whose output is always bytesLength bytes: serialize writes what
 * serializeContent returns and reports bytesLength, and extract reads exactly that many bytes into
 * one reused buffer before handing them to extractContent.
 */
package tools.serializers.bytes
package grog

import java.io.InputStream
import java.io.OutputStream
import java.io.EOFException

trait FixedLengthSerializer[T] extends Serializer[T] {

  val bytesLength : Int
  /**
   * Lazy so that the array is built after a subclass sets bytesLength; a plain val would see 0
   * during trait initialization.
   */
  lazy val bytesBuffer = new Array[Byte](bytesLength)

  protected def serializeContent(instance: T): Array[Byte]

  override def serialize(instance: T, output: OutputStream): Int = {
    val bytes = serializeContent(instance)
    output.write(bytes)
    bytesLength
  }

  protected def extractContent(bytes: Array[Byte]): T

  override def extract(input: InputStream): T = {
    val readCount = Serializer.readFully(input, bytesBuffer)
    // A count of zero means no more data; a stream that ends part way is an error.
    if (readCount == 0) {
      throw new EOFException("File ended")
    } else if (readCount != bytesLength) {
      throw new RuntimeException("Not enough bytes read. Neded(%d), read(%d)".format(bytesLength, readCount))
    }
    extractContent(bytesBuffer)
  }
}
