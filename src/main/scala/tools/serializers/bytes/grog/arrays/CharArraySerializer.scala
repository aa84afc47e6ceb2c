/*
 * Packs each char into two bytes with putChar and reads them back with getChar, so three chars
 * become six bytes at offsets 0, 2 and 4.
 */
package tools.serializers.bytes.grog.arrays

import tools.serializers.bytes.grog.HeaderBasedSerializer
import ru.dogma.io.Bits._

class CharArraySerializer extends HeaderBasedSerializer[Array[Char]]{
  override def extractContent(bytes: Array[scala.Byte]): Array[Char] = {
    // An odd trailing byte is dropped by the division: 5 bytes yield 2 chars.
    val array = new Array[Char]( bytes.length / 2 )
    (0 until array.length).foreach {
      i ⇒
        array(i) = getChar( bytes, i * 2 )
    }
    array
  }

  override def getContentBytes(instance: Array[Char]): Array[scala.Byte] = {
    val bytes = new Array[scala.Byte]( instance.length * 2 )
    (0 until instance.length).foreach {
      i ⇒
        putChar( bytes, i * 2, instance( i ) )
    }
    bytes
  }
}
