package tools.io.serializer.xml

import java.util.{Date, GregorianCalendar}
import java.util.concurrent.TimeUnit
import javax.persistence.Transient
import scala.xml.{Elem, Node, XML}
import org.junit.Assert._
import org.junit.Test
import ru.dogma.xml.{XmlExport, XmlExportAll, XmlTransient}

@XmlExportAll class XmlChild {
  var id: Int = 0
}

@XmlExportAll class XmlItem {
  var name: String = null
  var count: Int = 0
  var unit: TimeUnit = null
  var tags: Array[String] = null
  var child: XmlChild = null
  @XmlExport(name = "alias") var renamed: String = null
}

@XmlExportAll class XmlFull extends XmlItem {
  var when: Date = null
  var maybe: Option[String] = None

  @XmlExport def doubled: Int = count * 2
}

@XmlExportAll class XmlHidden {
  var shown: Int = 1
  @XmlTransient var hidden: Int = 2
  @Transient var skipped: Int = 3
  @Transient @XmlExport var kept: Int = 4
}

class XmlUnmarked {
  var x: Int = 0
}

case class XmlPair(a: Int, b: String)

class XmlSerializerTest {
  /** The fields in a root element, written out and parsed back, as a reader of the XML sees them. */
  def document(instance: Any): Elem = XML.loadString(<root>{Serializer.serialize(instance)}</root>.toString)

  def fill(item: XmlItem): Unit = {
    item.name = "box"; item.count = 3; item.unit = TimeUnit.SECONDS; item.tags = Array("a", "b")
    item.child = new XmlChild; item.child.id = 7; item.renamed = "r"
  }

  @Test def serializesAnExportedObject(): Unit = {
    val full = new XmlFull
    fill(full)
    full.when = new GregorianCalendar(2020, 0, 2, 3, 4, 5).getTime
    full.maybe = Some("m")
    val xml = document(full)
    assertEquals(Seq("name", "count", "unit", "tags", "child", "alias", "when", "maybe", "doubled").sorted, xml.child.map(_.label).sorted)
    assertEquals(Seq("box", "3", "SECONDS", "7", "r", "2020-01-02 03:04:05", "m", "6"),
      Seq("name", "count", "unit", "child", "alias", "when", "maybe", "doubled").map(xml \ _ text))
    assertEquals(Seq("a", "b"), (xml \ "tags" \ "item").map(_.text))
    assertEquals(Seq("id"), (xml \ "child").head.child.map(_.label))
  }

  @Test def datesFromSeveralThreadsComeOutWhole(): Unit = {
    val dates = (0 until 4).map(t => new GregorianCalendar(2000 + t, t, t + 1, t, t, t).getTime)
    val threads = dates.map { date =>
      val expected = Serializer.serialize(date).text
      new Thread(() => (1 to 2000).foreach(_ => assertEquals(expected, Serializer.serialize(date).text)))
    }
    val failures = new java.util.concurrent.atomic.AtomicInteger
    threads.foreach { t => t.setUncaughtExceptionHandler((_, _) => failures.incrementAndGet()); t.start() }
    threads.foreach(_.join())
    assertEquals(0, failures.get)
  }

  @Test def extractsAnObjectBack(): Unit = {
    val item = new XmlItem
    fill(item)
    val copy = XmlUnserializer.extract[XmlItem](document(item))
    assertEquals(("box", 3, TimeUnit.SECONDS, Seq("a", "b"), 7, "r"),
      (copy.name, copy.count, copy.unit, copy.tags.toSeq, copy.child.id, copy.renamed))
  }

  @Test def leavesOutTransientFieldsAndRefusesUnmarkedClasses(): Unit = {
    assertEquals(Seq("kept", "shown"), document(new XmlHidden).child.map(_.label).sorted)
    val error = assertThrows(classOf[IllegalArgumentException], () => Serializer.serialize(new XmlUnmarked))
    assertTrue(error.getMessage.contains("must be mark as serializable"))
  }

  @Test def writesMapsListsAndCaseClasses(): Unit = {
    val xml = document(Map("first" -> 1, "pair" -> XmlPair(2, "two")))
    assertEquals(("1", "2", "two"), ((xml \ "first").text, (xml \ "pair" \ "a").text, (xml \ "pair" \ "b").text))
    assertEquals(Seq("x", "y"), (document(java.util.Arrays.asList("x", "y")) \ "item").map(_.text))
  }

  @Test def extractFailsOnUnknownEnumAndMissingField(): Unit = {
    val error = assertThrows(classOf[RuntimeException], () => XmlUnserializer.extract[TimeUnit](<unit>WEEKS</unit>))
    assertEquals("Enum[java.util.concurrent.TimeUnit] not found for value 'WEEKS'", error.getMessage)
    assertThrows(classOf[NoSuchElementException], () => XmlUnserializer.extract[XmlChild](<root><other>1</other></root>))
  }
}
