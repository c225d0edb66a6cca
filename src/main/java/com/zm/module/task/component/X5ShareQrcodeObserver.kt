/*
 * Builds an invitation poster and shares it as a bitmap when a ShareQrcodeEntity arrives. On a
 * background coroutine it downloads the background and logo images and inflates a detached layout
 * sized to the full screen. It fills in the invitation code, renders a QR code for the invite URL
 * with the logo stamped into its centre, and draws the whole layout into a screen-sized bitmap.
 * The bitmap is shared only if the web view is still attached; any failure is logged and nothing
 * is shared.
 */
package com.zm.module.task.component

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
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
import app.util2.dpToPxInt
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.zm.base.util.ScreenUtils
import com.zm.module.share.ShareUtils
import com.zm.module.task.R
import com.zm.module.task.data.ShareQrcodeEntity
import configs.Constants
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.HashMap

class X5ShareQrcodeObserver<T>(private val view : ZmX5WebView) : Observer<ShareQrcodeEntity?> {

    override fun onChanged(t: ShareQrcodeEntity?) {

        // launch without a dispatcher runs on Dispatchers.Default, so the downloads and drawing
        // happen off the main thread, and the coroutine is not cancelled when the page goes away.
        GlobalScope.launch(block = {

            try {
                // A null entity throws here and is caught by the outer catch, which only logs it.
                val shareData = t!!

                // 1. 下载图片，并得到结果
                val bgImageBytes = ShareUtils.downloadFile(shareData.bg_img).readBytes()
                val bitmap = BitmapFactory.decodeByteArray(bgImageBytes, 0, bgImageBytes.size)
                val logoBytes = ShareUtils.downloadFile(shareData.logo_img).readBytes()
                val logo = BitmapFactory.decodeByteArray(logoBytes, 0, logoBytes.size)
                val context = FragmentRouter.context

                val inviteUrl = shareData.domain

                // 2. 用背景图和二维码布局邀请页，并绘制成图片
                val invitationsView = run invalid@{
                    try {
                        val invitationsView = LayoutInflater.from(context).inflate(
                            R.layout.layout_container,
                            null) as FrameLayout

                        // The view is never attached to a window, so it has to be measured and
                        // laid out by hand with EXACTLY specs at screen width and real screen
                        // height; without this it would have zero size and draw nothing.
                        invitationsView.measure(View.MeasureSpec.makeMeasureSpec(ScreenUtils.getScreenWidth(), View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(ScreenUtils.getRealScreenHeight(), View.MeasureSpec.EXACTLY))
                        invitationsView.layout(0, 0, ScreenUtils.getScreenWidth(), ScreenUtils.getRealScreenHeight())

                        invitationsView.background =
                            BitmapDrawable(context!!.resources, bitmap)

                        invitationsView.findViewById<TextView>(R.id.invitation_code).text =
                            context.resources.getString(R.string.mine_invite_code,
                                Constants.getInvitationCode())

                        // The QR payload is the entity's domain followed by a fixed path, the
                        // current invitation code and a fixed channel code.
                        val qrContent =
                            "$inviteUrl/stepByDay?invitationCode=${Constants.getInvitationCode()}&channelCode=b00022"

                        val qrCodeBitmap = run {
                            val width = 200f.dpToPxInt()
                            val height = 200f.dpToPxInt()
                            // The logo square is 2 * halfLogoWidth = width / 4 on a side; for
                            // example, if 200 dp comes to 600 px, halfLogoWidth is 75 and the logo
                            // covers a 150 px square in the middle.
                            val halfLogoWidth = width / 8
                            val logoBitmap = logo
                            try {
                                val bitMatrix: BitMatrix
                                /** 1.设置二维码相关配置,生成BitMatrix(位矩阵)对象  */
                                val hints = HashMap<EncodeHintType, Any>()
                                hints[EncodeHintType.CHARACTER_SET] = "utf-8" // 字符转码格式设置
                                // Level H is the highest QR error correction, recovering roughly
                                // 30% damage, so the code can still be read with the centre
                                // covered; MARGIN 0 lets the code fill the whole image.
                                hints[EncodeHintType.ERROR_CORRECTION] =
                                    ErrorCorrectionLevel.H // 容错率设置
                                hints[EncodeHintType.MARGIN] = 0 // 空白边距设置
                                bitMatrix = QRCodeWriter().encode(
                                    qrContent,
                                    BarcodeFormat.QR_CODE,
                                    width,
                                    height,
                                    hints
                                )

                                /** 2.设置logo的位置  */
                                // 获取二维码图片的大小
                                val qrWidth = bitMatrix.width
                                val qrHeight = bitMatrix.height
                                val halfW = (qrWidth / 2f).toInt()
                                val halfH = (qrHeight / 2f).toInt()

                                /** 3.设置logo图标  */
                                val m = Matrix()
                                // Scales the logo so that both sides become 2 * halfLogoWidth,
                                // whatever its aspect ratio.
                                val sx = 2f * halfLogoWidth / logoBitmap.width
                                val sy = 2f * halfLogoWidth / logoBitmap.height
                                m.setScale(sx, sy)
                                val logoBitmapNew = Bitmap.createBitmap(logoBitmap,
                                    0,
                                    0,
                                    logoBitmap.width,
                                    logoBitmap.height,
                                    m,
                                    false)

                                val pixels = IntArray(width * height)
                                for (y in 0 until height) {
                                    for (x in 0 until width) {
                                        // The bounds are strict: with halfW 300 and halfLogoWidth
                                        // 75, x runs from 226 to 374 and maps to logo columns 1 to
                                        // 149, which stays inside the 150 px scaled logo.
                                        if (x > halfW - halfLogoWidth && x < halfW + halfLogoWidth
                                            && y > halfH - halfLogoWidth && y < halfH + halfLogoWidth) { // 该位置用于存放图标
                                            pixels[y * width + x] =
                                                logoBitmapNew.getPixel(x - halfW + halfLogoWidth,
                                                    y - halfH + halfLogoWidth)
                                        } else {
                                            if (bitMatrix.get(x, y)) { // 二维码点阵，黑色的地方
                                                // -0x1000000 is opaque black (0xFF000000) and -0x1
                                                // is opaque white (0xFFFFFFFF) in ARGB.
                                                pixels[y * width + x] = -0x1000000
                                            } else { // 二维码点阵，白色的地方
                                                pixels[y * width + x] = -0x1
                                            }
                                        }
                                    }
                                }
                                Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.ARGB_8888)
                            } catch (e: WriterException) {
                                e.printStackTrace()
                                // An encoding failure gives null, so the ImageView is left without
                                // a QR image while the poster is still drawn and shared.
                                null
                            }
                        }

                        invitationsView.findViewById<ImageView>(R.id.img_QRCode).setImageBitmap(qrCodeBitmap) // 二维码

                        // apply returns the bitmap itself after the view has drawn into it, which
                        // makes it the value of the labelled run.
                        Bitmap.createBitmap(ScreenUtils.getScreenWidth(),
                            ScreenUtils.getRealScreenHeight(),
                            Bitmap.Config.ARGB_8888).apply {
                            val canvas = Canvas(this)
                            canvas.drawFilter =
                                PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG) //抗锯齿
                            invitationsView.draw(canvas) // 将view绘制到canvas上
                        }

                    } catch (e: Exception) {
                        timber.log.Timber.tag("WXInvitation").e(e)
                        return@invalid null
                    }
                }

                // The is check also rules out null, and the attachment check skips sharing once
                // the web view has left its window.
                if (view.isAttachedToWindow &&
                    invitationsView is Bitmap) {
                    ShareUtils.shareBitmapToWx(invitationsView) // 3.通过WX分享图片
                }
            } catch (e: Throwable) {
                // Catching Throwable turns failures in the downloads, decoding or null data into
                // one debug log line instead of letting them propagate.
                timber.log.Timber.d("Create SharePicture fail:${e.message}")
            }
        })
    }
}
