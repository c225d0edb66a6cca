/*
 * Builds a shareable invitation poster image: an invite-code label and a QR code for an invitation
 * link are drawn over a background bitmap, off-screen, into a screen-sized bitmap. loadBackground
 * yields a mutable bitmap that fits createInvitationPoster's backgroundPicture.
 * createInvitationPoster inflates a layout, sizes it to the screen, fills its text and its QR
 * image through createQrCodeWithLogo, then draws it onto a new canvas. saveBitmap and
 * compressImage are separate helpers that act on such a result. Failures are logged and returned
 * as null rather than thrown, except close errors in loadBackground.
 */
package app.invitation

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.zm.base.util.ScreenUtils
import com.zm.base.util.realScreenHeight
import com.zm.base.util.screenWidth
import com.zm.module.task.R

import configs.Constants

import app.util2.dpToPxInt

import timber.log.Timber

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

/**
 * Opens the background JPEG from assets and returns a mutable ARGB_8888 copy. Any open or decode
 * failure, including a null context, is logged and gives null, while an IOException from closing
 * the stream propagates as declared.
 */
@Throws(IOException::class)
fun loadBackground(context: Context?): Bitmap? {
    var inputStream: InputStream? = null
    var bitmap: Bitmap? = null
    try {
        inputStream = context?.resources?.assets?.open("WXInvitationBG.jpg")
        // Bitmaps decoded this way are immutable, so copying with mutable set to true is what
        // allows later drawing onto this one.
        bitmap = BitmapFactory.decodeStream(inputStream).copy(Bitmap.Config.ARGB_8888, true)
    } catch (ex: Exception) {
        Timber.tag("WXInvitation").e(ex)
    } finally {
        inputStream?.close()
    }
    return bitmap
}

/**
 * Renders a plain QR code into a row-major pixel array of width*height, where dark modules become
 * transparent and light ones white. Returns null if encoding fails.
 */
fun createQrCode(content: String, width: Int, height: Int, logo: Bitmap): Bitmap? {
    val writer = QRCodeWriter()
    val hints: MutableMap<EncodeHintType, Any?> = HashMap()
    hints[EncodeHintType.CHARACTER_SET] = "utf-8" //编码
    // Zero margin makes the code fill the requested size with no quiet zone around it.
    hints[EncodeHintType.MARGIN] = 0
    return try {
        val matrix = writer.encode(content, BarcodeFormat.QR_CODE, width, height, hints)//这一步已经一键生成二维码了
        val pixels = IntArray(width * height)
        for (y in 0 until height) {
            for (x in 0 until width) {
                if (matrix.get(x, y)) {
                    pixels[y * width + x] = Color.TRANSPARENT
                } else {
                    pixels[y * width + x] = Color.WHITE
                }
            }
        }
        Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.RGB_565)//将像素数组转换为bitmap
    } catch (ex: WriterException) {
        Timber.tag("WXInvitation").e(ex)
        null
    }
}

/**
 * Draws a black-on-white QR code with the logo pasted over its center. Example: width 400 gives
 * logoSize 50, so the logo is scaled to 100x100 and covers pixels strictly between 150 and 250 on
 * each axis around the center 200. Returns null on encoding failure.
 */
fun createQrCodeWithLogo(text: String, width: Int, height: Int, logo: Bitmap): Bitmap? {
    /**
     * 生成⼆维码
     */
    val logoSize = width / 8
    val finalLogo = logo
    val writer: QRCodeWriter
    val hints: MutableMap<EncodeHintType, Any?> = HashMap()
    hints[EncodeHintType.CHARACTER_SET] = "utf-8" //编码
    // The highest error-correction level keeps the code decodable while its center is hidden under
    // the logo.
    hints[EncodeHintType.ERROR_CORRECTION] = ErrorCorrectionLevel.H
    hints[EncodeHintType.MARGIN] = 0
    try {
        writer = QRCodeWriter()
        val matrix = writer.encode(text, BarcodeFormat.QR_CODE, width, height, hints)//这一步已经一键生成⼆维码了
        val halfW = (matrix.width / 2f).toInt()
        val halfH = (matrix.height / 2f).toInt()
        val m = Matrix()
        // These factors scale the logo to a square of side 2*logoSize, a quarter of the width,
        // whatever its original aspect ratio.
        val sx = 2 * logoSize.toFloat() / finalLogo.width
        val sy = 2 * logoSize.toFloat() / finalLogo.height
        m.setScale(sx, sy) //设置缩放信息
        val mLogo = Bitmap.createBitmap(finalLogo, 0, 0, finalLogo.width, finalLogo.height, m, false) //将logo图片按martix设置的信息缩放
        val pixels = IntArray(width * height)
        for (y in 0 until height) {
            for (x in 0 until width) {
                if (x > halfW - logoSize && x < halfW + logoSize && y > halfH - logoSize && y < halfH + logoSize) { //logo的边长取⼆维码的1/4
                    // The offsets move into logo coordinates. Because the bounds are strict, x
                    // starts at halfW-logoSize+1, so logo columns run from 1 to 2*logoSize-1,
                    // which stays inside the scaled logo.
                    pixels[y * width + x] = mLogo.getPixel(x - halfW.toInt() + logoSize, y - halfH.toInt() + logoSize)
                } else {
                    //生成⼆维码
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = Color.BLACK
                    } else {
                        pixels[y * width + x] = Color.WHITE
                    }
                }
            }
        }
        return Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.ARGB_8888)
    } catch (e: WriterException) {
        e.printStackTrace()
    }
    return null
}

