package tools.io.serializer.bytes.serializers

import java.io.OutputStream

trait ObjectiveSerializer[T <: AnyRef] extends Serializer[T] {
  // Leading marker byte: 1 for null, 0 followed by the content otherwise
  def serialize(instance: T, output: OutputStream): Int = if (instance == null) {
    output.write(1)
    1
  }
  else {
    output.write(0)
    // The count includes the marker byte, so a non-null value always reports at least 1.
    1 + serializeContent(instance, output)
  }

  def serializeContent(value: T, output: OutputStream): Int
}
