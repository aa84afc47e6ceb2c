// Stand-in for the ru.dogma library (ru.dogma.xml.XmlExportAll).
package ru.dogma.xml;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Exports every field of the marked class to XML.
 */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface XmlExportAll
{

}
