/*
 * Maps an array class to an extractor by its component type name; byte arrays are read as a length
 * prefix followed by that many raw bytes.
 */
package tools.io.serializer.bytes.unserializers

import java.io.InputStream

object ArrayExtractorFactory {
	def forClass(clazz: Class[_]): ObjectiveExtractor[AnyRef] = {
		require(clazz.isArray) // If clazz is not an array - it is error. Fail fast.
		clazz.getComponentType.getName match {
			// The cast widens the Array[Byte] extractor to the AnyRef signature that callers
			// expect.
			case "byte" => ByteArrayExtractor.asInstanceOf[ObjectiveExtractor[AnyRef]]
			case _ => ???
		}
	}
}

object ByteArrayExtractor extends ObjectiveExtractor[Array[Byte]] with PrefixedUnserializer {
	override def extractContent(input: InputStream): Option[Array[Byte]] = {
		val contentLength = readContentLength(input)
		return Some(readContentBytes(input, contentLength))
	}
}
