/*
 * Picks a serializer for an array class by the name of its component type. Byte, short, int, long
 * and char arrays get their own serializers, while String, Entity-annotated and nested-array
 * components share ObjectArraySerializer. Any other component type, such as boolean, double or a
 * plain class, is rejected with a RuntimeException.
 */
package tools.serializers.bytes.grog.arrays

import ru.dogma.reflect._
import tools.serializers.bytes.grog.Serializer
import javax.persistence.Entity

object ArraysSerializerFactory {
  def forClass[T]( clazz : Class[T] ) : Serializer[T] = {
    // Non-array classes fail here with IllegalArgumentException before any lookup.
    require( clazz.isArray, "Class must be type of Array" )

    val componentType = clazz.getComponentType.asInstanceOf[Class[Object]]
    val name = componentType.getName

    val serializer : Serializer[_] = {
      if ( name == "byte" )
        new ByteArraySerializer
      else if ( name == "short" )
        new ShortArraySerializer
      else if ( name == "int" )
        new IntArraySerializer
      else if ( name == "long" )
        new LongArraySerializer
      else if ( name == "char" )
        new CharArraySerializer
      else if ( name == "java.lang.String" )
        new ObjectArraySerializer[Object]( componentType )
      // if component type is Object
      else {
        if ( componentType.hasAnnotation[Entity] ) {
          new ObjectArraySerializer[Object](componentType)
        }
        else if ( componentType.isArray ) {
          new ObjectArraySerializer[Object]( componentType )
        }
        else {
          throw new RuntimeException( "Unsupported type of array(%s) for serializer".format(clazz.getComponentType.getName) )
        }
      }
    }
    // The branch result is typed only by component, so it is cast to the requested array type.
    serializer.asInstanceOf[Serializer[T]]
  }
}
