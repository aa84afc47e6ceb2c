// Stand-in for the ru.dogma library (ru.dogma.io.Bits): only the members this project calls.
package ru.dogma.io

import java.nio.ByteBuffer

/** Reads and writes numbers in an array at an offset, big-endian throughout. */
object Bits {
  def putShort(bytes: Array[Byte], offset: Int, value: Short): Unit = ByteBuffer.wrap(bytes).putShort(offset, value)

  def getShort(bytes: Array[Byte], offset: Int): Short = ByteBuffer.wrap(bytes).getShort(offset)

  def putChar(bytes: Array[Byte], offset: Int, value: Char): Unit = ByteBuffer.wrap(bytes).putChar(offset, value)

  def getChar(bytes: Array[Byte], offset: Int): Char = ByteBuffer.wrap(bytes).getChar(offset)

  def putInt(bytes: Array[Byte], offset: Int, value: Int): Unit = ByteBuffer.wrap(bytes).putInt(offset, value)

  def getInt(bytes: Array[Byte], offset: Int): Int = ByteBuffer.wrap(bytes).getInt(offset)

  def putLong(bytes: Array[Byte], offset: Int, value: Long): Unit = ByteBuffer.wrap(bytes).putLong(offset, value)

  def getLong(bytes: Array[Byte], offset: Int): Long = ByteBuffer.wrap(bytes).getLong(offset)
}
