/*
 * Declares what a rounded TV view offers its drawing code: the shared mutable RoundDrawableState
 * in _config, setters for background colour and radius (a single Float or a TvRadius), getters for
 * each corner radius, and canvas hooks for the rounded rectangle, a border-style foreground, the
 * default selector and the sticky border, each taking a draw offset or a scale.
 */
package unnamed

import android.graphics.Canvas
import android.view.View
import com.lorviro.tv.widgets.round.TvRadius

/**
 * A TV view with a rounded background, border and focus effect. The drawing is done by
 * [ViewVisibility] from the view's [_config].
 */
interface RoundedView {
    var _config: RoundDrawableState

    fun setRoundedBackgroundColor(roundedBackgroundColor: Int)

    fun setRoundedRadius(roundedRadius: Float)

    fun setRoundedRadius(roundedRadius: TvRadius)

    fun getRoundedView(): View

    fun drawRoundRect(canvas: Canvas, roundState: RoundDrawableState, offset: Float)

    fun drawForegroundRoundRectByDrawBorder(canvas: Canvas, roundState: RoundDrawableState, offset: Float)

    fun drawDefaultSelector(canvas: Canvas, scale: Float)

    fun drawDefaultStickyBorder(canvas: Canvas, scale: Float): Boolean

    fun getDefaultDrawOffset(): Float

    fun getEnableRoundedRadius(): Boolean

    fun setRoundedScale(scale: Float?, rotation: Float?, translationX: Float?, translationY: Float?)

    fun getRoundedRadiusTopLeft(): Float

    fun getRoundedRadiusTopRight(): Float

    fun getRoundedRadiusBottomLeft(): Float

    fun getRoundedRadiusBottomRight(): Float
}
