/*
 * Measures the leanback vertical grid with an AT_MOST height bound instead of the parent's height
 * spec, so the grid takes the height its content asks for.
 */
package com.lorviro.tv.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.leanback.widget.VerticalGridView

class ScrollViewHorizontalGridView(context: Context, attrs: AttributeSet?): VerticalGridView(context, attrs) {
    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        // Int.MAX_VALUE shr 2 stays within the size bits of a MeasureSpec. A larger size would
        // spill into the mode bits.
        super.onMeasure(
            widthSpec,
            View.MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, View.MeasureSpec.AT_MOST)
        )
    }
}
