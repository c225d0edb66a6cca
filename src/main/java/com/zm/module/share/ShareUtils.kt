/*
 * Shares images, emoji, text, webpages and mini-program launches to WeChat and QQ through the
 * Tencent SDKs, and sends local pictures to WeChat through a system share intent. Image fetches
 * use Glide's blocking submit().get(), so the shown callers run them on GlobalScope coroutines or
 * AsyncTask's thread pool, and steps that open UI are moved back onto Dispatchers.Main. Sharing by
 * URL first copies the downloaded file into a public Pictures folder, then hands its path to the
 * local-picture methods. The object holds one lazily created Tencent instance and a cached IWXAPI,
 * though several WeChat senders build and register a fresh API per call. QQ results go to
 * shareListener, which shows a toast.
 */
package com.zm.module.share

import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.widget.Toast
import app.fragment.router.FragmentRouter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.tencent.connect.share.QQShare
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXEmojiObject
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import com.zm.base.BaseActivity
import com.zm.base.BaseApplication
import image.compress.BitmapCompressor
import java.io.ByteArrayOutputStream
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object ShareUtils {
    /**
     * Cached WeChat API handle, null until getOrCreateWxApi first runs; as a public var it can
     * also be replaced from outside.
     */
    var wxApi: IWXAPI? = null
    val wechatPackage: String = "com.tencent.mm"

    /**
     * Built on the first read of tencent; Kotlin's default lazy is synchronized, so concurrent
     * first reads from coroutines share one instance. The type is nullable, so every QQ path
     * checks it before sharing.
     */
    private val tencentLazy: Lazy<Tencent?> = lazy {
        Tencent.createInstance(QQ_APP_ID, BaseApplication.app)
    }
    val tencent: Tencent?
        get() = tencentLazy.value

    /**
     * Appends the current millis to the type, e.g. "img" at 123 ms gives "img123". Two calls with
     * the same type in the same millisecond produce equal tags.
     */
    private fun buildUniqueTag(type: String?): String {
        return if (type == null) System.currentTimeMillis().toString() else type + System.currentTimeMillis()
    }

    /**
     * Downloads url through Glide as a file and returns its raw bytes, blocking the calling
     * thread. Any Throwable becomes null, so callers must handle a missing thumbnail.
     */
    private fun loadThumbBytes(url: String): ByteArray? {
        val placeholder = RequestOptions().override(100, 100)
        return try {
            val targetImg = Glide.with(BaseActivity.activity).asFile().apply(placeholder).load(url).submit().get()
            targetImg.readBytes()
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * Encodes at full JPEG quality, then recycles the input, so the caller must not draw or reuse
     * that bitmap afterwards.
     */
    fun compressJpeg(bitmap: Bitmap): ByteArray {
        val baos = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos)
        if (!bitmap.isRecycled) bitmap.recycle()
        return baos.toByteArray()
    }

    /**
     * PNG is lossless, so Bitmap.compress ignores the quality of 30. Closing a
     * ByteArrayOutputStream has no effect, and toByteArray still returns the written bytes.
     */
    private fun compressPng(bmp: Bitmap): ByteArray {
        val baos = ByteArrayOutputStream()
        bmp.compress(Bitmap.CompressFormat.PNG, 30, baos)
        baos.close()
        return baos.toByteArray()
    }

    /**
     * Creates the API once and reuses it; launchMiniProgram and shareEmojiToWx send through this
     * shared instance.
     */
    fun getOrCreateWxApi(): IWXAPI? {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(BaseApplication.app, "", true)
        }
        return wxApi
    }

    /**
     * The appId goes into userName and the release build is requested; if no API is available the
     * safe call sends nothing.
     */
    fun launchMiniProgram(appId: String, path: String) {
        val req = WXLaunchMiniProgram.Req()
        req.userName = appId
        req.path = path
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
        getOrCreateWxApi()?.sendReq(req)
    }

    /**
     * Sends the full bitmap as the image and a 100x177 scaled copy as the JPEG thumbnail, always
     * to a chat session, using a newly created and registered API.
     */
    fun shareBitmapToWx(bmp: Bitmap) {
        val imgObj = WXImageObject(bmp)
        val msg = WXMediaMessage()
        msg.mediaObject = imgObj
        val thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_WIDTH, THUMB_HEIGHT, true)
        msg.thumbData = compressJpeg(thumbBmp)
        val req = SendMessageToWX.Req()
        req.transaction = buildUniqueTag("img")
        req.message = msg
        req.scene = SendMessageToWX.Req.WXSceneSession
        val api = WXAPIFactory.createWXAPI(BaseApplication.app, "", true)
        api.registerApp("")
        api.sendReq(req)
    }

    /**
     * Makes two Glide loads of picUrl on a background coroutine: a bitmap, PNG-encoded as the
     * thumbnail, and the raw file bytes as the emoji data. If the bitmap load fails, the error is
     * logged and nothing is sent; a failed byte fetch leaves emojiData null.
     */
    fun shareEmojiToWx(picUrl: String, bmp: Bitmap) {
        (GlobalScope.launch {
            val obj = WXEmojiObject()
            val msg = WXMediaMessage()
            msg.mediaObject = obj
            val placeholder = RequestOptions().override(100, 100)
            val bitmap = try {
                Glide.with(BaseActivity.activity).asBitmap().apply(placeholder).load(picUrl).submit().get()
            } catch (e: Exception) {
                Log.e("Download", "emoji load failed", e)
                return@launch
            }
            val bytes = compressPng(bitmap)
            msg.thumbData = bytes
            val bytes2 = loadThumbBytes(picUrl)
            obj.emojiData = bytes2
            Log.d("Download", bytes.size.toString())
            // The request is sent from the main dispatcher; the !! throws if the shared API could
            // not be created.
            GlobalScope.launch(Dispatchers.Main) {
                val req = SendMessageToWX.Req()
                req.transaction = buildUniqueTag("emoji")
                req.message = msg
                req.scene = SendMessageToWX.Req.WXSceneSession
                getOrCreateWxApi()!!.sendReq(req)
            }
        })
    }

    /**
     * Downloads and saves off the main thread; if saving fails, the error is logged and nothing is
     * shared.
     */
    fun shareImageToQQ(url: String) {
        GlobalScope.launch {
            val file = try { saveImageToGallery(url) } catch (e: Exception) { Log.e("Download", "image save failed", e); return@launch }
            shareLocalPictureToQQ(file)
        }
    }

    fun shareImageToWx(url: String) {
        GlobalScope.launch {
            val file = try { saveImageToGallery(url) } catch (e: Exception) { Log.e("Download", "image save failed", e); return@launch }
            shareLocalPictureToWx(file)
        }
    }

    /**
     * Blocking: fetches the file, creates Pictures/doutu_share_img if needed and names the copy by
     * millis. Only URLs ending in ".gif" keep that extension, so "x.png" is saved as
     * "<millis>.jpg". copyTo with overwrite replaces the empty file made by createNewFile.
     */
    private fun saveImageToGallery(url: String): String {
        val targetImg = Glide.with(BaseActivity.activity).asFile().load(url).submit().get()
        val externalStorageDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        var shareDir = File(externalStorageDirectory.absoluteFile, "doutu_share_img")
        if (!shareDir.exists()) {
            shareDir.mkdirs()
        }
        val fileName: String = if (url.endsWith(".gif")) {
            System.currentTimeMillis().toString() + ".gif"
        } else {
            System.currentTimeMillis().toString() + ".jpg"
        }
        val shareImageFile = File(shareDir, fileName)
        shareImageFile.createNewFile()
        targetImg.copyTo(shareImageFile, true)
        val path = shareImageFile.absolutePath

        return path
    }

    /**
     * Blocks for up to 60000 ms (60 seconds) and returns the file Glide produced, not a copy.
     */
    fun downloadFile(url: String): File {
        val options = RequestOptions().timeout(60000)
        val targetImg = Glide.with(BaseActivity.activity).asFile().apply(options).load(url).submit().get()
        return targetImg
    }

    /**
     * Builds the default QQ share bundle from title, summary, target URL and image URL; results
     * arrive at shareListener.
     */
    fun shareWebpageToQQ(url: String, title: String, summary: String = "", img: String = "") {
        val bundle = Bundle()
        bundle.putString(QQShare.SHARE_TO_QQ_TITLE, title)
        bundle.putString(QQShare.SHARE_TO_QQ_SUMMARY, summary)
        bundle.putString(QQShare.SHARE_TO_QQ_TARGET_URL, url)
        bundle.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, img)
        if (tencent != null)
            tencent?.shareToQQ(BaseActivity.activity, bundle, shareListener)
    }

    /**
     * Runs on AsyncTask's shared pool because the thumbnail fetch in WebpageShareTask blocks.
     */
    fun shareWebpageToWx(url: String, title: String, summary: String = "", img: String = "") {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(WebpageShareTask(url, title, summary, img))
    }

    /**
     * The background coroutine only reads tencent, which may create it; the share itself is posted
     * to the main thread because shareToQQ opens UI from the activity.
     */
    fun shareLocalPictureToQQ(localUrl: String) {
        GlobalScope.launch {
            if (tencent != null) {
                GlobalScope.launch(Dispatchers.Main) {
                    val bundle = Bundle()
                    bundle.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE)
                    bundle.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, localUrl)
                    tencent?.shareToQQ(BaseActivity.activity, bundle, shareListener)
                }
            }
        }
    }

    /**
     * Targets WeChat's image-share activity directly with an ACTION_SEND intent.
     */
    fun shareLocalPictureToWx(localUrl: String) {
        GlobalScope.launch {
            GlobalScope.launch(Dispatchers.Main) {
                val intent = Intent()
                val comp = ComponentName(wechatPackage,
                        "com.tencent.mm.ui.tools.ShareImgUI")
                intent.component = comp
                intent.action = Intent.ACTION_SEND
                intent.type = "image/*"
                // 设置分享列表的标题，并且每次都显示分享列表
                val urlList = arrayListOf<Uri?>()
                var photoUri: Uri? = null
                try {
                    // When both the app's target SDK and the device are Android N or later, file
                    // URIs cannot be passed to other apps, so the image is inserted into
                    // MediaStore and its content URI is sent. A null context makes the !! throw;
                    // the catch logs it and abandons the share.
                    photoUri = if (FragmentRouter.context?.applicationInfo?.targetSdkVersion!! >= Build.VERSION_CODES.N
                            && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        val path = MediaStore.Images.Media.insertImage(FragmentRouter.context?.contentResolver, localUrl, "share", null)
                        Uri.parse(path)
                    } else {
                        Uri.fromFile(File(localUrl))
                    }
                    urlList.add(photoUri)
                } catch (ex: Exception) {
                    Log.e("Share", "image uri failed", ex)
                    return@launch
                }
                intent.putExtra(Intent.EXTRA_STREAM, photoUri)
                // NEW_TASK lets startActivity run from a context that may not be an Activity.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                FragmentRouter.context?.startActivity(Intent.createChooser(intent, "Share"))
            }
        }
    }

    /**
     * The text is set both as the object's content and as the message description, and is always
     * sent to a chat session.
     */
    fun shareTextToWx(text: String) {
        val obj = WXTextObject().apply {
            this.text = text
        }
        val msg = WXMediaMessage().apply {
            mediaObject = obj
            description = text
        }
        val req = SendMessageToWX.Req()
        req.transaction = buildUniqueTag("text")
        req.message = msg
        req.scene = SendMessageToWX.Req.WXSceneSession
        val api = WXAPIFactory.createWXAPI(BaseApplication.app, "", true)
        api.registerApp("")
        api.sendReq(req)
    }

    /**
     * Fetches a thumbnail only when img is non-empty and the download succeeds, decodes it, and
     * passes BitmapCompressor a limit of 32 * 1024 = 32768 bytes. Without a thumbnail the page is
     * still sent.
     */
    private class WebpageShareTask(private val url: String, private val title: String, private val summary: String, private val img: String) : Runnable {
        override fun run() {
            val webObj = WXWebpageObject()
            webObj.webpageUrl = url
            val msg = WXMediaMessage(webObj)
            msg.title = title
            msg.description = summary
            if (img.isNotEmpty()) {
                val bytes = ShareUtils.loadThumbBytes(img)
                if (bytes != null) {
                    val head = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                    msg.thumbData = BitmapCompressor.compressToSize(head, 32 * 1024)
                }

            }
            val req = SendMessageToWX.Req()
            req.transaction = ShareUtils.buildUniqueTag("webpage")
            req.message = msg
            req.scene = SendMessageToWX.Req.WXSceneSession
            val api = WXAPIFactory.createWXAPI(BaseApplication.app, "", true)
            api.registerApp("")
            api.sendReq(req)
        }

    }

    const val QQ_APP_ID = "YOUR_QQ_APP_ID"
    /**
     * Thumbnail size used only by shareBitmapToWx; the scaled copy is 100 wide and 177 tall.
     */
    const val THUMB_WIDTH = 100
    const val THUMB_HEIGHT = 177
    /**
     * Shared by all QQ shares; each callback shows a short toast on FragmentRouter.context.
     */
    val shareListener = object : IUiListener {
        override fun onComplete(p0: Any?) {
            Toast.makeText(FragmentRouter.context, "分享成功", Toast.LENGTH_SHORT).show()
        }

        override fun onCancel() {
            Toast.makeText(FragmentRouter.context, "分享取消", Toast.LENGTH_SHORT).show()
        }

        override fun onError(p0: UiError?) {
            Toast.makeText(FragmentRouter.context, "分享错误", Toast.LENGTH_SHORT).show()
        }
    }
}
