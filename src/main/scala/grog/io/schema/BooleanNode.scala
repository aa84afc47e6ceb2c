/*
 * Schema leaf for Boolean values, tagged with the class name "boolean".
 */
package grog.io.schema

class BooleanNode extends SimpleNode[Boolean] {
    val className = "boolean"
}
