/*
 * Looks up colors, strings and drawables and converts dp to pixels; the overloads without a
 * Context, and getString and dpToPx always, use AppContext.getContext().
 */
package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

/** Resource look-ups (the app context is used when none is given). */
object ResUtils {
    @JvmStatic
    fun getColor(context: Context, @ColorRes id: Int): Int = ContextCompat.getColor(context, id)

    @JvmStatic
    fun getColor(@ColorRes id: Int): Int = ContextCompat.getColor(AppContext.getContext(), id)

    @JvmStatic
    fun getString(@StringRes id: Int, vararg args: Any?): String = AppContext.getContext().getString(id, *args)

    @JvmStatic
    fun getDrawable(context: Context, @DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(context, id)

    /**
     * Adds 0.5 before truncating, so positive results round half up: at density 1.5, 10 dp gives
     * 15.5, then 15 px, and 3 dp gives 5.0, then 5 px.
     */
    @JvmStatic
    fun dpToPx(dp: Int): Int = (dp * AppContext.getContext().resources.displayMetrics.density + 0.5f).toInt()
}
