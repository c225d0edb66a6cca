package app.sensor.crypto

import java.nio.charset.Charset

/**
 * The charset of the texts in app/strings.
 */
object CryptoConfig {
    val charset: Charset = Charsets.UTF_8
}
