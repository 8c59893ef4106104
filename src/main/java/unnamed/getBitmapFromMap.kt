package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect

/**
 * Draws [logo] in the middle of the QR code [qr], scaled to an eighth of its width, and returns the
 * combined bitmap: small enough for the lowest error correction (L, the code's default) to keep it
 * readable (a fifth hides too many codewords of a short address).
 */
fun getBitmapFromMap(qr: Bitmap, logo: Bitmap): Bitmap {
    val result = qr.copy(Bitmap.Config.ARGB_8888, true)
    val canvas = Canvas(result)
    val size = qr.width / 8
    val left = (qr.width - size) / 2
    val top = (qr.height - size) / 2
    canvas.drawBitmap(logo, null, Rect(left, top, left + size, top + size), null)
    return result
}
