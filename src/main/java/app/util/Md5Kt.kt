/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the digest as lowercase hex, or null when one
 * of the two caught exceptions is thrown.
 */
package app.util

import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

fun md5(string: String): String? {
    return try {
        MessageDigest.getInstance("MD5")
            .digest(string.toByteArray(Charset.forName("UTF-8")))
            .let {
                StringBuilder(it.size * 2).run {
                    it.forEach { b ->
                        val i = b.toInt() and 0xff
                        // Pads single-digit values, so byte 0x0A gives "0a" and the 16 digest
                        // bytes yield exactly 32 characters.
                        if (i < 0x10) append("0")
                        append(Integer.toHexString(i))
                    }
                    
                    toString()
                }
            }
    } catch (e: NoSuchAlgorithmException) {
        e.printStackTrace()
        null
    } catch (e: UnsupportedEncodingException) {
        e.printStackTrace()
        null
    }
}
