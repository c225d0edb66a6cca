package lib.core.base.util

import java.io.InputStream
import java.security.MessageDigest

object Md5Utils {
    /** The MD5 of the stream's bytes in lowercase hex; the stream is read to its end and closed. */
    fun md5(input: InputStream): String {
        val digest = MessageDigest.getInstance("MD5")
        input.use { stream ->
            val buffer = ByteArray(8192)
            while (true) {
                val n = stream.read(buffer)
                if (n < 0) break
                digest.update(buffer, 0, n)
            }
        }
        return digest.digest().joinToString("") { "%02x".format(it) }
    }
}
