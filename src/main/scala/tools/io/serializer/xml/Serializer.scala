/*
 * Converts arbitrary values into scala.xml nodes by reflection. The Any-typed serialize is the
 * entry point. It checks the runtime type and turns boxed numbers, strings, enums and dates into
 * text nodes, arrays and collections into Groups of item elements, and maps into one element per
 * key. Any other object goes to serializeObject, which builds one element per exported field or
 * annotated method and calls serialize again for each value. Shared state is the mutable IS_DEBUG
 * flag and a lazily built date formatter whose pattern comes from configuration.
 */
package tools.io.serializer.xml

import java.lang.reflect.{Field, Method}
import scala.xml._
import scala.collection.Map
import ru.dogma.xml.{XmlExportAll, XmlExport, XmlTransient}
import java.util.{Date, Calendar}
import ru.dogma.reflect._
import com.typesafe.config.{Config, ConfigFactory}
import java.text.SimpleDateFormat
import javax.persistence.{Entity, Transient}
import java.util.Locale
import java.sql.{Date => SqlDate}
import scala.language.existentials
import ru.dogma.lang.StringUtils._

object Serializer {
    /**
     * Global switch read inside serializeObject; when true, each class and each field or method
     * being serialized is printed to stdout.
     */
    var IS_DEBUG = false

    /**
     * A def, so ConfigFactory.load() runs on every access; dateFormatter is its only reader here,
     * and being lazy it reads it once.
     */
    def config: Config = ConfigFactory.load()

    /**
     * Built on the first date serialization; if the tools.io.serializer.xml.date-format key is
     * missing, that first call throws from Typesafe Config. SimpleDateFormat is not thread-safe,
     * which is why serializeDate locks on this instance.
     */
    lazy val dateFormatter: SimpleDateFormat = new SimpleDateFormat(config.getString("tools.io.serializer.xml.date-format"), Locale.US)

    /**
     * Сериализует произвольный объект в DOM. Поддерживаются все примитивные типы, их обертки, строки, даты, scala-коллекции,
     * а также объекты, помеченные аннотациями @XmlExport или @XmlExportAll.
     * <p/>
     * Если объект равен <code>null</code>, то он сериализуется в пустой текст
     *
     * @param instance объект, который надо конвертировать
     * @return полученный DOM
     */
    def serialize(instance: Any): Node = instance match {
        case null => Text("")
        // Ready-made XML is returned unchanged, so callers can embed prebuilt fragments.
        case node: Node => node
        // Map is matched before Traversable because a Scala Map is also Traversable; the
        // String-key cast only satisfies the signature, since serializeScalaMap calls toString on
        // each key.
        case m: Map[_, _] => serializeScalaMap(m.asInstanceOf[Map[String, _]])
        case c: Traversable[_] => serializeTraversable(c)
        // Java lists are wrapped as a Scala buffer and get the same item elements as Scala
        // collections; other Java collections fall through to serializeObject.
        case jc: java.util.List[_] => serializeTraversable(collection.JavaConversions.asScalaBuffer(jc))
        case _ =>
            val clazz = instance.asInstanceOf[AnyRef].getClass
            if (clazz.isPrimitive) serializePrimitive(instance, clazz)
            else if (clazz.isEnum) serializeEnum(instance.asInstanceOf[Enum[_]])
            else if (clazz.isArray) serializeArray(instance.asInstanceOf[Array[_]])
            else clazz.getName match {
                // Matching is by exact class name, so a subclass of any listed type reaches
                // serializeObject instead.
                case "java.lang.Byte" => serializeByte(instance.asInstanceOf[Byte])
                case "java.lang.Short" => serializeShort(instance.asInstanceOf[Short])
                case "java.lang.Integer" => serializeInt(instance.asInstanceOf[Int])
                case "java.lang.Long" => serializeLong(instance.asInstanceOf[Long])
                case "java.lang.Float" => serializeFloat(instance.asInstanceOf[Float])
                case "java.lang.Double" => serializeDouble(instance.asInstanceOf[Double])
                case "java.lang.Boolean" => serializeBoolean(instance.asInstanceOf[Boolean])
                case "java.lang.Character" => serializeChar(instance.asInstanceOf[Char])
                case "java.lang.String" => serializeString(instance.asInstanceOf[String])

                case "java.util.Date" => serializeDate(instance.asInstanceOf[Date])
                // SQL dates are converted to java.util.Date through their millisecond value so
                // they share the configured format.
                case "java.sql.Date" => serializeDate(new Date(instance.asInstanceOf[SqlDate].getTime))
                case "java.util.Calendar" => serializeDate(instance.asInstanceOf[Calendar].getTime)
                // Needed because getClass returns the concrete class, never the abstract Calendar.
                case "java.util.GregorianCalendar" => serializeDate(instance.asInstanceOf[Calendar].getTime)

                case _ => serializeObject(instance.asInstanceOf[AnyRef])
            }
    }

