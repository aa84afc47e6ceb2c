/*
 * Schema leaf for Short values, tagged with the class name "short".
 */
package grog.io.schema

class ShortNode extends SimpleNode[Short] {
    val className = "short"
}
