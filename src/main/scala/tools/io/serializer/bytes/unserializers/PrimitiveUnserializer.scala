/*
 * Contract for reading one value of a fixed type from a stream.
 */
package tools.io.serializer.bytes.unserializers

import java.io.InputStream

trait PrimitiveUnserializer[T] {
  def unserialize(input : InputStream) : T
}
