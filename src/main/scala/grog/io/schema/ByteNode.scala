/*
 * Schema leaf for Byte values, tagged with the class name "byte".
 */
package grog.io.schema

class ByteNode extends SimpleNode[Byte] {
    val className = "byte"
}
