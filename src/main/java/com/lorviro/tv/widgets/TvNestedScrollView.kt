/*
 * Extends NestedScrollView so that, when a focused rectangle must be brought on screen, the scroll
 * delta centres it vertically instead of just making it visible; centerFocusedChild switches back
 * to the library's default.
 */
package com.lorviro.tv.widgets

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet

import androidx.core.widget.NestedScrollView

class TvNestedScrollView(
        context: Context,
        attrs: AttributeSet?
) : NestedScrollView(context, attrs) {
    /**
     * 滚动量 | 焦点 同步控制开关
     */
    var centerFocusedChild: Boolean = true

    /**
     * 滚动量和焦点滚动同步
     *
     * @Param [rect] 焦点当前的位置
     * @return 滚动量
     */
    override fun computeScrollDeltaToGetChildRectOnScreen(rect: Rect): Int {
        if (!centerFocusedChild) return super.computeScrollDeltaToGetChildRectOnScreen(rect)
        if (childCount == 0) return 0
        val screenHeight = height
        var scrollDistance = scrollY
        var screenBottom = scrollDistance + screenHeight
        val fadingEdge = verticalFadingEdgeLength
        if (rect.top > 0) scrollDistance += fadingEdge
        if (rect.bottom < getChildAt(0).height) screenBottom -= fadingEdge
        // thumbRect is an empty rect moved to the focused view's top, so both its edges equal that
        // top; the rect is handled as below it, above it, or else overlapping, which returns 0.
        val thumbRect = Rect()
        val focusedChild = findFocus()
        if (focusedChild != null) {
            this.offsetDescendantRectToMyCoords(focusedChild, thumbRect)
        }
        if (rect.top > thumbRect.top && rect.bottom > thumbRect.bottom) {
            var offset = if (rect.height() > screenHeight) {
                rect.top - scrollDistance
            } else rect.bottom - screenBottom
            val pixelsInChild = getChildAt(0).bottom - screenBottom
            if (offset > pixelsInChild) offset = pixelsInChild
            // Clamped delta plus half the free height centres the rect: with height 1000, scrollY
            // 0, no fading edge, tall content and rect 1200..1300, this returns 300 + 450 = 750,
            // leaving the rect at 450..550.
            return offset + (height - rect.height()) / 2
        } else if (rect.top < thumbRect.top && rect.bottom < thumbRect.bottom) {
            var offset = if (rect.height() > screenHeight) {
                screenBottom - rect.bottom
            } else {
                scrollDistance - rect.top
            }
            offset = 0 - offset
            val pixelsAbove = -scrollY
            if (offset < pixelsAbove) offset = pixelsAbove
            // Mirrors the downward case: the negated delta is clamped at -scrollY, then half the
            // free height is subtracted.
            return offset - (height - rect.height()) / 2
        }
        return 0
    }
}
