/*
 * Groups primitive serializers under fixed-length serializers, adding no members of its own.
 */
package tools.serializers.bytes.grog.primitive

import tools.serializers.bytes.grog.FixedLengthSerializer

trait PrimitiveSerializer[T] extends FixedLengthSerializer[T]