    /**
     * Сохраняет в dom-элемент произвольный объект, помеченный @XmlExport или @XmlExportAll
     */
    def serializeObject(instance: AnyRef): Node = {
        val clazz = instance.getClass
        // Throws IllegalArgumentException unless the class carries an export or Entity annotation,
        // is a Product (case classes, tuples) or implements XmlSerializable.
        require(clazz.hasAnnotation[XmlExport] ||
            clazz.hasAnnotation[XmlExportAll] ||
            clazz.hasAnnotation[Entity] ||
            classOf[Product].isAssignableFrom(clazz) ||
            instance.isInstanceOf[XmlSerializable],
            "Class(%s) must be mark as serializable to be xml-serialized" format clazz.getName)
        // XmlSerializable instances build their own XML and skip field and method reflection
        // entirely.
        if (classOf[XmlSerializable].isAssignableFrom(clazz)) {
            instance.asInstanceOf[XmlSerializable].toXML()
        }
        else {
            if (IS_DEBUG) println("SERIALIZE OBJECT(%s) FIELDS" format instance.getClass)
            val fieldNodes = serializableFields(clazz).map {
                field =>
                    if (IS_DEBUG) println(" F: %s" format field)
                    val exportName =
                        // A field exported only because its class exports all has no @XmlExport,
                        // so null is passed and firstNonEmpty settles on the field name.
                        field.annotation[XmlExport] match {
                            case Some(anno) => anno.name
                            case None => null
                        }
                    val nodeName = firstNonEmpty(exportName, field.getName)
                    // Required to read private fields, which is how case class constructor values
                    // are stored.
                    field.setAccessible(true)
                    // Option fields are unwrapped: Some(3) becomes <f>3</f> and None an element
                    // with no children; a null field yields an element holding empty text.
                    field.get(instance) match {
                        case Some(x) => Elem(null, nodeName, Null, TopScope, true, Serializer.serialize(x))
                        case None => Elem(null, nodeName, Null, TopScope, false)
                        case x => Elem(null, nodeName, Null, TopScope, true, Serializer.serialize(x))
                    }
            }
            val methodNodes = serializableMethods(clazz).map {
                method =>
                    if (IS_DEBUG) println(" F: %s" format method)
                    // The .get cannot fail, because serializableMethods keeps only methods
                    // carrying @XmlExport; invoke passes no arguments, so an annotated method with
                    // parameters throws.
                    val exportName = method.annotation[XmlExport].get.name
                    val nodeName = firstNonEmpty(exportName, method.getName)
                    method.setAccessible(true)
                    Elem(null, nodeName, Null, TopScope, true, Serializer.serialize(method.invoke(instance)))
            }
            val nodes = fieldNodes ++ methodNodes
            // The result is a Group of sibling elements, not one wrapping element: case class
            // Point(x = 1, y = 2) gives <x>1</x><y>2</y>, so the caller supplies any parent tag.
            new Group(nodes.toSeq)
        }
    }

    /**
     * Сохраняет в dom-элемент произвольную мапу scala
     */
    def serializeScalaMap(map: Map[String, _]): Node = {
        val nodes =
            // Each entry becomes an element named by its key: Map("a" -> 1) gives <a>1</a>, in the
            // map's iteration order.
            for ((key, value) <- map)
                yield Elem(null, key.toString, Null, TopScope, true, Serializer.serialize(value))
        new Group(nodes.toSeq)
    }

