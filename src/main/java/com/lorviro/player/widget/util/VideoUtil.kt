package com.lorviro.player.widget.util

import android.content.Context
import android.content.res.Configuration

/** Screen and unit helpers of the player and subtitle text clean-up. */
object VideoUtil {
    @JvmStatic
    fun dip2px(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun dip2px(context: Context, dp: Int): Int = dip2px(context, dp.toFloat())

    @JvmStatic
    fun px2dip(context: Context, px: Float): Int = (px / context.resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun px2sp(context: Context, px: Float): Float = px / context.resources.displayMetrics.scaledDensity

    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    @JvmStatic
    fun isPortrait(context: Context): Boolean =
        context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT

    /** Whether a URL points at a WebVTT file (its HTTP errors do not stop playback). */
    @JvmStatic
    fun isSubstringVtt(url: String?): Boolean =
        url != null && url.substringBefore('?').lowercase().endsWith(".vtt")

    /** Subtitle text without ASS override tags, with \N and \n line breaks as new lines. */
    @JvmStatic
    fun getNewSubtitle(text: String): String =
        text.replace(Regex("\\{[^}]*\\}"), "")
            .replace("\\N", "\n")
            .replace("\\n", "\n")
            .replace("\\h", " ")
            .trim()
}
