/*
 * Draws the source image scaled down and centred on a transparent bitmap of the fixed width and
 * height, with rounded corners. The cache key written in updateDiskCacheKey, equals and hashCode all depend on the
 * same width, height and radius, so instances with equal values share cached results.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * 海报缩小留白变换：图片缩到底板内，四周留出透明边距，露出底板本身。
 *
 * 用 [BitmapShader]（TileMode.CLAMP）填充 + 浮点矩阵做缩放居中；
 * 输出 bitmap 与底板同尺寸，图片四周保留 alpha=0 的透明区域。
 */
class PosterInsetTransformation(
    private val width: Int,
    private val height: Int,
    private val radius: Int,
) : BitmapTransformation() {

    private companion object {
        private val ID_BYTES = "com.lorviro.tv.utils.ext.IptvPosterInsetTransformation.v3"
            .toByteArray(CacheKeys.CHARSET)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES)
        messageDigest.update(":".toByteArray(CacheKeys.CHARSET))
        // The separators keep the fields apart, so widths and heights such as 12x3 and 1x23 give
        // different keys.
        messageDigest.update(width.toString().toByteArray(CacheKeys.CHARSET))
        messageDigest.update("x".toByteArray(CacheKeys.CHARSET))
        messageDigest.update(height.toString().toByteArray(CacheKeys.CHARSET))
        messageDigest.update(":".toByteArray(CacheKeys.CHARSET))
        messageDigest.update(radius.toString().toByteArray(CacheKeys.CHARSET))
    }

    override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int,
    ): Bitmap {
        val srcW = toTransform.width
        val srcH = toTransform.height
        // Empty input or a non-positive target size returns the input unchanged. Otherwise
        // outWidth and outHeight are ignored, and the output always has the constructor's width
        // and height.
        if (srcW <= 0 || srcH <= 0 || width <= 0 || height <= 0) return toTransform

        val out = pool.get(width, height, Bitmap.Config.ARGB_8888)
        // 池里取出的位图可能残留旧像素，先清成透明。
        out.eraseColor(Color.TRANSPARENT)

        // 图片整体装入底板，最多占宽 75%、高 70%，且不放大。
        val scale = minOf(width * 0.75F / srcW, height * 0.70F / srcH, 1F)

        // Example: a 300x450 base and a 600x900 image give min(0.375, 0.35, 1) = 0.35, so the
        // image becomes 210x315 placed at (45, 67.5). A 100x100 image keeps scale 1 and sits at
        // (100, 175).
        val scaledW = srcW * scale
        val scaledH = srcH * scale
        val dx = (width - scaledW) / 2F
        val dy = (height - scaledH) / 2F
        val target = RectF(dx, dy, dx + scaledW, dy + scaledH)

        val shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        val m = Matrix()
        // The matrix maps the whole source onto target, so the shader's pixels line up with the
        // rounded rectangle drawn below.
        m.setRectToRect(
            RectF(0F, 0F, srcW.toFloat(), srcH.toFloat()),
            target,
            Matrix.ScaleToFit.FILL,
        )
        shader.setLocalMatrix(m)

        // Anti-aliasing smooths the rounded edges, and bitmap filtering smooths the scaled image.
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG).apply {
            this.shader = shader
        }
        val canvas = Canvas(out)
        // 只在 target 矩形内画圆角图片，四周保持透明。
        canvas.drawRoundRect(target, radius.toFloat(), radius.toFloat(), paint)
        return out
    }

    override fun equals(other: Any?): Boolean {
        return other is PosterInsetTransformation &&
            other.width == width &&
            other.height == height &&
            other.radius == radius
    }

    override fun hashCode(): Int =
        ((115446030 + width) * 31 + height) * 31 + radius
}
