package tools.io.serializer.bytes.unserializers

import java.io.{DataInputStream, InputStream}
import ru.dogma.io.Bits

object ArrayExtractorFactory {
	def forClass(clazz: Class[_]): ObjectiveExtractor[AnyRef] = {
		require(clazz.isArray) // If clazz is not an array - it is error. Fail fast.
		clazz.getComponentType.getName match {
			case "byte" => ByteArrayExtractor.asInstanceOf[ObjectiveExtractor[AnyRef]]
			case _ => ???
		}
	}
}

object ByteArrayExtractor extends ObjectiveExtractor[Array[Byte]] {
	override def extractContent(input: InputStream): Option[Array[Byte]] = {
		val header = new Array[Byte](4)
		new DataInputStream(input).readFully(header)
		val contentLength = Bits.getInt(header, 0)
		val content = new Array[Byte](contentLength)
		new DataInputStream(input).readFully(content)
		return Some(content)
	}
}
