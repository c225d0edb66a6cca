/*
 * Iterates a JSONObject's keys, pairing each key with its current value when next() is called.
 */
package app.util

import kotlin.Pair

internal class JsonObjectIterator(private val sequence: JsonObjectSequence) : Iterator<Pair<String, Any>> {
    val keys = sequence.json.keys()
    
    override fun hasNext() = keys.hasNext()
    override fun next(): Pair<String, Any> = keys.next().let {
        it to sequence.json[it]
    }
}
