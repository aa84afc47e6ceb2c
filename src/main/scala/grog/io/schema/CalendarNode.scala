/*
 * Schema leaf for java.util.Calendar values, tagged with class name "calendar".
 */
package grog.io.schema

class CalendarNode extends SimpleNode[java.util.Calendar] {
    val className = "calendar"
}
