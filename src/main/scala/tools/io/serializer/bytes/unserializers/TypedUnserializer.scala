/*
 * Type-parameterized trait that declares no members at all.
 */
package tools.io.serializer.bytes.unserializers

trait TypedUnserializer[T] {

}
