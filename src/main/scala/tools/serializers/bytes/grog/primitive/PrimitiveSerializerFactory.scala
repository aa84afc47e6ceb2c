package tools.serializers.bytes.grog.primitive

import tools.serializers.bytes.grog.Serializer

object PrimitiveSerializerFactory {

  /**
   * Creates a serializer for primitive wrappers
   * @param clazz Class of the primitive to process
   * @tparam T Primitive wrapper type
   */
	def forClass[T](clazz: Class[T]) = {
		// Only primitive classes such as classOf[Int] pass; wrappers like java.lang.Integer are
		// rejected here.
		require(clazz.isPrimitive)
    val name = clazz.getName

    (name match {
			case "byte" => new ByteSerializer
			case "short" => new ShortSerializer
			case "int" => new IntSerializer
			case "long" => new LongSerializer
			case "boolean" => new BooleanSerializer
			case "char" => new CharSerializer
      // Float, double and void end up here.
      case _ =>
        throw new Exception("Unsupported primitive type (%s)".format(name))
		}).asInstanceOf[Serializer[T]]
	}
}
