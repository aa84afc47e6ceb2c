// Stand-in for the ru.dogma library (ru.dogma.utils.Zip): only the members this project calls.
package ru.dogma.utils

import java.io.{ByteArrayInputStream, ByteArrayOutputStream}
import java.nio.charset.StandardCharsets.UTF_8
import java.util.zip.{Deflater, DeflaterOutputStream, InflaterInputStream}

/** Compresses the UTF-8 form of a string with java.util.zip, and back. */
object Zip {
  def compress(value: String, level: Int): Array[Byte] = {
    val bytes = new ByteArrayOutputStream()
    val deflater = new Deflater(level)
    val output = new DeflaterOutputStream(bytes, deflater)
    output.write(value.getBytes(UTF_8))
    output.close()
    deflater.end()
    bytes.toByteArray
  }

  def decompressString(bytes: Array[Byte]): String = {
    val input = new InflaterInputStream(new ByteArrayInputStream(bytes))
    val output = new ByteArrayOutputStream()
    val buffer = new Array[Byte](8192)
    var n = input.read(buffer)
    while (n != -1) {
      output.write(buffer, 0, n)
      n = input.read(buffer)
    }
    input.close()
    new String(output.toByteArray, UTF_8)
  }
}
