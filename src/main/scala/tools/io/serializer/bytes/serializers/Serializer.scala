/*
 * Each serializer returns the number of bytes it wrote. The ByteStringBuilder overloads go through
 * the OutputStream form, and the one-argument form fills a new builder.
 */
package tools.io.serializer.bytes.serializers

import java.io.OutputStream

import akka.util.{ByteString, ByteStringBuilder}

trait Serializer[T] {
  def serialize(instance: T, output: OutputStream): Int

  def serialize(instance: T, output: ByteStringBuilder): Int = serialize(instance, output.asOutputStream)

  def serialize(instance: T): ByteStringBuilder = {
    val builder = ByteString.newBuilder
    serialize(instance, builder)
    builder
  }
}
