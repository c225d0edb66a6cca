/*
 * Measures, formats and clears the files under a directory tree, such as the app's cache.
 * getFileSize adds up file lengths recursively, formatSize turns a byte count into a two-decimal
 * KB, MB, GB or TB string, and getFormattedSize chains the two. clearCache passes the context's
 * internal cache directory to deleteFiles. Every member is in the companion object and keeps no
 * state between calls.
 */
package app.mine.mapper

import android.content.Context
import android.os.Environment
import com.zm.base.BaseActivity
import java.io.File
import java.math.BigDecimal

/**
 * 缓存工具类
 *
 */
class CacheUtils {
    companion object {
        //清除缓存目录下的文件
        fun  clearCache(context:Context){
            // The internal cache is cleared whatever the external storage state is.
            val cacheDir =  context.cacheDir
            deleteFiles(cacheDir)
        }

        /**
         * Only files are deleted; subdirectories are emptied but stay in place. A file that cannot
         * be deleted is skipped without notice.
         */
        fun deleteFiles(directory: File) {
            if (!directory.exists() || !directory.isDirectory){ // 判断文件夹是否存在，不存在则直接返回
                return
            }
            val files: Array<File> = directory.listFiles()
            for (f in files) {
                if (f.isDirectory()) { // 判断是否为文件夹
                    deleteFiles(f) // 递归调用删除本目录下的文件
                } else {
                    f.delete() // 删除文件
                }
            }
        }

        fun getFormattedSize(file: File):String{
            val fileSize = getFileSize(file)
          return  formatSize(fileSize)
        }

        /**
         * If the path is a plain file, listFiles gives null and the exception is caught, so the
         * result is 0.
         */
        fun getFileSize(file: File):Long {
            var totalCacheSize = 0L
            try {
                file.listFiles().forEach {
                    if (it.isDirectory()) {
                        totalCacheSize += getFileSize(it)
                    } else {
                        totalCacheSize += it.length()
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            } finally {
                // Because the return is in finally, any exception is swallowed and the sum up to
                // that point is returned.
                return totalCacheSize
            }
        }

        fun formatSize(size: Long):String{
            // 按 1024 逐级换算，保留两位小数
            val kiloByte = size / 1024.toDouble()
            val megaByte = kiloByte / 1024
            if (megaByte < 1) {
                // The double is turned into its decimal string first, so BigDecimal rounds the
                // printed value.
                return BigDecimal(kiloByte.toString()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + " KB"
            }
            val gigaByte = megaByte / 1024
            if (gigaByte < 1) {
                return BigDecimal(megaByte.toString()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + " MB"
            }
            val teraBytes = gigaByte / 1024
            if (teraBytes < 1) {
                return BigDecimal(gigaByte.toString()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + " GB"
            }
            return BigDecimal(teraBytes).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + " TB"
        }
    }
}
