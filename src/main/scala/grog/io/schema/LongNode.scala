/*
 * Schema leaf for Long values, tagged with the class name "long".
 */
package grog.io.schema

class LongNode extends SimpleNode[Long] {
    val className = "long"
}
