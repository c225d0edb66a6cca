/*
 * Pairs a name with a byte array, and replaces data-class equality so two instances match when
 * their names and byte contents are equal.
 */
package app.net.request

data class ByteFile(var name: String, var data: ByteArray)
{
    // Compare and hash the byte content rather than the array reference
    override fun equals(other: Any?): Boolean
    {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ByteFile

        if (name != other.name) return false
        if (!data.contentEquals(other.data)) return false

        return true
    }

    override fun hashCode(): Int
    {
        var result = name.hashCode()
        // Multiplying by 31 mixes the name hash with the content hash.
        result = 31 * result + data.contentHashCode()
        return result
    }
}
