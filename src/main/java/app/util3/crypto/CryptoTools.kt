package app.util3.crypto

import java.security.MessageDigest

/**
 * The digests of the request sign: md5 of a text, and [encode] of a body as the md5 of its bytes,
 * both as 32 lowercase hex digits.
 */
object CryptoTools {

    fun md5(text: String): String = app.strings.md5(text)

    fun encode(bytes: ByteArray): String =
        MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }
}
