// Stand-in for the ru.dogma library (its reflect package): only the members this project calls.
package ru.dogma

import java.lang.annotation.Annotation
import java.lang.reflect.{AnnotatedElement, Field}
import scala.reflect.{ClassTag, classTag}

package object reflect {
  def fromClassTag[T](tag: ClassTag[T]): Class[T] = tag.runtimeClass.asInstanceOf[Class[T]]

  implicit class AnnotatedElementExtended(val element: AnnotatedElement) extends AnyVal {
    def hasAnnotation[A <: Annotation : ClassTag]: Boolean = element.isAnnotationPresent(fromClassTag(classTag[A]))

    def annotation[A <: Annotation : ClassTag]: Option[A] = Option(element.getAnnotation(fromClassTag(classTag[A])))
  }

  implicit class ClassExtended(val clazz: Class[_]) extends AnyVal {
    /** The declared fields of the class and of all its superclasses. */
    def getDeclaredFieldsRecursive(): Array[Field] =
      Iterator.iterate[Class[_]](clazz)(_.getSuperclass).takeWhile(_ != null).flatMap(_.getDeclaredFields).toArray
  }
}
