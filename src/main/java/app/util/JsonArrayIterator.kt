/*
 * Walks a JSONArray by an index range fixed at creation, reading each element lazily.
 */
package app.util

internal class JsonArrayIterator(private val sequence: JsonArraySequence) : Iterator<Any> {
    val indices = (0 until sequence.json.length()).iterator()
    
    override fun hasNext() = indices.hasNext()
    override fun next(): Any = sequence.json[indices.nextInt()]
}
