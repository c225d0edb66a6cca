package app.auth

import app.util.CryptoUtils
import configs.Constants
import java.util.Arrays

// Sorts the nonce together with the fixed parts, joins them and hashes the result.
private fun sign(nonce: String): String {
    val ss = arrayOf(nonce, "newhead", Constants.getSignKey())
    Arrays.sort(ss)
    val buffer = StringBuilder()
    for (i in 0 until ss.size) {
        buffer.append(ss[i])
    }
    val source = buffer.toString()
    return CryptoUtils.sha1(source) ?: ""
}
