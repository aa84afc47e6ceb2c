// Stand-in for the ru.dogma library (ru.dogma.xml.XmlExport).
package ru.dogma.xml;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a class, field or method for XML export; name() renames its element.
 */
@Target({ElementType.TYPE, ElementType.FIELD, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface XmlExport
{
	String name() default "";
}
