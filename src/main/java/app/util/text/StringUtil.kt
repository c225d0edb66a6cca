/*
 * Null and zero-length text count as empty; a space does not.
 */
package app.util.text

object StringUtil {
    fun isEmpty(text: CharSequence?): Boolean = text == null || text.isEmpty()
}
