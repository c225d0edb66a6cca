package app.util

/**
 * The cipher MainRepository.postCompetitor applies to the hidden competitor list. That list stays
 * hidden here: no decoder is written, so decrypt always fails and its caller returns null.
 */
class RC4Utils(private val key: ByteArray) {
    fun decrypt(data: ByteArray): ByteArray =
        throw UnsupportedOperationException("the competitor list is not decoded")
}
