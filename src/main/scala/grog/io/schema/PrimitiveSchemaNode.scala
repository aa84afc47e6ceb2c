/*
 * Picks a schema node for a primitive Class by its JVM name, so classOf[Int] gives "int" and an
 * IntNode.
 */
package grog.io.schema

object PrimitiveSchemaNode {
    def forClass[T](clazz: Class[T]): SchemaNode[T] = {
        require(clazz.isPrimitive)
        val name = clazz.getName
        
        val node = name match {
            case "byte" => new ByteNode
            case "short" => new ShortNode
            case "int" => new IntNode
            case "long" => new LongNode
            case "boolean" => new BooleanNode
            case "char" => new CharNode
            // Primitives without a node, such as float, double and void, land here.
            case _ => throw new Exception("Unsupported primitive type (%s)" format name)
        }
        node.asInstanceOf[SchemaNode[T]]
    }
}
