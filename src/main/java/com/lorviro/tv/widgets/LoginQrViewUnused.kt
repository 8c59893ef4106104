/*
 * The first commit's versions of members of LoginQrView that the build does not hold as they were
 * (showQrCode), kept out of the build (see the README): the built LoginQrView has its own
 * showQrCode; they need names that exist nowhere here, or that the tree's classes lack or hide:
 * QrCodeEncoder, ushr. It keeps the class's first-commit name.
 */
package com.lorviro.tv.widgets

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.LinearInterpolator
import androidx.annotation.DrawableRes
import com.lorviro.tv.R
import com.lorviro.tv.databinding.ViewLoginQrBinding
import java.util.Hashtable
import unnamed.EncodeHintType
import unnamed.QrCodeEncoder
import unnamed.WriterException
import unnamed.getBitmapFromMap
import unnamed.getColorCompat
import unnamed.gone
import unnamed.show

class LoginQrView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TvConstraintLayout(context, attrs) {
    /**
     * 生成并显示二维码
     *
     * @param logoRes R.mipmap.ic_qr_logo
     * @param level "H", "Q", "M", "L"
     */
    fun showQrCode(code: String, @DrawableRes logoRes: Int = R.mipmap.ic_qr_logo, level: String = "L") {
        val binding = this.binding

        // Decoded outside the try; a null result gives a code without the logo.
        val centerImg = BitmapFactory.decodeResource(this.resources, logoRes) // 二维码中间的logo
        try {
            val hs = Hashtable<EncodeHintType, Any>()
            // 字符编码
            hs[EncodeHintType.CHARACTER_SET] = "UTF-8"
            // 容错等级
            if (level.isNotEmpty()) {
                // An empty level leaves error correction to the encoder's default.
                hs[EncodeHintType.ERROR_CORRECTION] = level
            }
            // 边界空白大小
            hs[EncodeHintType.MARGIN] = "2"

            // The output is 560 x 560 px; in ARGB_8888 that takes 560 * 560 * 4 = 1,254,400 bytes.
            val sourcePx = 560 // 源大小

            // 生成二维码的比特对象
            val bitMatrix = QrCodeEncoder.encode(code, hs)
            // 创建一个 sourcePx * sourcePx 的数组，内容默认为0
            val pixels = IntArray(sourcePx * sourcePx)

            // 逐行扫描比特矩阵，填充像素数组
            for (y in 0 until sourcePx) {
                val offset = y * sourcePx
                // Each matrix row holds rowSize 32-bit words. For x = 40 the bit is in word 1 at
                // shift 8 (40 and 31).
                for (x in 0 until sourcePx) {
                    // 读取 (x, y) 处的比特位
                    val bit = (bitMatrix.bits[y * bitMatrix.rowSize + x / 32] ushr (x and 0x1f)) and 1
                    pixels[offset + x] = if (bit != 0) {
                        // 二维码位置的像素，设为黑色
                        Color.BLACK
                    } else {
                        // 背景区域的像素，设为白色
                        Color.WHITE
                    }
                }
            }

            // 利用参数获得图像对象 bitmap，并设置其像素数组
            var bitmap = Bitmap.createBitmap(sourcePx, sourcePx, Bitmap.Config.ARGB_8888)
            bitmap.setPixels(pixels, 0, sourcePx, 0, 0, sourcePx, sourcePx)
            if (centerImg != null) {
                bitmap = getBitmapFromMap(bitmap, centerImg)
            }
            // The spinner is stopped only once the bitmap is ready.
            loadingAnimator.cancel()
            binding.ivLoading.gone()
            binding.llErrorRefresh.gone()
            binding.ivQr.show()
            binding.ivQr.setImageBitmap(bitmap)
        } catch (e: WriterException) {
            e.printStackTrace()
        }
    }
}
