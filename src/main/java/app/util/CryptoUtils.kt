/*
 * Small string helpers: one builds a five-letter random lowercase string, the other the SHA-1
 * digest of a string as lowercase hex, or null when the digest algorithm cannot be obtained.
 */
package app.util

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Random

object CryptoUtils {
    /**
     * 转Hex
     */
    private fun toHex(bts: ByteArray): String {
        var des = ""
        var tmp: String? = null
        for (i in bts.indices) {
            // Masking with 0xFF turns a signed byte such as -1 into 255, giving "ff"; a value
            // below 16, such as 10, gives only "a", so a zero is put in front to keep two digits
            // per byte.
            tmp = Integer.toHexString(bts[i].toInt() and 0xFF)
            if (tmp.length == 1) {
                des += "0"
            }
            des += tmp
        }
        return des
    }

    /**
     * 随机字符串
     */
    fun randomString(): String {
        val chars = "abcdefghijklmnopqrstuvwxyz"
        val random = Random()
        val stringBuffer = StringBuffer()
        // Each of the five letters is drawn on its own, so repeats are possible, for example
        // "aabqa".
        for (i in 0 until 5) {
            val number: Int = random.nextInt(chars.length)
            stringBuffer.append(chars.get(number))
        }
        return stringBuffer.toString()
    }

    /**
     * Sha-1
     */
    fun sha1(strSrc: String): String? {
        val encName = "SHA-1"
        val strDes: String? = null
        // Kotlin's toByteArray defaults to UTF-8, so the digest covers the UTF-8 bytes of the
        // input.
        val bt = strSrc.toByteArray()
        try {
            val md = MessageDigest.getInstance(encName)
            if (md != null) {
                md.update(bt)
                val bts = md.digest()
                return toHex(bts)
            }

        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }

        // Reached only after the algorithm lookup failed; strDes is never assigned, so the result
        // is null.
        return strDes
    }

}
