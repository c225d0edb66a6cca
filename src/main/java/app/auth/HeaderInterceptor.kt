/*
 * Adds authentication and device headers to every outgoing OkHttp request. intercept takes a
 * builder from the request and sets the stored authorization, the URL-encoded and raw device
 * identifiers, the platform, the version name and code, and the app id. It then adds a header
 * carrying encrypt's output for a token made from the current Unix second and a random number, and
 * hands the rebuilt request on through the chain. The random source is one SecureRandom in the
 * companion object, shared by all instances.
 */
package app.auth

import android.util.Base64
import app.device.DeviceInfo
import com.zm.base.BaseApplication
import configs.Constants
import okhttp3.Interceptor
import okhttp3.Response
import java.net.URLEncoder
import java.security.SecureRandom
import java.util.Random
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class HeaderInterceptor : Interceptor {

    private val cipherTransform = "AES/CBC/PKCS7Padding"

    private val keyBytes = "".toByteArray(Charsets.UTF_8)

    // The key bytes are used both as the key and as the IV.
    @Throws(Exception::class)
    fun encrypt(encData: ByteArray): String? {
        // Encrypts with AES in CBC mode with PKCS7 padding and returns the ciphertext as Base64
        // text.
        val secretKey = SecretKeySpec(keyBytes, cipherTransform)
        val cipher = Cipher.getInstance(cipherTransform)
        val ivSpec = IvParameterSpec(keyBytes)
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivSpec)
        val encryptedBytes = cipher.doFinal(encData)
        val base64Data = Base64.encodeToString(encryptedBytes, Base64.DEFAULT)
        return base64Data
    }


    override fun intercept(chain: Interceptor.Chain?): Response {
        if (chain == null)
            return Response.Builder().build()
        var request = chain.request() ?: return Response.Builder().build()
        val builder = request.newBuilder() ?: return Response.Builder().build()
        //auth
        val auth = AppTokenStore.getAuthorization(BaseApplication.app)
        // With no stored authorization the header is still sent, with an empty value.
        builder.header("Authorization", auth ?: "")
        val udid = URLEncoder.encode(Constants.getQid(), "UTF-8")
        builder.header("", udid)
        builder.header("", Constants.getUdid())
        builder.header("platform", "Android")
        //versionName
        builder.header("", DeviceInfo.getVersionName())
        //versionCode
        builder.header("", java.lang.String.valueOf(DeviceInfo.getVersionCode()))
        builder.header("app-id", "353")
        // The token is the seconds value followed by a suffix from 10000 to 109999;
        // nextInt(100000) gives 0..99999, so 5 gives suffix 10005 and 99999 gives 109999.
        val token = "" + System.currentTimeMillis() / 1000 + (10000 + random.nextInt(100000))
        // Base64.DEFAULT output can hold '+', '/', '=' and a trailing newline, so it is
        // URL-encoded before use as a header value.
        val encryptionTokenHeader: String = URLEncoder.encode(encrypt(token.toByteArray(Charsets.UTF_8)), "UTF-8") ?: ""
        builder.header("", encryptionTokenHeader)
        val newRequest = builder?.build() ?: return Response.Builder().build()
        return chain.proceed(newRequest.newBuilder().build()) ?: Response.Builder().build() //修改请求
    }

    companion object {
        /**
         * SecureRandom is created once and reused for every token.
         */
        val random: Random = SecureRandom()
    }
}
