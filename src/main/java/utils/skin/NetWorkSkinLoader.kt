/*
 * Fetches the current skin description from the server and turns it into a SkinInfo for the skin
 * engine. It reuses the cached file under the cache directory when that file's MD5 matches the
 * server's, and downloads a fresh copy otherwise. Both paths yield a skin only while the current
 * time lies inside the server's start/end window. downLoadFile streams the body into the target
 * file, overwriting it in place, and load maps any exception to null.
 */
package utils.skin

import android.content.Context
import app.util3.Logger
import lib.core.base.util.Md5Utils
import app.util3.StreamCopier
import com.zm.base.Kue
import configs.kueOkHttp
import configs.parseData
import configs.responseCode
import configs.responseMessage
import entity.SkinModel
import lib.core.skin.engine.loader.SkinLoader
import lib.core.skin.engine.model.SkinInfo
import java.io.File
import java.io.FileOutputStream

class NetWorkSkinLoader(val context: Context) : SkinLoader {


    private fun isInTimeRange(beginTime: Long?, endTime: Long?): Boolean {

        if (beginTime == null || endTime == null)
            return false;

        val currentTime = System.currentTimeMillis()
        // Seconds are scaled to milliseconds and both ends are inclusive: begin 100 and end 200
        // match any time from 100000 to 200000 ms.
        return beginTime * 1000 <= currentTime &&
                endTime * 1000 >= currentTime
    }

    private fun downLoadFile(url: String, targetFile: File, skinName: String): SkinInfo? {
        val downloadResult = kueOkHttp(Kue.kue).get2 {
            this.url = url
            this.synch = true
            this.stream = true
        }
        val response = downloadResult?.okHttpResponse
        // Null when there is no result, response or body; use closes the body and both streams
        // even if copying throws.
        return response?.body()?.use { body ->
            body.byteStream().use { input ->
                FileOutputStream(targetFile).use { out ->
                    StreamCopier.copy(input, out)
                }
            }
            SkinInfo(skinName, targetFile, null)
        }

    }

    override fun load(skinIdentifier: String, vararg args: Any): SkinInfo? {

        try {
            val skinDir = File(context.cacheDir, "skin")
            val targetFile = File(skinDir, "skin")
            var skinInfo: SkinInfo? = null

            val baseResult = kueOkHttp(Kue.kue).get2 {
                this.url = "common/homePage/getAppSkin"
                this.synch = true
            }
            if (baseResult != null) {
                val code = baseResult.responseCode
                if (code != null && code == 0) {
                    val skinModel = baseResult.parseData(SkinModel::class.java)
                    val skinUrl = skinModel.skin_url
                    if (!skinUrl.isNullOrEmpty()) {
                        // A matching MD5 reuses the cached file with no download, while a mismatch
                        // overwrites it.
                        if (targetFile.exists()) {
                            val md5 = Md5Utils.md5(targetFile.inputStream())
                            if (skinModel.md5 == md5) {
                                if (isInTimeRange(skinModel.start_time, skinModel.end_time))
                                    skinInfo = SkinInfo(skinIdentifier, targetFile, null)
                            } else {
                                if (isInTimeRange(skinModel.start_time, skinModel.end_time))
                                    skinInfo = downLoadFile(skinUrl, targetFile, skinIdentifier)
                            }
                        } else {
                            // The directory and an empty file are created first; if either step
                            // fails, the short-circuit skips both the time check and the download.
                            if ((skinDir.exists() || skinDir.mkdirs()) && targetFile.createNewFile() && isInTimeRange(
                                    skinModel.start_time,
                                    skinModel.end_time
                                )
                            ) skinInfo = downLoadFile(skinUrl, targetFile, skinIdentifier)
                        }
                    }

                } else Logger.withTag("NetWorkSkinLoader").log(baseResult.responseMessage ?: "网络错误")

            }

            return skinInfo
        } catch (e: Exception) {
            return null
        }


    }
}
