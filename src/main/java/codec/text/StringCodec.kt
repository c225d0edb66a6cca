/*
 * Provides String and ByteArray extensions that run an RC4-style stream cipher and present the
 * result as Base64 text or as a byteArrayOf(...) source literal, plus a separate Base64 decoder.
 * The cipher key is the decimal text of the input's byte length. encryptToBase64 passes the output
 * of encryptToBytes through its own Base64 loop. decryptToString reverses encryptToBytes because
 * XOR keeps the length, and so the key, unchanged. The alphabet, decode table and charsets come
 * from CodecUtils.
 */
package codec.text

import com.android.codec.CodecUtils
import kotlin.experimental.xor

// rc4 加密后再做 base64 编码
fun String.encryptToBase64(): String {
    val codec = CodecUtils.instance
    val buf = StringBuffer()
    val data = encryptToBytes()
    val len = data.size

    var i = 0
    var b1: Int

    var b2: Int

    var b3: Int

    // Each pass consumes up to three bytes and emits four characters; a tail of one or two bytes
    // is padded with two or one '=' respectively.
    while (i < len) {
        b1 = data[i++].toInt() and 0xff
        if (i == len) {
            buf.append(codec.base64Alphabet()[b1 ushr 2])
            // With one byte left, its low two bits move into the top of the second six-bit index;
            // e.g. 0x41 gives indexes 16 and 16.
            buf.append(codec.base64Alphabet()[b1 and 0x3 shl 4])
            buf.append("==")
            break
        }
        b2 = data[i++].toInt() and 0xff
        if (i == len) {
            buf.append(codec.base64Alphabet()[b1 ushr 2])
            buf.append(codec.base64Alphabet()[(b1 and 0x03 shl 4) or ((b2 and 0xf0) ushr 4)])
            // With two bytes left, the third index holds b2's low nibble shifted up by two.
            buf.append(codec.base64Alphabet()[b2 and 0xf shl 2])

            buf.append("=")
            break
        }

        b3 = (data[i++]).toInt() and 0xff
        buf.append(codec.base64Alphabet()[b1 ushr 2])
        buf.append(codec.base64Alphabet()[(b1 and 0x03 shl 4) or ((b2 and 0xf0) ushr 4)])
        buf.append(codec.base64Alphabet()[(b2 and 0x0f shl 2) or ((b3 and 0xc0) ushr 6)])
        buf.append(codec.base64Alphabet()[b3 and 0x3f])
    }
    return buf.toString()
}

// base64 解码
fun String.decodeBase64(): String {
    val codec = CodecUtils.instance

    // Each decoded byte is appended as a char, and the final charset conversion turns those chars
    // back into text.
    val data = this.toByteArray(codec.encodedCharset() /** charset **/)
    val len = data.size

    val out = StringBuffer()
    var b1: Byte
    var b2: Byte
    var b3: Byte
    var b4: Byte

    var i = 0
    loop@ while (i < len) {
        // Each inner loop skips input whose table entry is -1, stopping at the first valid entry
        // or at the end of input; a -1 still held after the loop ends decoding.
        while (true) {
            b1 = CodecUtils.base64DecodeTable()[data[i++].toInt()]
            if (i >= len || b1 != (-1).toByte()) {
                break
            }
        }

        if (b1 == (-1).toByte()) {
            break
        }

        while (true) {
            b2 = CodecUtils.base64DecodeTable()[data[i++].toInt()]
            if (i >= len || b2 != (-1).toByte()) {
                break
            }
        }

        if (b2 == (-1).toByte()) {
            break
        }

        // The first output byte takes all six bits of b1 and the top two bits of b2.
        out.append((b1.toInt() shl 2 or (b2.toInt() and 0x30).ushr(4)).toChar())

        while (true) {
            b3 = (data[i++])
            // '=' is tested on the raw byte before table lookup, so padding returns the output
            // built so far.
            if (b3 == '='.toByte()) {

                return String(out.toString().toByteArray(codec.decodedCharset() /** charset **/), codec.textCharset())
            }
            b3 = CodecUtils.base64DecodeTable()[b3.toInt()]
            if (i >= len || b3 != (-1).toByte()) {
                break
            }
        }

        if (b3 == (-1).toByte()) {
            break
        }

        out.append((b2.toInt() and 0x0f shl 4 or (b3.toInt() and 0x3c).ushr(2)).toChar())

        while (true) {
            b4 = data[i++]
            if (b4 == '='.toByte()) {
                return String(out.toString().toByteArray(codec.decodedCharset() /** charset **/), codec.textCharset())
            }
            b4 = CodecUtils.base64DecodeTable()[b4.toInt()]
            if (i >= len || b4 != (-1).toByte()) {
                break
            }
        }

        if (b4 == (-1).toByte()) {
            break
        }

        // The last byte of a group joins b3's low two bits with all six bits of b4.
        out.append((b3.toInt() and 0x03 shl 6 or b4.toInt()).toChar())
    }
    return String(out.toString().toByteArray(codec.decodedCharset() /** charset **/), codec.textCharset())
}

