/*
 * Loads images from HTTP URLs and keeps each decoded image, with a small thumbnail of it, in an
 * LRU cache sized in bytes. load answers a cached URL at once with the full image. Otherwise it
 * starts a DownloadTask on the AsyncTask thread pool. The task downloads the image subsampled
 * toward 800x480, scales a thumbnail to fit 128x128, and stores both under the URL. It then
 * reports the full image or a failure from onPostExecute.
 */
package app.bitmap.loader

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.AsyncTask
import androidx.collection.LruCache
import java.io.BufferedInputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

class DefaultBitmapLoader : BitmapLoader {

    companion object {
        private const val MARK_LIMIT = 1024 * 1024
        /**
         * This is 12 MiB (12,582,912 bytes), in the same byte units that BitmapCache.sizeOf
         * counts.
         */
        private const val CACHE_SIZE = 3 * 4 * 1024 * 1024
        private const val TARGET_WIDTH = 800
        private const val TARGET_HEIGHT = 480
        private const val MAX_THUMB_WIDTH = 128
        private const val MAX_THUMB_HEIGHT = 128
        private const val ZERO_VALUE = 0
        private const val ONE_VALUE = 1
    }

    /**
     * Maps a URL to [full image, thumbnail] and is shared with every DownloadTask this loader
     * starts, which fill it from background threads.
     */
    private val cache: LruCache<String, Array<Bitmap>>

    init {
        // Cache at most a quarter of the available heap, capped at CACHE_SIZE
        val maxCacheSize = minOf(CACHE_SIZE.toLong(), Runtime.getRuntime().maxMemory() / 4).toInt()
        // For example, a 32 MiB heap gives min(12 MiB, 8 MiB) = 8 MiB.
        cache = BitmapCache(maxCacheSize, maxCacheSize)
    }

    override fun load(context: Context, url: String?, callBack: BitmapCallback) {
        // A null or empty URL returns without calling either callback method.
        if (url.isNullOrEmpty()) {
            return
        }
        val result = cache.get(url)
        if (result != null) {
            // A cache hit calls back synchronously on the caller's thread with the full image at
            // index 0. The thumbnail is not handed out here.
            callBack.onBitmapLoaded(result[ZERO_VALUE])
            return
        }
        // Each miss starts its own task, and the callback arrives later on the main thread through
        // onPostExecute.
        DownloadTask(url, callBack, cache).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }


    class DownloadTask(
        private val artUrl: String,
        private val listener: BitmapCallback?,
        private val cache: LruCache<String, Array<Bitmap>>
    ) : AsyncTask<Void, Void, Array<Bitmap>?>() {
        @Throws(IOException::class)
        private fun download(url: String, width: Int, height: Int): Bitmap? {
            val uri = URL(url)
            var bitmap: Bitmap? = null
            var newBitmap: Bitmap? = null
            val conn: HttpURLConnection
            var inputStream: BufferedInputStream? = null
            try {
                conn = uri.openConnection() as HttpURLConnection
                inputStream = BufferedInputStream(conn.inputStream)
                // Read the bounds first, then rewind and decode with the computed sample size
                inputStream.mark(MARK_LIMIT)
                // The bounds-only decode consumes header bytes. reset rewinds to the mark, and it
                // throws IOException if more than MARK_LIMIT bytes were read past it.
                val sample = calculateSampleSize(width, height, inputStream)
                inputStream.reset()
                bitmap = decodeSampled(sample, inputStream)
            } finally {
                if (bitmap != null) {
                    newBitmap = bitmap
                }
                inputStream?.close()
            }
            return newBitmap
        }

        private fun calculateSampleSize(
            reqWidth: Int,
            reqHeight: Int,
            inputStream: InputStream?
        ): Int {
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            BitmapFactory.decodeStream(inputStream, null, options)
            val actualWidth = options.outWidth
            val actualHeight = options.outHeight
            // Integer division per side, keeping the smaller ratio. For example, 1600x1200 gives
            // min(2, 2) = 2, and 1000x400 gives min(1, 0) = 0, which decodes at full size.
            return minOf(actualWidth / reqWidth, actualHeight / reqHeight)
        }

        private fun decodeSampled(sample: Int, inputStream: InputStream?): Bitmap? {
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = false
            options.inSampleSize = sample
            return BitmapFactory.decodeStream(inputStream, null, options)
        }

        private fun scaleBitmap(
            source: Bitmap?,
            maxWidth: Int,
            maxHeight: Int
        ): Bitmap? {
            // A failed decode arrives here as null, so the task then yields no result.
            if (source == null || source.width <= 0 || source.height <= 0) {
                return null
            }
            // Fits the image inside 128x128 and keeps its aspect ratio. For example, 800x400 gives
            // scale 0.16 and a 128x64 thumbnail, while a 64x64 image is enlarged to 128x128.
            val scale = minOf(
                maxWidth.toDouble() / source.width,
                maxHeight.toDouble() / source.height
            )
            return Bitmap.createScaledBitmap(
                source, (source.width * scale).toInt(), (source.height * scale).toInt(), false
            )
        }

        /**
         * Runs on a worker thread. An IOException from the connection or the decode ends as a null
         * result, which is reported as a failure.
         */
        public override fun doInBackground(vararg params: Void?): Array<Bitmap>? {
            val bitmap: Bitmap?
            var thumbnail: Bitmap? = null
            try {
                bitmap = download(artUrl, TARGET_WIDTH, TARGET_HEIGHT)
                thumbnail = scaleBitmap(
                    bitmap,
                    MAX_THUMB_WIDTH,
                    MAX_THUMB_HEIGHT
                )
                // Only a complete pair is cached, so both slots of every cached array hold a
                // bitmap, as sizeOf requires.
                if (bitmap != null && thumbnail != null) {
                    val array = arrayOf(bitmap, thumbnail)
                    cache.put(artUrl, array)
                    return array
                }
            } catch (ignored: IOException) {
            }
            return null
        }

        /**
         * Runs on the main thread. A null listener drops the result, though a successful download
         * has already been cached.
         */
        public override fun onPostExecute(result: Array<Bitmap>?) {
            if (listener == null) {
                return
            }
            if (result == null) {
                listener.onLoadFailed(null)
                return
            }
            listener.onBitmapLoaded(result[ZERO_VALUE])
        }

    }

    class BitmapCache(
        private val capturedSize: Int,
        maxSize: Int
    ) : LruCache<String, Array<Bitmap>>(maxSize){
        /**
         * Weighs an entry as the bytes of both bitmaps, so maxSize limits the total pixel memory
         * across entries.
         */
        override fun sizeOf(key: String, value: Array<Bitmap>): Int {
            return value[0].byteCount + value[1].byteCount
        }
    }


}
