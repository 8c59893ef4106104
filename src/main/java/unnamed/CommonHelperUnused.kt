/*
 * The first commit's instance members of CommonHelper: library internals R8 merged into it
 * (media3's subtitle parser factory, a window-insets padding listener, a byte-buffer encoder,
 * Lottie's color and scale value parsers), over R8-named library types that exist nowhere here
 * (b90, l00, gh, sb0, Ko, Q20, Ql, mv, ZT, Kq, lu, Kc0, tb0, BB, dd0, R20, J50, zO, Hn, Gn, Mn,
 * lL, nz, of0, N70, g10, v20, u70, WN, Zb, i60, xB, NV, bX). Nothing of the app calls them; the
 * app builds CommonHelper as the cache listener (readCache/writeCache). Kept out of the build
 * (see the README).
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.Log
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.media3.common.Format
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.util.Objects

/**
 * Resolves config values, subtitle decoders and insets padding through the method set below. Only
 * `v` reads `mode`: 2 makes it parse a colour, and any other value makes it parse a scaled pair.
 * The secondary constructor fixes `mode` at 12, so an instance built that way always takes the
 * scaled-pair branch of `v`.
 */
class CommonHelper(
    @JvmField val mode: Int
) : b90, l00, gh, sb0, Ko, DataUpdateListener, Q20, Ql, mv, ZT, Kq {

    constructor(source: lu) : this(12)

    /**
     * Adds the insets in `kc` to the padding values held in `tb`, then applies them, so repeated
     * calls keep accumulating. `kc.a()` goes to the bottom (`tb.d`). `b` and `c` go to start
     * (`tb.a`) and end (`tb.c`), and they swap sides when the view is right-to-left. `tb.b` (top)
     * is passed through unchanged.
     */
    override fun A(
        view: View,
        kc: Kc0,
        tb: tb0
    ): Kc0 {
        tb.d += kc.a()
        val b = kc.b()
        val c = kc.c()
        val isRtl = view.layoutDirection == View.LAYOUT_DIRECTION_RTL
        val startInset = if (isRtl) c else b
        tb.a += startInset
        val endInset = if (isRtl) b else c
        tb.c += endInset
        view.setPaddingRelative(tb.a, tb.b, tb.c, tb.d)
        return kc
    }

    override fun a(key: BB): File? {
        return null
    }

    override fun b(
        key: BB,
        writer: dd0
    ) {

    }

    /**
     * Returns 2 for dvbsubs, pgs, mp4-vtt and tx3g, and 1 for vtt, ssa, subrip and ttml. Any other
     * MIME type, including a null one, ends in the exception below.
     */
    override fun c(format: Format): Int {
        val mimeType = format.sampleMimeType
        if (mimeType != null) {
            when (mimeType) {
                "application/dvbsubs", "application/pgs", "application/x-mp4-vtt" -> return 2
                "text/vtt" -> return 1
                "application/x-quicktime-tx3g" -> return 2
                "text/x-ssa", "application/x-subrip", "application/ttml+xml" -> return 1
            }
        }
        throw IllegalArgumentException("Unsupported MIME type: " + mimeType)
    }

    override fun d(activity: FragmentActivity) {

    }

    /**
     * Builds a decoder for the same eight MIME types that `c` and `f` accept. A null or unknown
     * MIME type throws, so callers should gate this call with `f`.
     */
    override fun e(format: Format): R20 {
        val mimeType = format.sampleMimeType
        val initData = format.initializationData
        if (mimeType != null) {
            when (mimeType) {
                "application/dvbsubs" -> {
                    val parser = J50(0)
                    // The dvbsubs branch needs at least one `initializationData` entry; an empty
                    // list throws here. The two `z()` reads below run in order, so the first value
                    // read becomes `firstPageId`.
                    val data = zO(initData[0])
                    val firstPageId = data.z()
                    val secondPageId = data.z()
                    val fillPaint = Paint()
                    parser.i = fillPaint
                    fillPaint.style = Paint.Style.FILL_AND_STROKE
                    // SRC makes the fill paint overwrite the destination pixels. DST_OVER makes
                    // the background paint draw only behind what is already on the canvas.
                    fillPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
                    fillPaint.pathEffect = null
                    val backgroundPaint = Paint()
                    parser.j = backgroundPaint
                    backgroundPaint.style = Paint.Style.FILL
                    backgroundPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OVER)
                    backgroundPaint.pathEffect = null
                    parser.k = Canvas()
                    parser.l = Hn(719, 575, 0, 719, 0, 575)
                    parser.m = Gn(0, intArrayOf(0, -1, -16777216, -8421505), J50.f(), J50.g())
                    parser.n = Mn(firstPageId, secondPageId)
                    return parser
                }
                "application/pgs" -> return lL(14)
                "application/x-mp4-vtt" -> return nz(1)
                "text/vtt" -> return of0(0.toByte(), 20)
                "application/x-quicktime-tx3g" -> return N70(initData)
                "text/x-ssa" -> return g10(initData)
                "application/x-subrip" -> return v20()
                "application/ttml+xml" -> return u70()
            }
        }
        throw IllegalArgumentException("Unsupported MIME type: " + mimeType)
    }

    /**
     * Accepts exactly the eight MIME types that `c` and `e` handle. `Objects.equals` makes a null
     * MIME type give false here, whereas `c` and `e` throw on null.
     */
    override fun f(format: Format): Boolean {
        val mimeType = format.sampleMimeType
        return Objects.equals(mimeType, "text/x-ssa") || Objects.equals(mimeType, "text/vtt")
                || Objects.equals(mimeType, "application/x-mp4-vtt") || Objects.equals(mimeType, "application/x-subrip")
                || Objects.equals(mimeType, "application/x-quicktime-tx3g") || Objects.equals(mimeType, "application/pgs")
                || Objects.equals(mimeType, "application/dvbsubs") || Objects.equals(mimeType, "application/ttml+xml")
    }

    override fun k(data: Any?, file: File, options: WN): Boolean {
        // A non-`ByteBuffer` argument fails this cast with `ClassCastException` and never returns
        // false. Only `IOException` from the write is caught.
        val buffer = data as ByteBuffer
        return try {
            Zb.d(buffer, file)
            true
        } catch (e: IOException) {
            // Level 3 is `Log.DEBUG`, so the failure is logged only when debug logging is enabled
            // for this tag.
            if (Log.isLoggable("ByteBufferEncoder", 3)) {
                Log.d("ByteBufferEncoder", "Failed to write data", e)
            }
            false
        }
    }

    override fun n() {
        throw UnsupportedOperationException()
    }

    override fun u(id: Int, type: Int): i60 {
        throw UnsupportedOperationException()
    }

    // mode 2 reads a color, every other mode reads a scale pair given in percent
    override fun v(reader: xB, scale: Float): Any {
        return when (mode) {
            2 -> {
                val isArray = reader.L() == 1
                if (isArray) {
                    reader.c()
                }
                var red = reader.D()
                var green = reader.D()
                var blue = reader.D()
                // When `L()` returns 7, a fourth number follows and is read as alpha; otherwise
                // alpha defaults to 1.0.
                var alpha = if (reader.L() == 7) reader.D() else 1.0
                if (isArray) {
                    reader.l()
                }
                // Channels are treated as 0..1 fractions only when all three are at most 1. Alpha
                // is scaled only in that case and only when it is also at most 1. Example: red
                // 0.5, green 0.25, blue 1.0 with no fourth value gives alpha 1.0, which scales to
                // 255. The result is `argb(255, 127, 63, 255)`, since `toInt` truncates 127.5 and
                // 63.75.
                if (red <= 1.0 && green <= 1.0 && blue <= 1.0) {
                    red *= 255.0
                    green *= 255.0
                    blue *= 255.0
                    if (alpha <= 1.0) {
                        alpha *= 255.0
                    }
                }
                Color.argb(alpha.toInt(), red.toInt(), green.toInt(), blue.toInt())
            }
            else -> {
                val isArray = reader.L() == 1
                if (isArray) {
                    reader.c()
                }
                val x = reader.D().toFloat()
                val y = reader.D().toFloat()
                // Skips any values after the first two, so the reader sits at the end of the array
                // before `l()` closes it.
                while (reader.t()) {
                    reader.W()
                }
                if (isArray) {
                    reader.l()
                }
                // Converts percent to a fraction of `scale`. Example: x 50 with scale 2 gives 50 /
                // 100 * 2 = 1.0.
                NV(x / 100.0f * scale, y / 100.0f * scale)
            }
        }
    }

    override fun w(x: bX) {
        throw UnsupportedOperationException()
    }
}
