/*
 * Schema leaf for Char values, tagged with the class name "char".
 */
package grog.io.schema

class CharNode extends SimpleNode[Char] {
    val className = "char"
}
