/*
 * Converts an Int array to four bytes per element with putInt and back with getInt, so three ints
 * fill 12 bytes at offsets 0, 4 and 8.
 */
package tools.serializers.bytes.grog.arrays

import tools.serializers.bytes.grog.HeaderBasedSerializer
import ru.dogma.io.Bits._

class IntArraySerializer extends HeaderBasedSerializer[Array[Int]]{
  override def extractContent(bytes: Array[scala.Byte]): Array[Int] = {
    // Bytes past a multiple of four are ignored: 10 bytes give 2 ints.
    val array = new Array[Int]( bytes.length / 4 )
    (0 until array.length).foreach {
      i ⇒
        array(i) = getInt( bytes, i * 4 )
    }
    array
  }

  override def getContentBytes(instance: Array[Int]): Array[scala.Byte] = {
    val bytes = new Array[scala.Byte]( instance.length * 4 )
    (0 until instance.length).foreach {
      i ⇒
        putInt( bytes, i * 4, instance( i ) )
    }
    bytes
  }
}