// rc4 加密
fun String.encryptToBytes(): ByteArray {
    val codec = CodecUtils.instance

    // These bytes are both the plaintext and, through their count, the source of the key.
    val baKeyBytes = this.toByteArray(codec.textCharset())
    // The key is the decimal length: a 5-byte input uses the one key byte '5', and a 12-byte input
    // uses "12"; this text is never empty, which box!! below relies on.
    val key: ByteArray = baKeyBytes.size.toString().toByteArray(/* charset = */Charsets.UTF_8)

    val box = ByteArray(256).run {
        forEachIndexed { index, _ ->
            set(index, index.toByte())
        }

        if (key.isEmpty()) {
            return@run null
        }

        var j = 0
        for (i in 0 until 256) {
            // Key scheduling: the sum of j, box[i] and a key byte is masked with 0xff, so j stays
            // in 0..255 even when the bytes are negative, and then box[i] and box[j] swap.
            j = j + get(i) + key[i % key.size] and 0xff
            get(i).also { set(i, get(j)) }.also { set(j, it) }
        }
        this
    }

    val code = ByteArray(baKeyBytes.size)
    var i = 0
    var j = 0

    for (k in baKeyBytes.indices) {
        // i cycles through 1..255 and then 0, and j adds box[i] modulo 256.
        i = i + 1 and 0xff

        j = j + box!![i] and 0xff
        // box[i]、box[j] 两个元素进行了交换。
        box[i].also { box[i] = box[j] }.also { box[j] = it }
        // t 等于 (box[i] + box[j]) % 256，box[t] 为本轮的密钥流字节
        var t = box[i] + box[j] and 0xff

        // XOR with the keystream byte means running the same routine on the output, with the same
        // length, restores the input.
        code[k] = (baKeyBytes[k] xor box[t])
    }
    return code
}

// rc4 解密
fun ByteArray.decryptToString(): String {
    val codec = CodecUtils.instance

    // Uses the same length-derived key as encryptToBytes; the ciphertext length equals the
    // plaintext length, so the key matches.
    val key: ByteArray = size.toString().toByteArray(/* charset = */Charsets.UTF_8)

    val box = ByteArray(256).run {
        forEachIndexed { index, _ ->
            set(index, index.toByte())
        }

        if (key.isEmpty()) {
            return@run null
        }

        var j = 0
        for (i in 0 until 256) {
            j = j + get(i) + key[i % key.size] and 0xff
            get(i).also { set(i, get(j)) }.also { set(j, it) }
        }
        this
    }

    val code = ByteArray(size)
    var i = 0
    var j = 0

    for (k in this.indices) {
        i = i + 1 and 0xff

        j = j + box!![i] and 0xff
        // box[i]、box[j] 两个元素进行了交换。
        box[i].also { box[i] = box[j] }.also { box[j] = it }
        // t 等于 (box[i] + box[j]) % 256，box[t] 为本轮的密钥流字节
        var t = box[i] + box[j] and 0xff

        code[k] = (this[k] xor box[t])
    }
    // The recovered bytes are read back in the same text charset that encryptToBytes used to
    // encode them.
    return String(code, codec.textCharset())
}

// rc4 加密后生成 byteArrayOf(...) 形式的字面量
fun String.toByteArrayLiteral(): String {
    val codec = CodecUtils.instance

    // Repeats the encryptToBytes cipher inline.
    val baKeyBytes = this.toByteArray(codec.textCharset())
    val key: ByteArray = baKeyBytes.size.toString().toByteArray(/* charset = */Charsets.UTF_8)

    val box = ByteArray(256).run {
        forEachIndexed { index, _ ->
            set(index, index.toByte())
        }

        if (key.isEmpty()) {
            return@run null
        }

        var j = 0
        for (i in 0 until 256) {
            j = j + get(i) + key[i % key.size] and 0xff
            get(i).also { set(i, get(j)) }.also { set(j, it) }
        }
        this
    }

    val code = ByteArray(baKeyBytes.size)
    var i = 0
    var j = 0

    for (k in baKeyBytes.indices) {
        i = i + 1 and 0xff

        j = j + box!![i] and 0xff
        // box[i]、box[j] 两个元素进行了交换。
        box[i].also { box[i] = box[j] }.also { box[j] = it }
        // t 等于 (box[i] + box[j]) % 256，box[t] 为本轮的密钥流字节
        var t = box[i] + box[j] and 0xff

        code[k] = (baKeyBytes[k] xor box[t])
    }

    return buildString {
        append("byteArrayOf(")
        code.forEach {
            // Each signed byte is written in decimal followed by a comma, e.g.
            // byteArrayOf(-12,7,).
            append("$it,")
        }
        append(")")
    }
}
