/*
 * Describes the client for request payloads; a default is read from Constants or android.os.Build
 * whenever an instance is made without that argument.
 */
package app.auth

import configs.Constants

data class Meta (
        val platform: String = "android",
        val ver: String = Constants.getVersion(),
        val udi: String? = Constants.getUdid(),
        val uid: Int? = Constants.getUid(),
        val device_brand: String = android.os.Build.BRAND,
        val device_model: String = android.os.Build.MODEL,
        val mid: String = Constants.getMid(),
        val qid: String = Constants.getQid()
)
