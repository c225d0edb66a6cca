/*
 * Hashes a string's UTF-8 bytes with MD5, returning 32 lowercase hex digits.
 */
@file:JvmName("Md5Util")

package app.strings

import java.security.MessageDigest

fun md5(s: String): String {
    val md = MessageDigest.getInstance("MD5")
    return md.digest(s.toByteArray()).joinToString("") { "%02x".format(it) }
}