/**
 * Returns data unchanged when it is null or already within byteCount. Otherwise it decodes the
 * data and re-encodes it as JPEG at falling quality until the output is strictly smaller than
 * byteCount.
 */
fun compressImage(data: ByteArray?, byteCount: Int): ByteArray? {
    if (data != null && data.size > byteCount) {
        val byteArrayOutputStream = ByteArrayOutputStream()
        val compressedImage = BitmapFactory.decodeByteArray(data, 0, data.size)
        var find = false
        var quality = 1
        while (!find && quality <= 10) {
            // Quality is 100*0.8^n truncated, giving 80, 64, 51, 40, 32, 26, 20, 16, 13 and 10 for
            // n=1..10.
            val percent = (100 * Math.pow(0.8, quality.toDouble())).toInt()
            compressedImage.compress(Bitmap.CompressFormat.JPEG, percent, byteArrayOutputStream)
            if (byteArrayOutputStream.size() < byteCount) {
                find = true
            } else {
                // Resetting discards the oversized attempt, so the next size check measures only
                // the new encoding.
                byteArrayOutputStream.reset()
                quality++
            }
        }
        val compressedData = byteArrayOutputStream.toByteArray()
        // The decoded bitmap is needed only for encoding, so its native memory is released here.
        compressedImage.run {
            if (!isRecycled)
                recycle()
        }

        if (compressedData.size > byteCount) {
            Timber.e("compressBitmap cannot compress to $byteCount, after compress size=${compressedData.size}")
        }
        return compressedData
    }
    return data
}

/**
 * Renders the poster layout off-screen at full screen size and returns it as a bitmap. Any
 * exception, such as one from a null context, is logged, and the method returns whatever bitmap
 * exists by then, or null.
 */
fun createInvitationPoster(context: Context?, backgroundPicture: Bitmap, logo: Bitmap, domin: String): Bitmap? {
    var bitmap: Bitmap? = null
    try {
        val layout = LayoutInflater.from(context).inflate(R.layout.layout_container, null) as FrameLayout
        val screenUtils = ScreenUtils
        // The view is never attached to a window, so measure and layout must run by hand with
        // exact screen dimensions before drawing, or the layout would have no size.
        layout.measure(
            View.MeasureSpec.makeMeasureSpec(screenUtils.screenWidth, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(screenUtils.realScreenHeight, View.MeasureSpec.EXACTLY)
        )
        layout.layout(0, 0, screenUtils.screenWidth, screenUtils.realScreenHeight)
        layout.background = BitmapDrawable(context!!.resources, backgroundPicture)

        val textClyj = layout.findViewById<View>(R.id.invitation_code) as TextView
        val constants = Constants
        textClyj.text = context.resources.getString(R.string.mine_invite_code,
                Constants.getInvitationCode())

        // The QR payload is the given domain plus a path that carries the stored invitation code
        // and a fixed channel code.
        val url = domin + "/stepByDay?invitationCode=" + Constants.getInvitationCode() + "&channelCode=b00022"
        // 200dp converted to pixels sets the QR bitmap side, so its pixel size and the logo area
        // both depend on screen density.
        val height = 200f.dpToPxInt()
        val width = 200f.dpToPxInt()
        val qrBitmap = createQrCodeWithLogo(url, width, height, logo)
        val ivQRCode = layout.findViewById<View>(R.id.img_QRCode) as ImageView
        ivQRCode.setImageBitmap(qrBitmap)

        // 生成图片
        bitmap = Bitmap.createBitmap(screenUtils.screenWidth, screenUtils.realScreenHeight, Bitmap.Config.ARGB_8888)
        bitmap.run {
            val canvas = Canvas(this)
            // Anti-aliasing and bitmap filtering smooth the background and QR images when they are
            // drawn scaled.
            canvas?.drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                    or Paint.FILTER_BITMAP_FLAG)

            layout.draw(canvas)
        }

    } catch (ex: Exception) {
        Timber.tag("WXInvitation").e(ex)
    }
    return bitmap
}

/**
 * Writes the bitmap to path as JPEG at maximum quality and returns a File for it, or null if
 * opening or writing threw. The stream is closed in every case, and close errors are only logged.
 */
fun saveBitmap(bitmap: Bitmap, path: String): File? {
    var fOut: FileOutputStream? = null
    var result: File? = null
    try {
        // create a file to write bitmap data

        fOut = FileOutputStream(path)
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut)

        result = File(path)

    } catch (e: Exception) {
        Timber.e(e)
    } finally {
        try {
            fOut?.close()
        } catch (ex: IOException) {
            Timber.e(ex)
        }
    }
    return result
}
