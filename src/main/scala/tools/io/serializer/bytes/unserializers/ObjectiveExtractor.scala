/*
 * Extraction contract for reference types; extract only delegates to extractContent.
 */
package tools.io.serializer.bytes.unserializers

import java.io.InputStream

trait ObjectiveExtractor[T <: AnyRef] {
  def extract(input : InputStream) = extractContent(input)
  def extractContent(input : InputStream) : Option[T]
}
