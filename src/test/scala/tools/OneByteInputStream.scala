package tools

import java.io.ByteArrayInputStream

/** Hands out at most one byte per read call, as a slow socket may. */
class OneByteInputStream(bytes: Array[Byte]) extends ByteArrayInputStream(bytes) {
  override def read(b: Array[Byte], off: Int, len: Int): Int = super.read(b, off, math.min(len, 1))
}
