/*
 * Converts a Short to and from two bytes at offset 0 through the Bits helpers.
 */
package tools.serializers.bytes.grog.primitive

class ShortSerializer extends PrimitiveSerializer[ Short ] {
	val bytesLength = 2

  // Every serializeContent call writes into and returns this same array, so the next call
  // overwrites earlier results.
  protected val buffer = new Array[ Byte ](bytesLength)

  override def serializeContent( instance: Short ) = {
		ru.dogma.io.Bits.putShort(buffer, 0, instance)
		buffer
	}

	override protected def extractContent( bytes: Array[ Byte ] ) = ru.dogma.io.Bits.getShort(bytes, 0)
}
