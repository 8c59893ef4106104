/*
 * Holds corner radii, normal and activated colors and stroke settings, plus a shared paint, for a
 * rounded drawing. The resolve methods return the activated value when activated is set and fall
 * back to the normal one otherwise.
 */
package unnamed

import com.lorviro.tv.widgets.round.TvRadius

class RoundDrawableState {
    var owner: FocusScaleHelper? = null

    var radius: TvRadius = TvRadius(0.0f, 0.0f, 0.0f, 0.0f)

    var baseColor: Int? = null
    var activeColor: Int? = null
    var activeStrokeColor: Int? = null
    var strokeColor: Int? = null

    var strokeWidth: Float? = null
    var activeStrokeWidth: Float? = null

    var textColor: Int? = null
    var activeTextColor: Int? = null

    var activated: Boolean = false
    var state: Int = 0

    /** The paint the rounded drawing reuses, made on first use. */
    val lazyCache = lazy { android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG) }

    fun hasRadius(): Boolean {
        return radius.topLeftRadius != 0f || radius.topRightRadius != 0f ||
                radius.bottomRightRadius != 0f || radius.bottomLeftRadius != 0f
    }

    /**
     * Adds the inset to each corner and writes it twice, as x and y radius; with every radius 8
     * and an inset of 2, all eight entries become 10.
     */
    fun getInsetRadii(inset: Float): FloatArray {
        val tl = radius.topLeftRadius
        val tr = radius.topRightRadius
        val bl = radius.bottomLeftRadius
        val br = radius.bottomRightRadius

        return floatArrayOf(
            tl + inset, tl + inset,
            tr + inset, tr + inset,
            bl + inset, bl + inset,
            br + inset, br + inset
        )
    }

    fun resolveColor(): Int? {
        if (activated) {
            val ac = activeColor
            // An activated color of 0 falls back to baseColor, while a null one is returned as
            // null rather than falling back.
            if (ac == null || ac != 0) {
                return activeColor
            }
        }
        return baseColor
    }

    fun resolveStrokeColor(): Int? {
        if (activated) {
            val asc = activeStrokeColor
            if (asc == null || asc != 0) {
                return activeStrokeColor
            }
        }
        return strokeColor
    }
}
