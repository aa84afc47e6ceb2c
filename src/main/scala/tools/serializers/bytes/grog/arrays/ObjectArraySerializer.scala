/*
 * Writes an array of reference values as a four-byte length header followed by each element,
 * written by the serializer for the component type. It reads that layout back in the same order.
 * The header buffer is a field shared by extract and serialize, so each call overwrites it.
 */
package tools.serializers.bytes.grog.arrays

import tools.serializers.bytes.grog.Serializer
import java.io.EOFException
import java.lang.reflect.{Array => ReflectArray}
import ru.dogma.io.Bits._
import scala.reflect.ClassTag

class ObjectArraySerializer[T : ClassTag]( val componentType : Class[T] ) extends Serializer[Array[T]] {
  val componentSerializer  = Serializer.forClass( componentType )

  // header holds the array length
  val headerLength : Byte = 4
  val headerBytes = new Array[scala.Byte]( headerLength )

  override def extract( input : java.io.InputStream) : Array[T] = {
    val readCount = Serializer.readFully(input, headerBytes)
    // Zero bytes means the stream ended before a new array began, reported as EOFException, while
    // a partial header is a RuntimeException.
    if( readCount == 0 ) throw new EOFException("File ended")
    if( readCount != headerLength ) throw new RuntimeException("Not enough bytes read for header. Neded(%d), read(%d)".format( headerLength, readCount ))

    val arrayLength = getInt( headerBytes, 0 )

    if( arrayLength < 0 ) throw new RuntimeException("Invalid array length(%d) in header".format( arrayLength ))

    // elements are collected first, so the array is only allocated once its content has been read
    val elements = new scala.collection.mutable.ArrayBuffer[T]()
    (0 until arrayLength).foreach {
      i ⇒
        elements += componentSerializer.extract( input )
    }

    // Reflection uses the runtime component type, so a String component yields a real String
    // array.
    val array = ReflectArray.newInstance( componentType, arrayLength ).asInstanceOf[Array[T]]
    elements.copyToArray( array )

    array
  }

  override def serialize( instance : Array[T], output : java.io.OutputStream) : Int = {
    putInt( headerBytes, 0, instance.length )
    output.write( headerBytes )

    val total_bytes_serialized = instance.foldLeft(0) {
      (sum, element) ⇒
        sum + componentSerializer.serialize( element, output )
    }
    // The header's four bytes are added to the element total, so two 10-byte elements return 24.
    headerLength + total_bytes_serialized
  }
}
