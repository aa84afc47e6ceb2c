/*
 * Schema leaf for String values, tagged with the class name "string".
 */
package grog.io.schema

class StringNode extends SimpleNode[String] {
    val className = "string"
}
