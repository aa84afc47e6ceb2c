/*
 * Schema leaf for Int values, tagged with the class name "int".
 */
package grog.io.schema

class IntNode extends SimpleNode[Int] {
    val className = "int"
}
