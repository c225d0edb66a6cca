/*
 * Turns each ShareQrcodeEntity it observes into an invitation picture and shares it, working in a
 * coroutine launched on GlobalScope. It reads the background and logo images through ShareUtils
 * and inflates a container layout sized to the screen. It then fills in the background, the
 * invitation code text and a QR code with the logo in its centre, and draws the layout into a
 * screen-sized bitmap. That bitmap goes to ShareUtils.shareImage only while the web view is still
 * attached, and failures are logged with Timber rather than thrown.
 */
package com.zm.module.task.component

import android.content.Context
import app.util2.dpToPxInt
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.PaintFlagsDrawFilter
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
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
import com.zm.base.BaseActivity
import timber.log.Timber
import wendu.webviewjavascriptbridge.WVJBWebView

/** Builds the invitation share picture (background, invitation code and QR code) and shares it. */
class RegisterHandler14Observer<T>(private val webView: WVJBWebView) : Observer<ShareQrcodeEntity> {

    override fun onChanged(shareQrcodeEntity: ShareQrcodeEntity) {
        GlobalScope.launch {
            try {
                val bgBytes = ShareUtils.getImageFile(shareQrcodeEntity.bg_img).readBytes()
                // decodeByteArray gives null for data it cannot decode, and assigning that to the
                // non-null Bitmap throws, which the outer Throwable handler logs.
                val createBgBitmapFromFile: Bitmap = BitmapFactory.decodeByteArray(bgBytes, 0, bgBytes.size)
                val logoBytes = ShareUtils.getImageFile(shareQrcodeEntity.logo_img).readBytes()
                val logo: Bitmap = BitmapFactory.decodeByteArray(logoBytes, 0, logoBytes.size)
                val context: Context? = BaseActivity.context
                val domain = shareQrcodeEntity.domain
                var shareBitmap: Bitmap? = null
                try {
                    val layout = LayoutInflater.from(context).inflate(R.layout.layout_container, null) as FrameLayout
                    // The layout is never attached to a window, so it is measured and laid out by
                    // hand at screen width and real screen height; without this it would have no
                    // size and draw nothing.
                    layout.measure(
                        View.MeasureSpec.makeMeasureSpec(ScreenUtils.getScreenWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(ScreenUtils.getRealScreenHeight(), View.MeasureSpec.EXACTLY)
                    )
                    layout.layout(0, 0, ScreenUtils.getScreenWidth(), ScreenUtils.getRealScreenHeight())
                    // A null BaseActivity.context fails here, the inner handler logs it and
                    // nothing is shared.
                    layout.background = BitmapDrawable(context!!.resources, createBgBitmapFromFile)
                    val invitationCode = layout.findViewById<View>(R.id.invitation_code) as TextView
                    invitationCode.text = context.resources.getString(R.string.mine_invite_code, Constants.getInvitationCode())
                    // The QR code encodes the entity's domain followed by a fixed path and a query
                    // that carries the user's invitation code.
                    val url = domain + "/stepByDay?invitationCode=" + Constants.getInvitationCode() + "&channelCode=b00022"
                    val width = 200.0F.dpToPxInt()
                    val height = 200.0F.dpToPxInt()
                    val qrBitmap: Bitmap? = try {
                        // half the edge length of the logo drawn in the middle of the QR code
                        val logoHalfSize = width / 8
                        val hints = HashMap<EncodeHintType, Any>()
                        hints[EncodeHintType.CHARACTER_SET] = "utf-8"
                        // High error correction lets scanners still read the code even though its
                        // centre is covered by the logo.
                        hints[EncodeHintType.ERROR_CORRECTION] = ErrorCorrectionLevel.H
                        hints[EncodeHintType.MARGIN] = 0
                        val bitMatrix: BitMatrix = QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, width, height, hints)
                        val matrixWidth = bitMatrix.width
                        val matrixHeight = bitMatrix.height
                        val two = 2f
                        val centerX = (matrixWidth / two).toInt()
                        val matrix = Matrix()
                        val scaledSize = two * logoHalfSize
                        // Scales the logo to a square with sides of twice logoHalfSize, whatever
                        // its own proportions.
                        matrix.setScale(scaledSize / logo.width, scaledSize / logo.height)
                        val centerY = (matrixHeight / two).toInt()
                        val scaledLogo: Bitmap = Bitmap.createBitmap(logo, 0, 0, logo.width, logo.height, matrix, false)
                        val pixels = IntArray(width * height)
                        for (y in 0 until height) {
                            for (x in 0 until width) {
                                // Pixels strictly inside the centre square take the logo; the
                                // others follow the matrix. Example: with a 600-pixel width and
                                // matrix, logoHalfSize is 75 and centerX 300, so x runs from 226
                                // to 374 and reads logo columns 1 to 149 of the 150-pixel scaled
                                // logo.
                                if (x > centerX - logoHalfSize && x < centerX + logoHalfSize
                                    && y > centerY - logoHalfSize && y < centerY + logoHalfSize
                                ) {
                                    pixels[y * width + x] = scaledLogo.getPixel(x - centerX + logoHalfSize, y - centerY + logoHalfSize)
                                } else if (bitMatrix.get(x, y)) {
                                    // black
                                    pixels[y * width + x] = -16777216
                                } else {
                                    // white
                                    pixels[y * width + x] = -1
                                }
                            }
                        }
                        Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.ARGB_8888)
                    } catch (e: WriterException) {
                        e.printStackTrace()
                        // An encoding failure leaves the image view empty, but the picture is
                        // still drawn and shared.
                        null
                    }
                    (layout.findViewById<View>(R.id.img_QRCode) as ImageView).setImageBitmap(qrBitmap)
                    shareBitmap = Bitmap.createBitmap(ScreenUtils.getScreenWidth(), ScreenUtils.getRealScreenHeight(), Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(shareBitmap)
                    canvas.drawFilter = PaintFlagsDrawFilter(0, 3)
                    // Drawing the laid-out view tree into the canvas is what fills shareBitmap
                    // with the background, the code text and the QR image.
                    layout.draw(canvas)
                } catch (e: Exception) {
                    // Any failure while building the picture leaves shareBitmap null, so the check
                    // below skips sharing.
                    Timber.tag("WXInvitation").e(e)
                }
                // Sharing happens only if the page's web view is still attached and a picture was
                // made.
                if (webView.isAttachedToWindow && shareBitmap != null) {
                    ShareUtils.shareImage(shareBitmap)
                }
            } catch (e: Throwable) {
                Timber.e("Create SharePicture fail:${e.message}")
            }
        }
    }
}
