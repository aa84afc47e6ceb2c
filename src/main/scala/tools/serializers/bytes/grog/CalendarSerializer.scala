/*
 * Stores a Calendar as its millisecond time in 8 bytes and rebuilds one with Calendar.getInstance,
 * so zone and locale come from the reading side.
 */
package tools.serializers.bytes.grog

import java.util.Calendar
import ru.dogma.io.Bits

class CalendarSerializer extends FixedLengthSerializer[Calendar] {

  val bytesLength = 8
  protected val buffer = new Array[Byte](bytesLength)

  /**
   * Returns the shared buffer itself, so each call overwrites what the previous call returned.
   */
  override def serializeContent(instance: Calendar): Array[Byte] = {
    Bits.putLong(buffer, 0, instance.getTimeInMillis);
    buffer
  }

  override protected def extractContent(bytes: Array[Byte]): Calendar = {
    val timeInMillis = Bits.getLong(bytes, 0)
    val calendar = Calendar.getInstance()
    calendar.setTimeInMillis(timeInMillis)
    calendar
  }
}
