/*
 * Pairs a reflected field with its serializer and null-bit index, -1 for primitives.
 */
package tools.serializers.bytes.grog.objects

import java.lang.reflect.{Field => JavaField}

import tools.serializers.bytes.grog.Serializer

case class FieldSerializer(field: JavaField, serializer: Serializer[AnyRef], nullBitIndex: Int)
