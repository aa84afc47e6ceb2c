/*
 * Converts a Short array to two bytes per element with putShort and back with getShort, so three
 * shorts fill six bytes at offsets 0, 2 and 4.
 */
package tools.serializers.bytes.grog.arrays

import tools.serializers.bytes.grog.HeaderBasedSerializer
import ru.dogma.io.Bits._

class ShortArraySerializer extends HeaderBasedSerializer[Array[Short]]{
  override def extractContent(bytes: Array[scala.Byte]): Array[Short] = {
    // An odd trailing byte is dropped by the division: 7 bytes yield 3 shorts.
    val array = new Array[Short]( bytes.length / 2 )
    (0 until array.length).foreach {
      i ⇒
        array(i) = getShort( bytes, i * 2 )
    }
    array
  }

  override def getContentBytes(instance: Array[Short]): Array[scala.Byte] = {
    val bytes = new Array[scala.Byte]( instance.length * 2 )
    (0 until instance.length).foreach {
      i ⇒
        putShort( bytes, i * 2, instance( i ) )
    }
    bytes
  }
}
