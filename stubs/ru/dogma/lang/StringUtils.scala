// Stand-in for the ru.dogma library (ru.dogma.lang.StringUtils): only the members this project calls.
package ru.dogma.lang

object StringUtils {
  /** The first argument that is neither null nor empty, or null when there is none. */
  def firstNonEmpty(strings: String*): String = strings.find(s => s != null && s.nonEmpty).orNull
}
