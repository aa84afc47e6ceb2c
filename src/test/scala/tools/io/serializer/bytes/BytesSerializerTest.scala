/*
 * Round-trips values through SerializerFactory.forClass and Unserializer.extract and checks what
 * comes back. Primitives, strings, enums, nested objects and byte arrays keep their values, fields
 * marked transient come back at their defaults, and nulls stay null. It also checks three other
 * cases: input read one byte per call, input cut short, and input holding an unknown enum name. A
 * @Compress string must produce far fewer bytes than a plain one.
 */
package tools.io.serializer.bytes

import java.util.concurrent.TimeUnit
import javax.persistence.Transient
import scala.reflect.ClassTag
import org.junit.Assert._
import org.junit.Test
import tools.io.serializer.bytes.serializers.StringSerializer

class BytesNested {
  var id: Int = 0
}

class BytesSample {
  var b: Byte = 0
  var s: Short = 0
  var i: Int = 0
  var l: Long = 0
  var flag: Boolean = false
  var c: Char = 0
  var text: String = null
  @Compress var zipped: String = null
  var unit: TimeUnit = null
  var nested: BytesNested = null
  var data: Array[Byte] = null
  @transient var skipped: Int = 0
  @Transient var skippedToo: String = null
}

class BytesPoint(var x: Int, var name: String)

class BytesSerializerTest {
  /**
   * The serializer is chosen from the static type T through its ClassTag, so roundTrip("héllo")
   * uses the String serializer.
   */
  def bytes[T <: AnyRef : ClassTag](value: T) = SerializerFactory.forClass[T].serialize(value).result()

  def roundTrip[T <: AnyRef : ClassTag](value: T): Option[T] = Unserializer.extract[T](bytes(value))

  @Test def writesAndReadsBackAnObject(): Unit = {
    val sample = new BytesSample
    sample.b = -5; sample.s = -300; sample.i = 70000; sample.l = -1L << 40
    sample.flag = true; sample.c = '\u20ac'
    sample.text = "héllo"; sample.zipped = "zip " * 20; sample.unit = TimeUnit.SECONDS
    sample.nested = new BytesNested; sample.nested.id = 42
    sample.data = Array[Byte](1, -2, 3)
    sample.skipped = 9; sample.skippedToo = "gone"

    val copy = roundTrip(sample).get
    assertEquals((-5: Byte, -300: Short, 70000, -1L << 40, true, '\u20ac'), (copy.b, copy.s, copy.i, copy.l, copy.flag, copy.c))
    assertEquals(("héllo", "zip " * 20, TimeUnit.SECONDS, 42), (copy.text, copy.zipped, copy.unit, copy.nested.id))
    assertArrayEquals(Array[Byte](1, -2, 3), copy.data)
    assertEquals((0, null), (copy.skipped, copy.skippedToo))
    // A stream may hand out fewer bytes per read than asked for.
    val trickled = Unserializer.extract[BytesSample](new tools.OneByteInputStream(bytes(sample).toArray)).get
    assertEquals((-300: Short, 70000, -1L << 40, "héllo", "zip " * 20, TimeUnit.SECONDS), (trickled.s, trickled.i, trickled.l, trickled.text, trickled.zipped, trickled.unit))
    assertArrayEquals(Array[Byte](1, -2, 3), trickled.data)
    // Three bytes are too few for BytesSample, so extraction must stop with EOFException rather
    // than return a partial object.
    assertThrows(classOf[java.io.EOFException], () => Unserializer.extract[BytesSample](bytes(sample).take(3)))
  }

  @Test def nullsComeBackAsNull(): Unit = {
    assertEquals(None, roundTrip[BytesSample](null))
    val copy = roundTrip(new BytesSample).get
    assertEquals(Seq(null, null, null, null, null), Seq(copy.text, copy.zipped, copy.unit, copy.nested, copy.data))
  }

  @Test def topLevelStringEnumAndByteArray(): Unit = {
    assertEquals(Some("héllo"), roundTrip("héllo"))
    assertEquals(Some(TimeUnit.DAYS), roundTrip(TimeUnit.DAYS))
    assertArrayEquals(Array[Byte](7, -8), roundTrip(Array[Byte](7, -8)).get)
  }

  @Test def classWithoutNoArgConstructorIsBuiltThroughItsConstructor(): Unit = {
    // BytesPoint has no no-arg constructor, yet x = 3 and name = "p" must both come back.
    val copy = roundTrip(new BytesPoint(3, "p")).get
    assertEquals((3, "p"), (copy.x, copy.name))
  }

  @Test def compressedStringIsWrittenZipped(): Unit = {
    val plain = new BytesSample
    plain.text = "abc" * 200
    val zipped = new BytesSample
    zipped.zipped = plain.text
    // Only the field differs, so a 600-character repetitive string under @Compress must take under
    // a quarter of the plain size.
    assertTrue(bytes(zipped).length < bytes(plain).length / 4)
  }

  @Test def unknownEnumNameIsRefused(): Unit = {
    val input = StringSerializer.serialize("NOPE").result()
    // "NOPE" is written as a plain string and read as a TimeUnit, which has no such constant.
    val error = assertThrows(classOf[Exception], () => Unserializer.extract[TimeUnit](input))
    assertTrue(error.getMessage.startsWith("Unknown enum value (NOPE)"))
  }
}
