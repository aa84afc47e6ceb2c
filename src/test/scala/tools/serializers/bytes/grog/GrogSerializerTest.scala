/*
 * Tests the grog Serializer: it round-trips primitives, strings, enums, calendars, arrays and
 * @Entity classes, including null fields and input that arrives one byte per read. An entity of
 * primitives alone is expected to get a FixedLengthObjectSerializer. Serializer.schema describes a
 * class as a node whose XML must match what the xml Serializer writes for it. Classes without
 * @Entity are refused, and short or wrong input fails with exact messages.
 */
package tools.serializers.bytes.grog

import java.io.EOFException
import java.util.{Calendar, GregorianCalendar}
import java.util.concurrent.TimeUnit
import javax.persistence.Entity
import scala.reflect.ClassTag
import org.junit.Assert._
import org.junit.Test
import tools.serializers.bytes.grog.objects.FixedLengthObjectSerializer

@Entity class GrogPoint {
  var x: Int = 0
  var flag: Boolean = false
  var c: Char = 0
  var b: Byte = 0
  var s: Short = 0
  var l: Long = 0
}

@Entity class GrogItem {
  var id: Int = 0
  var name: String = null
}

/**
 * Mixes a nested entity, an entity array, an enum, both calendar types and a compressed string,
 * and leaves most String fields null so nulls are checked beside set values.
 */
@Entity class GrogRecord {
  var count: Int = 0
  var point: GrogPoint = null
  var items: Array[GrogItem] = null
  var unit: TimeUnit = null
  var when: Calendar = null
  var since: GregorianCalendar = null
  @Compress var zipped: String = null
  var a: String = null
  var d: String = null
  var e: String = null
  var f: String = null
  var g: String = null
  var z: String = null
}

@Entity class GrogText {
  var text: String = null
  @Compress var zipped: String = null
}

class GrogPlain {
  var x: Int = 0
}

class GrogSerializerTest {
  /** A fresh serializer reads, as another process would. */
  def roundTrip[T: ClassTag](value: T): T = Serializer.forClass[T].extract(Serializer.forClass[T].serialize(value))

  @Test def roundTripsEachKind(): Unit = {
    assertEquals((-3: Byte, -300: Short, 70000, -1L << 40, true, '\u20ac'),
      (roundTrip(-3: Byte), roundTrip(-300: Short), roundTrip(70000), roundTrip(-1L << 40), roundTrip(true), roundTrip('\u20ac')))
    assertEquals(("héllo", TimeUnit.HOURS), (roundTrip("héllo"), roundTrip(TimeUnit.HOURS)))
    val when = new GregorianCalendar(2020, 1, 3, 4, 5, 6)
    assertEquals(when.getTimeInMillis, roundTrip[Calendar](when).getTimeInMillis)
    assertArrayEquals(Array[Byte](1, -2), roundTrip(Array[Byte](1, -2)))
    assertArrayEquals(Array[Short](1, -2), roundTrip(Array[Short](1, -2)))
    assertArrayEquals(Array(1, -2), roundTrip(Array(1, -2)))
    assertArrayEquals(Array(1L, -2L << 40), roundTrip(Array(1L, -2L << 40)))
    assertArrayEquals(Array('a', '\u20ac'), roundTrip(Array('a', '\u20ac')))
    // The String array is cast to Array[AnyRef] for assertArrayEquals. The empty string must come
    // back as "", not null.
    assertArrayEquals(Array[AnyRef]("a", ""), roundTrip(Array("a", "")).asInstanceOf[Array[AnyRef]])
    val item = new GrogItem
    item.id = 7
    assertEquals(7, roundTrip(Array(item)).head.id)
    // The empty inner array must come back empty, keeping the arrays on either side apart.
    assertEquals(Seq(Seq(1, 2), Seq(), Seq(3)), roundTrip(Array(Array(1, 2), Array[Int](), Array(3))).map(_.toSeq).toSeq)
  }

  @Test def roundTripsFixedLengthEntity(): Unit = {
    assertTrue(Serializer.forClass[GrogPoint].isInstanceOf[FixedLengthObjectSerializer[_]])
    val point = new GrogPoint
    point.x = -9; point.flag = true; point.c = 'z'; point.b = 5; point.s = -6; point.l = 1L << 50
    val copy = roundTrip(point)
    assertEquals((-9, true, 'z', 5: Byte, -6: Short, 1L << 50), (copy.x, copy.flag, copy.c, copy.b, copy.s, copy.l))
  }

