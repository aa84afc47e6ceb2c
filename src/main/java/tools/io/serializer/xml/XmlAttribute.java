package tools.io.serializer.xml;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Use this annotation to map a java objects into attributes.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface XmlAttribute {
	/**
	 * Optional; when left out, the name reads as an empty string at runtime.
	 */
	String name() default "";
}
