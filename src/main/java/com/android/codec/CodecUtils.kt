package com.android.codec

import java.nio.charset.Charset

/**
 * The tables of codec/text/StringCodec. This app ships none of its own: the alphabet and the
 * decode table are empty, so the codec decodes nothing.
 */
object CodecUtils {
    val instance: CodecUtils get() = this

    fun base64Alphabet(): CharArray = CharArray(0)

    fun base64DecodeTable(): ByteArray = ByteArray(0)

    fun textCharset(): Charset = Charsets.UTF_8

    fun encodedCharset(): Charset = Charsets.UTF_8

    fun decodedCharset(): Charset = Charsets.UTF_8
}