  @Test def roundTripsVariableLengthEntityWithNulls(): Unit = {
    val record = new GrogRecord
    record.count = 4
    record.point = new GrogPoint
    record.point.x = 11
    record.items = Array(new GrogItem, new GrogItem)
    record.items(1).name = "second"
    record.unit = TimeUnit.MINUTES
    record.when = new GregorianCalendar(2021, 5, 6)
    record.since = new GregorianCalendar(2019, 7, 8)
    record.zipped = "zip " * 30
    record.g = "last"

    val copy = roundTrip(record)
    // items(0).name was never set, so a null inside an array element must survive too.
    assertEquals((4, 11, null, "second", TimeUnit.MINUTES), (copy.count, copy.point.x, copy.items(0).name, copy.items(1).name, copy.unit))
    assertEquals((record.when.getTimeInMillis, "zip " * 30, "last"), (copy.when.getTimeInMillis, copy.zipped, copy.g))
    assertEquals(Seq(null, null, null, null, null), Seq(copy.a, copy.d, copy.e, copy.f, copy.z))
    // since is declared as GregorianCalendar, not Calendar, and must still keep its millisecond
    // value.
    assertEquals(record.since.getTimeInMillis, copy.since.getTimeInMillis)
    // A stream may hand out fewer bytes per read than asked for.
    val trickled = Serializer.forClass[GrogRecord].extract(new tools.OneByteInputStream(Serializer.forClass[GrogRecord].serialize(record).result().toArray))
    assertEquals((11, "second", "zip " * 30, record.since.getTimeInMillis), (trickled.point.x, trickled.items(1).name, trickled.zipped, trickled.since.getTimeInMillis))
  }

  @Test def schemaDescribesWhatIsSerialized(): Unit = {
    val node = Serializer.schema[GrogRecord]
    val xml = node.toXML()
    assertEquals("tools.serializers.bytes.grog.GrogRecord", (xml \ "@class").text)
    // Children come in alphabetical order of field names (a, count, d, ...), not in the order the
    // fields are declared.
    assertEquals(Seq("a", "count", "d", "e", "f", "g", "items", "point", "since", "unit", "when", "z", "zipped"), xml.child.map(_.label))
    // An array field nests its element type, here array, then object with the element class.
    assertEquals("tools.serializers.bytes.grog.GrogItem", (xml \ "items" \ "array" \ "object" \ "@class").text)
    // The values attribute joins the enum constants with "|" in TimeUnit's declaration order.
    assertEquals("NANOSECONDS|MICROSECONDS|MILLISECONDS|SECONDS|MINUTES|HOURS|DAYS", (xml \ "unit" \ "enum" \ "@values").text)
    assertEquals("java.util.concurrent.TimeUnit", (xml \ "unit" \ "enum" \ "@class").text)
    // The nested entity's fields are also sorted by name.
    assertEquals(Seq("b", "c", "flag", "l", "s", "x"), (xml \ "point" \ "object").head.child.map(_.label))
    assertEquals(Seq("calendar", "calendar", "string"), Seq(xml \ "when", xml \ "since", xml \ "zipped").map(_.head.child.head.label))
    // toXML of the schema node must equal what the xml Serializer writes for the node itself.
    assertEquals(xml, tools.io.serializer.xml.Serializer.serialize(node))
    assertTrue(node.toString.contains("<int/>"))
  }

  @Test def classWithoutEntityIsRefused(): Unit = {
    val error = assertThrows(classOf[IllegalArgumentException], () => Serializer.forClass[GrogPlain])
    assertTrue(error.getMessage.contains("must be marked with annotation @Entity"))
  }

  @Test def badInputFails(): Unit = {
    // The messages below imply an 8-byte result: a 4-byte header, then the 4 content bytes.
    val bytes = Serializer.forClass[String].serialize("NOPE").result().toArray
    val error = assertThrows(classOf[Exception], () => Serializer.forClass[TimeUnit].extract(bytes, 0))
    assertTrue(error.getMessage.startsWith("Not found constant for name(NOPE)"))
    // An offset at the very end leaves nothing to read, which gives EOFException, not the
    // short-read message.
    assertThrows(classOf[EOFException], () => Serializer.forClass[Long].extract(bytes, bytes.length))
    val shortRead = assertThrows(classOf[RuntimeException], () => Serializer.forClass[Long].extract(bytes, 2))
    // From offset 2 only 6 of the 8 bytes remain, and a Long needs 8.
    assertEquals("Not enough bytes read. Neded(8), read(6)", shortRead.getMessage)
    val shortContent = assertThrows(classOf[RuntimeException], () => Serializer.forClass[String].extract(bytes.dropRight(1), 0))
    // Dropping the last byte leaves 3 of the 4 content bytes the header promises.
    assertEquals("Not enough bytes read for content. Neded(4), read(3)", shortContent.getMessage)
  }

  @Test def compressedStringTakesFewerBytes(): Unit = {
    val serializer = Serializer.forClass[GrogText]
    val plain = new GrogText
    plain.text = "abc" * 200
    val zipped = new GrogText
    zipped.zipped = plain.text
    // The same serializer writes both, so the size gap comes from @Compress alone.
    assertTrue(serializer.serialize(zipped).length < serializer.serialize(plain).length / 4)
  }
}
