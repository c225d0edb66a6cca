package app.strings

import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStreamReader
import java.util.zip.ZipInputStream

object ZipTextReader {

    /**
     * Reads a text entry from a zip byte array.
     * If the byte array is not a zip file, it assumes it is already the text.
     * If the entry is missing from the zip, no lines are returned.
     */
    fun readEntryLines(data: ByteArray, entryName: String): List<String> {
        val resultLines = mutableListOf<String>()
        var contentBytes = data

        // Check if zip file by its header bytes
        if (data.size > 4 &&
            data[0] == FileSignatures.zipHeader[0] &&
            data[1] == FileSignatures.zipHeader[1] &&
            data[2] == FileSignatures.zipHeader[2] &&
            data[3] == FileSignatures.zipHeader[3]
        ) {
            // Once the input is taken as a zip, content starts empty, so a missing entry or a read
            // error gives no lines.
            contentBytes = ByteArray(0)
            var found = false
            try {
                ZipInputStream(ByteArrayInputStream(data)).use { zis ->
                    var entry = zis.nextEntry
                    while (entry != null) {
                        if (entry.name == entryName) {
                            val baos = ByteArrayOutputStream()
                            val buffer = ByteArray(4096)
                            var count: Int
                            while (zis.read(buffer).also { count = it } != -1) {
                                baos.write(buffer, 0, count)
                            }
                            contentBytes = baos.toByteArray()
                            // An empty matching entry is not counted as found; scanning goes on,
                            // so the first non-empty entry with this name wins.
                            found = contentBytes.isNotEmpty()
                            baos.close()
                        }
                        zis.closeEntry()
                        if (found) break
                        entry = zis.nextEntry
                    }
                }
            } catch (e: Throwable) {
                // Zip read error
            }
        }

        // InputStreamReader here uses the platform default charset.
        try {
            // Treat the entry or the original bytes as text
            ByteArrayInputStream(contentBytes).use { stream ->
                BufferedReader(InputStreamReader(stream)).use { reader ->
                    resultLines.addAll(reader.readLines())
                }
            }
        } catch (e: Throwable) {
            // Text read error
        }
        // Never null; a failed read returns whatever lines were collected, possibly none.
        return resultLines
    }
}
