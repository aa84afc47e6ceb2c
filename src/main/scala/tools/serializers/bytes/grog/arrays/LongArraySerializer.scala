/*
 * Converts a Long array to eight bytes per element with putLong and back with getLong, so two
 * longs fill 16 bytes at offsets 0 and 8.
 */
package tools.serializers.bytes.grog.arrays

import tools.serializers.bytes.grog.HeaderBasedSerializer
import ru.dogma.io.Bits._

class LongArraySerializer extends HeaderBasedSerializer[Array[Long]]{
  override def extractContent(bytes: Array[scala.Byte]): Array[Long] = {
    // Bytes past a multiple of eight are ignored: 20 bytes give 2 longs.
    val array = new Array[Long]( bytes.length / 8 )
    (0 until array.length).foreach {
      i ⇒
        array(i) = getLong( bytes, i * 8 )
    }
    array
  }

  override def getContentBytes(instance: Array[Long]): Array[scala.Byte] = {
    val bytes = new Array[scala.Byte]( instance.length * 8 )
    (0 until instance.length).foreach {
      i ⇒
        putLong( bytes, i * 8, instance( i ) )
    }
    bytes
  }
}
