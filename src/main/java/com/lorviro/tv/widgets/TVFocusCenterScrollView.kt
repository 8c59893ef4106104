/*
 * Adjusts the scroll position before each D-pad up or down press is dispatched, so the view about
 * to take focus lands near the vertical middle. It asks the focused view which view focusSearch
 * picks next, reads that view's window position, and scrolls by its offset from half this view's
 * height. When nothing lies beyond that view, it jumps to the top or bottom end instead. The event
 * is then passed on, so the normal focus move still happens.
 */
package com.lorviro.tv.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import androidx.core.widget.NestedScrollView

/**
 * Scrolls so that the next focused view stays near the vertical center when focus moves up or down.
 */
class TVFocusCenterScrollView(context: Context, attrs: AttributeSet?) :
    NestedScrollView(context, attrs) {
    /**
     * This flag is a constant true, so both branches always run.
     */
    private val focusCenterEnabled = true

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // Only key-down events trigger scrolling; key-up and repeats of other keys pass straight
        // through.
        if (event != null && event.action == KeyEvent.ACTION_DOWN) {
            when (event.keyCode) {
                KeyEvent.KEYCODE_DPAD_UP -> {
                    if (focusCenterEnabled) {
                        val focusedView: View = findFocus()
                        val nextFocusedView = focusedView.focusSearch(View.FOCUS_UP)
                        // 如果下一个元素不为空
                        if (nextFocusedView != null) {
                            val location = IntArray(2)
                            nextFocusedView.getLocationInWindow(location)
                            // 如果控件中心在可视区域中心以上，则向上滚动
                            if (nextFocusedView.height / 2 + location[1] < height / 2) {
                                this.scrollBy(0, location[1] - height / 2)
                            }
                            // 如果再下一个元素为空则滚动到最上方
                            if (nextFocusedView.focusSearch(View.FOCUS_UP) == null) {
                                scrollTo(0, 0)
                            }
                        }
                    }
                }

                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    if (focusCenterEnabled) {
                        val focusedView: View = findFocus()
                        val nextFocusedView = focusedView.focusSearch(View.FOCUS_DOWN)
                        // 如果下一个元素不为空
                        if (nextFocusedView != null) {
                            val location = IntArray(2)
                            nextFocusedView.getLocationInWindow(location)
                            // 如果控件中心在可视区域中心以下，则向下滚动使其居中
                            if (nextFocusedView.height / 2 + location[1] > height / 2) {
                                this.scrollBy(
                                    0,
                                    nextFocusedView.height / 2 + location[1] - height / 2
                                )
                            }
                            // 如果再下一个元素为空则滚动到最下方
                            if (nextFocusedView.focusSearch(View.FOCUS_DOWN) == null) scrollTo(
                                0,
                                getChildAt(0).height
                            )
                        }
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }

}
