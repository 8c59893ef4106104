/*
 * Builds a row in code, with no XML layout, holding a progress bar, an 8dp spacer and a
 * remaining-time label, all centered vertically.
 */
package com.lorviro.tv.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.lorviro.tv.R
import me.jessyan.autosize.utils.AutoSizeUtils
import unnamed.CoroutineLauncher

class RemainingTime @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    /**
     * Both are assigned in init, so they are ready once the constructor returns and callers can
     * update progress and text directly.
     */
    lateinit var progressBar: ProgressBar
    lateinit var tvRemaining: TextView

    init {
        gravity = Gravity.CENTER_VERTICAL
        // The horizontal style draws progress as a filled bar, sized 398dp by 6dp with the
        // progress_remain_time drawable. It starts at 50 out of ProgressBar's default maximum of
        // 100.
        progressBar =
            ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
        val w = AutoSizeUtils.dp2px(context, 398f)
        val h = AutoSizeUtils.dp2px(context, 6f)
        progressBar.layoutParams = ViewGroup.LayoutParams(w, h)
        progressBar.progressDrawable =
            context.getDrawable(R.drawable.progress_remain_time)
        progressBar.progress = 50
        addView(progressBar)

        val spacer = View(context)
        val spacerWidth = AutoSizeUtils.dp2px(context, 8f)
        spacer.layoutParams = ViewGroup.LayoutParams(spacerWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        addView(spacer)

        val remainTimeLabel = TextView(context)
        tvRemaining = remainTimeLabel
        // textSize set this way is in sp, so 24 scales with the user's font setting.
        remainTimeLabel.textSize = 24f
        remainTimeLabel.setTextColor(CoroutineLauncher.getColor(context, R.color.text_prose))
        addView(remainTimeLabel)
    }
}
