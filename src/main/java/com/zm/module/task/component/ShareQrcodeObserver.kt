/*
 * Turns each non-null ShareQrcodeEntity into an invitation picture and shares it with
 * ShareUtils.shareBitmapToWx. In a background coroutine it downloads the background and logo
 * images and inflates layout_container at screen size. It fills that layout with the background,
 * the invitation code text and a QR code of the invite link with the logo painted over its centre.
 * It then draws the layout into a screen-sized bitmap. Download failures reach the outer catch and
 * building failures yield a null picture, and in both cases nothing is shared.
 */
package com.zm.module.task.component

import android.graphics.Bitmap
import app.util2.dpToPxInt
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

import androidx.lifecycle.Observer

import app.fragment.router.FragmentRouter

import timber.log.Timber

import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.zm.base.util.ScreenUtils
import com.zm.module.share.ShareUtils
import com.zm.module.task.R
import com.zm.module.task.data.ShareQrcodeEntity

import configs.Constants

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import wendu.webviewjavascriptbridge.WVJBWebView

class ShareQrcodeObserver<T>(
    private val view: WVJBWebView
) : Observer<ShareQrcodeEntity?> {
    override fun onChanged(entity: ShareQrcodeEntity?) {
        // A null emission is ignored, so nothing is downloaded or shared.
        entity ?: return
        // Launched with no dispatcher, it runs on Dispatchers.Default, so the downloads and
        // drawing stay off the main thread; the job is not cancelled with any lifecycle.
        GlobalScope.launch {
            try {
                // Downloads run one after the other; an exception here skips the build and is only
                // logged at debug level by the outer catch.
                val backgroundBytes = ShareUtils.downloadFile(entity.bg_img).readBytes()
                val background = BitmapFactory.decodeByteArray(backgroundBytes, 0, backgroundBytes.size)
                val logoBytes = ShareUtils.downloadFile(entity.logo_img).readBytes()
                val logo = BitmapFactory.decodeByteArray(logoBytes, 0, logoBytes.size)
                val sharePicture = try {
                    // The encoded link is the entity's domain plus a fixed path carrying the
                    // current invitation code and a fixed channelCode.
                    val content = entity.domain +
                            "/stepByDay?invitationCode=${Constants.getInvitationCode()}&channelCode=b00022"
                    val context = FragmentRouter.context

                    // Inflated without a parent, the view must be measured and laid out by hand
                    // before draw; the exact specs fix it to screen width and real screen height.
                    val container = LayoutInflater.from(context)
                        .inflate(R.layout.layout_container, null) as FrameLayout
                    container.measure(
                        View.MeasureSpec.makeMeasureSpec(ScreenUtils.getScreenWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(ScreenUtils.getRealScreenHeight(), View.MeasureSpec.EXACTLY)
                    )
                    container
                        .layout(0, 0, ScreenUtils.getScreenWidth(), ScreenUtils.getRealScreenHeight())
                    // If there is no router context, context!! throws, and the inner catch turns
                    // that into a null picture.
                    container.background = BitmapDrawable(context!!.resources, background)

                    val invitationCode = container.findViewById<TextView>(R.id.invitation_code)
                    invitationCode.text = context.resources.getString(
                        R.string.mine_invite_code, Constants.getInvitationCode()
                    )

                    val qrWidth = 200f.dpToPxInt()
                    val qrHeight = 200f.dpToPxInt()
                    val qrCode = try {
                        // Half the edge length of the logo square in the middle of the code
                        val logoHalfSize = qrWidth / 8
                        val hints = HashMap<EncodeHintType, Any>()
                        hints[EncodeHintType.CHARACTER_SET] = "utf-8"
                        // High error correction lets the code still be read while its centre is
                        // covered by the logo.
                        hints[EncodeHintType.ERROR_CORRECTION] = ErrorCorrectionLevel.H
                        // Zero margin means the modules fill the whole bitmap with no quiet
                        // border.
                        hints[EncodeHintType.MARGIN] = 0
                        // The pixel loop reads the matrix with qrWidth and qrHeight coordinates,
                        // so it assumes the matrix is at least that large.
                        val bitMatrix = QRCodeWriter()
                            .encode(content, BarcodeFormat.QR_CODE, qrWidth, qrHeight, hints)
                        val matrixWidth = bitMatrix.width
                        val matrixHeight = bitMatrix.height
                        // Integer centre of the matrix; a 600-pixel matrix gives centerX 300.
                        val centerX = (matrixWidth / 2f).toInt()
                        val scale = Matrix()
                        // logoSize is twice logoHalfSize, a quarter of qrWidth: a qrWidth of 600
                        // gives logoHalfSize 75 and a 150-pixel logo square.
                        val logoSize = 2f * logoHalfSize
                        // Each axis is scaled separately to exactly logoSize, so a non-square logo
                        // is stretched.
                        scale.setScale(logoSize / logo.width, logoSize / logo.height)
                        val centerY = (matrixHeight / 2f).toInt()
                        val scaledLogo = Bitmap.createBitmap(logo, 0, 0, logo.width, logo.height, scale, false)
                        // Row-major ARGB buffer, indexed as y * qrWidth + x.
                        val pixels = IntArray(qrWidth * qrHeight)
                        for (y in 0 until qrHeight) {
                            for (x in 0 until qrWidth) {
                                // The centre square shows the logo, the rest the code's modules
                                pixels[y * qrWidth + x] =
                                    if (x > centerX - logoHalfSize && x < centerX + logoHalfSize &&
                                        y > centerY - logoHalfSize && y < centerY + logoHalfSize
                                    ) {
                                        // The strict bounds keep offsets inside the scaled logo:
                                        // with centerX 300 and logoHalfSize 75, x runs 226 to 374
                                        // and maps to 1 to 149.
                                        scaledLogo.getPixel(x - centerX + logoHalfSize, y - centerY + logoHalfSize)
                                    } else if (bitMatrix.get(x, y)) {
                                        Color.BLACK
                                    } else {
                                        Color.WHITE
                                    }
                            }
                        }
                        // A stride of qrWidth matches the row-major buffer layout.
                        Bitmap.createBitmap(pixels, 0, qrWidth, qrWidth, qrHeight, Bitmap.Config.ARGB_8888)
                    } catch (e: WriterException) {
                        e.printStackTrace()
                        null
                    }

                    val QRCode = container.findViewById<ImageView>(R.id.img_QRCode)
                    QRCode.setImageBitmap(qrCode)
                    // Renders the already laid-out container into a bitmap of screen size, with
                    // the draw filter smoothing scaled bitmaps and edges.
                    Bitmap.createBitmap(
                        ScreenUtils.getScreenWidth(),
                        ScreenUtils.getRealScreenHeight(), Bitmap.Config.ARGB_8888
                    ).apply {
                        val canvas = Canvas(this)
                        canvas.drawFilter = PaintFlagsDrawFilter(
                            0,
                            Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG
                        )
                        container.draw(canvas)
                    }
                } catch (e: Exception) {
                    // Any other failure while building yields a null picture, which stops the
                    // share below.
                    Timber.tag(TAG).e(e)
                    null
                }
                // Sharing is skipped if the web view left the window while the work ran.
                if (view.isAttachedToWindow && sharePicture != null) {
                    ShareUtils.shareBitmapToWx(sharePicture)
                }
            } catch (e: Throwable) {
                Timber.d("Create SharePicture fail:${e.message}")
            }
        }
    }

    companion object {
        private const val TAG = "WXInvitation"
    }
}
