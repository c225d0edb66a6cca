/*
 * Sequence over a JSONArray; each iterator() call starts a fresh index walk.
 */
package app.util

import org.json.JSONArray

internal class JsonArraySequence(val json: JSONArray) : Sequence<Any> {
    override fun iterator() = JsonArrayIterator(this)
}