    /**
     * Возвращает список полей класса, которые следует сериализовать
     */
    def serializableFields(clazz: Class[_]): Traversable[Field] = {
        // сериализуем ли все поля, или только помеченные
        val isExportAll = clazz.isAnnotationPresent(classOf[XmlExportAll]) || classOf[Product].isAssignableFrom(clazz)
        // Product classes count as export-all, so every constructor field of a case class is
        // included unless excluded by the rules below.
        clazz.getDeclaredFieldsRecursive.filter {
            /*
                             * Поле игнорируется, если:
                             * - оно помечено как @XmlTransient
                             * - оно помечено как @Transient, а само не помечено на экспорт
                             * - класс не помечен как @XmlExportAll, а само поле не помечено как @XmlExport
                             * - это поле, генерируемое скалой (начинается с $)
                             */
            field => !field.hasAnnotation[XmlTransient] &&
                !(field.hasAnnotation[Transient] && !field.hasAnnotation[XmlExport]) &&
                (isExportAll || field.hasAnnotation[XmlExport]) &&
                !field.getName.startsWith("$")
        }
    }

    /**
     * Возвращает список методов на сериализацию
     */
    def serializableMethods(clazz: Class[_]): Traversable[Method] = {
        // Only methods declared on the class itself are considered, because getDeclaredMethods
        // leaves out inherited methods.
        clazz.getDeclaredMethods.filter(method => method.hasAnnotation[XmlExport])
    }

    def serializeArray(instance: Array[_]): Node = {
        // Every array element, Nodes included, is wrapped: Array(1, 2) gives
        // <item>1</item><item>2</item>, and a null element gives <item></item>.
        new Group(instance.map(item => Elem(null, "item", Null, TopScope, false, Serializer.serialize(item))))
    }

    def serializeTraversable(instance: Traversable[Any]): Node = {
        new Group(instance.map(item => item match {
            // Unlike serializeArray, a Node inside a collection is inserted directly, without an
            // item wrapper.
            case node: Node => node
            case _ =>
                Elem(null, "item", Null, TopScope, false, Serializer.serialize(item))
        }).toSeq)
    }

    /**
     * These overloads are chosen at compile time for statically typed primitives and skip the
     * runtime class-name matching of serialize(Any).
     */
    def serialize(value: Byte): Node = serializeByte(value)

    def serialize(value: Short): Node = serializeShort(value)

    def serialize(value: Int): Node = serializeInt(value)

    def serialize(value: Long): Node = serializeLong(value)

    def serialize(value: Float): Node = serializeFloat(value)

    def serialize(value: Double): Node = serializeDouble(value)

    def serialize(value: Boolean): Node = serializeBoolean(value)

    def serialize(value: Char): Node = serializeChar(value)

    /**
     * Сохраняет в dom-элемент примитивное значение value с типом clazz (не реализовано)
     */
    def serializePrimitive(value: Any, clazz: Class[_]): Node = {
        ???
    }

    /**
     * Numbers are written with toString, so 1.5f becomes 1.5 and Double.NaN becomes NaN.
     */
    def serializeByte(value: Byte): Node = Text(value.toString)

    def serializeShort(value: Short): Node = Text(value.toString)

    def serializeInt(value: Int): Node = Text(value.toString)

    def serializeLong(value: Long): Node = Text(value.toString)

    def serializeFloat(value: Float): Node = Text(value.toString)

    def serializeDouble(value: Double): Node = Text(value.toString)

    def serializeBoolean(value: Boolean): Node = Text(value.toString)

    def serializeChar(value: Char): Node = Text(value.toString)

    /**
     * Сериализует элемент перечисления
     */
    def serializeEnum(value: Enum[_]): Node = Text(value.name())

    /**
     * Text escapes markup characters when rendered, so a value such as a<b is kept as is and
     * written escaped.
     */
    def serializeString(value: String): Node = Text(value)

    /**
     * Сериализует дату в строку, используя формат, заданный в конфиге
     */
    def serializeDate(date: Date): Node = Text(dateFormatter.synchronized(dateFormatter.format(date)))
}
