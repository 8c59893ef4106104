/*
 * Glide transformation that draws the source bitmap scaled down and centred on a transparent
 * canvas of fixed width by height, with corners rounded by radius. The scaling is done by a
 * BitmapShader whose matrix maps the source onto the destination rectangle, and drawRoundRect
 * clips it to the rounded shape. equals, hashCode and updateDiskCacheKey all depend on the same
 * three fields, so Glide's memory and disk caches treat equal settings as one entry.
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
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest
import kotlin.math.min

class InsetPosterTransformation(
    private val width: Int,
    private val height: Int,
    private val radius: Int,
) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // outWidth and outHeight are ignored. After this check the output size is the
        // constructor's width and height, and any non-positive size returns the source unchanged.
        if (toTransform.width <= 0 || toTransform.height <= 0 || width <= 0 || height <= 0) {
            return toTransform
        }

        val result = pool.get(width, height, Bitmap.Config.ARGB_8888)
        result.eraseColor(Color.TRANSPARENT)

        // Example: a 400x600 source into 300x400 gives min(225/400=0.5625, 280/600≈0.467, 1) ≈
        // 0.467, so about 187x280 is drawn. The cap of 1 stops upscaling.
        val scale = min(
            width.toFloat() * 0.75f / toTransform.width.toFloat(),
            min(
                height.toFloat() * 0.7f / toTransform.height.toFloat(),
                1f,
            ),
        )

        val drawWidth = toTransform.width.toFloat() * scale
        val drawHeight = toTransform.height.toFloat() * scale
        val left = (width - drawWidth) / 2f
        val top = (height - drawHeight) / 2f
        val destination = RectF(left, top, left + drawWidth, top + drawHeight)

        val shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        val matrix = Matrix().apply {
            setRectToRect(
                RectF(0f, 0f, toTransform.width.toFloat(), toTransform.height.toFloat()),
                destination,
                Matrix.ScaleToFit.FILL,
            )
        }
        shader.setLocalMatrix(matrix)

        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG).apply {
            this.shader = shader
        }
        Canvas(result).drawRoundRect(destination, radius.toFloat(), radius.toFloat(), paint)
        return result
    }

    override fun equals(other: Any?): Boolean {
        return other is InsetPosterTransformation &&
            other.width == width &&
            other.height == height &&
            other.radius == radius
    }

    override fun hashCode(): Int {
        var result = 115446030 + width
        result = result * 31 + height
        result = result * 31 + radius
        return result
    }

    /**
     * Must stay consistent with equals. The separators between fields keep, for example, 1x23 and
     * 12x3 from producing the same bytes.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES)
        messageDigest.update(":".toByteArray(Key.CHARSET))
        messageDigest.update(width.toString().toByteArray(Key.CHARSET))
        messageDigest.update("x".toByteArray(Key.CHARSET))
        messageDigest.update(height.toString().toByteArray(Key.CHARSET))
        messageDigest.update(":".toByteArray(Key.CHARSET))
        messageDigest.update(radius.toString().toByteArray(Key.CHARSET))
    }

    companion object {
        private val ID_BYTES =
            "com.lorviro.tv.utils.ext.IptvPosterInsetTransformation.v3"
                .toByteArray(Key.CHARSET)
    }
}
