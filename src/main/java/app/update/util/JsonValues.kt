/*
 * Supplies default-valued readers for JSON values and a helper that reads a whole InputStream into
 * bytes.
 */
package app.update.util

import android.zhanmeng.sdk.updatesdk.helpers.JSON
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream

/**
 * Each reader replaces a null from the matching OrNull call with false, zero, an empty text or an
 * empty collection.
 */
fun JSON.asBoolean() = booleanOrNull() ?: false
fun JSON.asInt() = intOrNull() ?: 0
fun JSON.asLong() = longOrNull() ?: 0L
fun JSON.asDouble() = doubleOrNull() ?: 0.0
fun JSON.asString() = stringOrNull() ?: ""

fun JSON.asList() = listOrNull() ?: emptyList()
fun JSON.asMap() = mapOrNull() ?: emptyMap()

fun readStream(stream: InputStream, shouldClose: Boolean = false): ByteArray? {
    return readStreamAndClose(stream, shouldClose)
}

private fun readStreamAndClose(inputStream: InputStream, shouldClose: Boolean): ByteArray? {
    try {
        val temp = ByteArray(1024 * 4)
        var size: Int = -1
        val baos = ByteArrayOutputStream()
        // Reads 4096-byte chunks until read returns -1, so a 10,000-byte stream arrives as 4096,
        // 4096 and 1808 bytes.
        while (inputStream.read(temp).also { size = it } >= 0) {
            baos.write(temp, 0, size)
        }
        val bytes: ByteArray? = baos.toByteArray()
        return bytes
    } catch (e: IOException) {
        return null
    } finally {
        // The stream is closed only when asked, and any failure to close is ignored.
        if (shouldClose) {
            try {
                inputStream.close()
            } catch (e: IOException) {    // EMPTY
            }
        }
    }
}
