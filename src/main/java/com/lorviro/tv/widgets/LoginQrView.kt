/*
 * Builds a panel with a placeholder background that shows a spinning loading image until
 * showQrCode encodes a string into a 560-pixel square black-and-white QR bitmap. When the logo
 * decodes, the bitmap is passed with it to getBitmapFromMap, and the result replaces the spinner.
 * A WriterException shows the error and refresh block instead. One rotation animator is started by
 * showLoading, which init also calls, and restarted on attach while the spinner is visible.
 * showQrCode cancels it on both success and failure, and detaching from the window cancels it too.
 */
package com.lorviro.tv.widgets

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator

import androidx.annotation.DrawableRes

import com.lorviro.tv.R
import com.lorviro.tv.databinding.ViewLoginQrBinding

import java.util.Hashtable

import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter
import unnamed.getBitmapFromMap
import unnamed.getColorCompat
import unnamed.gone
import unnamed.show

class LoginQrView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TvConstraintLayout(context, attrs) {
    val binding: ViewLoginQrBinding
    lateinit var loadingAnimator: ObjectAnimator

    init {
        setBackgroundColor(context.getColorCompat(R.color.bg_placeholder))
        binding = ViewLoginQrBinding.inflate(LayoutInflater.from(context), this)
        // Turns the loading image through 360 degrees every 1000 ms, restarting from 0 forever at
        // constant speed.
        loadingAnimator = ObjectAnimator.ofFloat(binding.ivLoading, "rotation", 0f, 360f).apply {
            duration = 1000
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.RESTART
            interpolator = LinearInterpolator() // 设置线性插值器，让旋转更平滑
        }
        showLoading()
    }

    fun showLoading() {
        binding.ivLoading.show()
        binding.llErrorRefresh.gone()
        // Started here and stopped by showQrCode or when the view leaves the window.
        loadingAnimator.start()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // After showQrCode has hidden the spinner, a re-attach leaves it stopped; isStarted is
        // false again after a cancel.
        if (binding.ivLoading.visibility == View.VISIBLE && !loadingAnimator.isStarted) {
            loadingAnimator.start()
        }
    }

    override fun onDetachedFromWindow() {
        loadingAnimator.cancel()
        super.onDetachedFromWindow()
    }

    /**
     * 生成并显示二维码
     *
     * @param logoRes R.mipmap.ic_qr_logo
     * @param level "H", "Q", "M", "L"
     */
    fun showQrCode(code: String, @DrawableRes logoRes: Int = R.mipmap.ic_qr_logo, level: String = "L") {
        // BitmapFactory returns null when the resource cannot be decoded, and the logo step is
        // then skipped.
        val centerImg = BitmapFactory.decodeResource(this.resources, logoRes) // 二维码中间的logo
        try {
            val hs = Hashtable<EncodeHintType, Any>()
            // 字符编码
            hs[EncodeHintType.CHARACTER_SET] = "UTF-8"
            // 容错等级
            if (level.isNotEmpty()) {
                // The level is passed as a name string; an empty string leaves the hint out, so
                // the encoder's default level applies.
                hs[EncodeHintType.ERROR_CORRECTION] = level
            }
            // 边界空白大小
            hs[EncodeHintType.MARGIN] = "2"

            // The size is requested for both sides and also sets the pixel buffer and bitmap size.
            val sourcePx = 560 // 源大小

            // 生成二维码的比特对象
            val bitMatrix = QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, sourcePx, sourcePx, hs)
            // 创建一个 sourcePx * sourcePx 的数组，内容默认为0
            val pixels = IntArray(sourcePx * sourcePx)

            // 逐行扫描比特矩阵，填充像素数组
            for (y in 0 until sourcePx) {
                // Pixels are stored row by row: for example, x = 3, y = 2 lands at index 2 * 560 +
                // 3 = 1123.
                val offset = y * sourcePx
                for (x in 0 until sourcePx) {
                    // 读取 (x, y) 处的比特位
                    val bit = if (bitMatrix.get(x, y)) 1 else 0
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
            // The stride equals the width because the array holds exactly one bitmap row per 560
            // entries.
            bitmap.setPixels(pixels, 0, sourcePx, 0, 0, sourcePx, sourcePx)
            if (centerImg != null) {
                bitmap = getBitmapFromMap(bitmap, centerImg)
            }
            // On success, the spinner and error block are hidden and the QR image is shown,
            // whatever the view showed before.
            loadingAnimator.cancel()
            binding.ivLoading.gone()
            binding.llErrorRefresh.gone()
            binding.ivQr.show()
            binding.ivQr.setImageBitmap(bitmap)
        } catch (e: WriterException) {
            e.printStackTrace()
            loadingAnimator.cancel()
            binding.ivLoading.gone()
            // The QR image is hidden on failure, so an older code is not left on screen next to
            // the error block.
            binding.ivQr.gone()
            binding.llErrorRefresh.show()
        }
    }

    companion object {
        /** showQrCode of [view] with [logoRes]; [defaults] is the default-argument mask (the level stays "L"). */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun showQrCode(view: LoginQrView, code: String, @DrawableRes logoRes: Int, defaults: Int) = view.showQrCode(code, logoRes)
    }
}
