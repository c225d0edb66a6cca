package app.strings

/**
 * File-format magic numbers: a zip archive starts with "PK\u0003\u0004".
 */
object FileSignatures {
    val zipHeader = byteArrayOf(0x50, 0x4B, 0x03, 0x04)
}
