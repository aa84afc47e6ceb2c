package tools.io.utils

/**
 * A fixed number of bits, kept as bytes: bit i is bit (i % 8) of byte (i / 8), so the bytes can be
 * written out as they are and loaded back with replace.
 */
class BitSet(numBits: Int) {
  private val bytes = new Array[Byte](BitSet.bytesFor(numBits))

  def getNumBits: Int = numBits

  def clearAll(): Unit = java.util.Arrays.fill(bytes, 0.toByte)

  def set(i: Int): Unit = bytes(i >> 3) = (bytes(i >> 3) | (1 << (i & 7))).toByte

  def fastGet(i: Int): Boolean = (bytes(i >> 3) & (1 << (i & 7))) != 0

  /** Loads numBits bits from source, starting at byte offset. */
  def replace(source: Array[Byte], numBits: Int, offset: Int): Unit =
    System.arraycopy(source, offset, bytes, 0, BitSet.bytesFor(numBits))
}

object BitSet {
  private def bytesFor(numBits: Int): Int = (numBits + 7) / 8

  /** ceil(numBits / 8) bytes, in the layout that replace reads. */
  def toByteArrayTrimmed(bits: BitSet): Array[Byte] = bits.bytes.clone()
}
