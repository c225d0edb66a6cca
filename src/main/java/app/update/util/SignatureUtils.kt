/*
 * Produces MD5 fingerprints of signing certificates as uppercase hex pairs joined by colons.
 * getSignatureMd5 asks the PackageManager for the running app's signatures and hashes the first
 * one. getApkSignatureMd5 opens an APK as a JarFile and reads its AndroidManifest.xml entry to get
 * the certificates. Both pass the digest through toHex and then through the same regex that
 * inserts the colons.
 */
package app.update.util

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.zhanmeng.sdk.updatesdk.UpdateUtils
import java.io.File
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.cert.Certificate
import java.util.jar.JarEntry
import java.util.jar.JarFile

internal object SignatureUtils {

    private fun toHex(bytes: ByteArray?): String {
        return if (bytes == null) {
            ""
        } else {
            val len: Int = bytes.size
            if (len <= 0) {
                ""
            } else {
                // Each byte gives two hex characters. Byte 0xA3 is -93 as an Int: shr 4 and 0xf
                // gives 10 ('A'), and and 0xf gives 3, so the byte becomes "A3".
                val chars = CharArray(len shl 1)
                var j: Int = 0
                for (i in 0 until len) {
                    chars[j++] = HEX_DIGITS[bytes[i].toInt() shr 4 and 0xf]
                    chars[j++] = HEX_DIGITS[bytes[i].toInt() and 0xf]
                }
                String(chars)
            }
        }
    }

    /**
     * Returns null for an empty name or for a package the PackageManager cannot find.
     */
    private fun getSignatures(packageName: String): Array<Signature>? {
        return if (packageName.isEmpty()) {
            null
        } else {
            try {
                val pi: PackageInfo? = UpdateUtils.getContext().packageManager
                    .getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
                pi?.let { it.signatures }
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                null
            }
        }
    }

    private fun readCertificates(jarFile: JarFile, je: JarEntry?, readBuffer: ByteArray): Array<Certificate>? {
        try {
            jarFile.getInputStream(je).let {
                while (it.read(readBuffer, 0, readBuffer.size) != -1) {
                    // 证书要在条目完整读取后才能取得
                }
                it.close()
                // Returns the certificates that the fully read entry reports; a read error returns
                // null instead.
                return je?.let { it.certificates }
            }
        } catch (e: IOException) {
            return null
        }
    }

    fun getSignatureMd5(): String {
        val pn: String = UpdateUtils.getContext().packageName
        return if (pn.isEmpty()) {
            ""
        } else {
            getSignatures(pn)?.let {
                if (it.isNotEmpty()) {
                    val goal: ByteArray? = it[0].toByteArray()
                    // Only the first signature is hashed. The regex then puts a colon before each
                    // pair that follows a pair, so "AABBCC" becomes "AA:BB:CC", and a 32-character
                    // MD5 gets 15 colons.
                    val hex = toHex(digest(goal, "MD5"))

                    // 把 MD5值变成 aa:bb:cc:dd:ee:ff 形式
                    hex.replace("(?<=[0-9A-F]{2})[0-9A-F]{2}".toRegex(), ":$0")
                } else ""
            } ?: ""
        }
    }

    @Throws(IOException::class)
    fun getApkSignatureMd5(file: File): String {
        val buffer = ArrayList<String>()
        // The JarFile is opened outside the try, so an unreadable file throws IOException to the
        // caller. Any later failure is swallowed and leaves the result empty.
        val jarFile = JarFile(file)
        try {
            val je: JarEntry? = jarFile.getJarEntry("AndroidManifest.xml")
            val readBuffer = ByteArray(8192)
            var certs: Array<Certificate>? = readCertificates(jarFile, je, readBuffer)
            certs?.forEach {
                val str = SignatureUtils.toHex(SignatureUtils.digest(it.encoded, "MD5"))

                // 把　MD5值变成 aa:bb:cc:dd:ee:ff 形式
                buffer.add(str.replace("(?<=[0-9A-F]{2})[0-9A-F]{2}".toRegex(), ":$0"))
            }
        } catch (e: Exception) {
        } finally {
            try { jarFile.close() } catch (e: IOException) {}
        }

        // Only the first certificate's fingerprint is returned, or an empty text when no
        // certificate was read.
        return buffer.getOrNull(0) ?: ""
    }

    /**
     * 用指定算法计算摘要, data 为空或算法不存在时返回 null.
     */
    fun digest(data: ByteArray?, algorithm: String): ByteArray? {
        var md5: ByteArray? = null
        if (data != null && data.isNotEmpty()) {
            try {
                MessageDigest.getInstance(algorithm).run {
                    update(data)
                    md5 = digest()
                }
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
            }
        }
        return md5
    }

    /**
     * The digits are uppercase so that they match the [0-9A-F] class in the colon regex.
     */
    private val HEX_DIGITS = "0123456789ABCDEF".toCharArray()
}
