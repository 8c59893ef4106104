/*
 * A RecyclerView that handles horizontal keys at row edges of a multi-row layout, judging rows by
 * comparing the tops of adjacent item views. Right at the end of a row, or on the last item, calls
 * the registered row-end callback and consumes the key. Left at the start of a row moves focus to
 * the end of the row above, and other keys get default dispatch.
 */
package com.lorviro.tv.ui.detail.view

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.recyclerview.widget.RecyclerView
import unnamed.ZeroArgFunction
import unnamed.isDpadLeft
import unnamed.isDpadRight

class VideoRecyclerView : RecyclerView {
    private var rowEndCallback: ZeroArgFunction? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        val focusView = findFocus()
        val focusedIndex = getChildAdapterPosition(focusView)

        // 处理向右键事件
        if (event?.isDpadRight() == true) {
            val lm = layoutManager!!
            // Example: four items per row, item 3 at top 0 and item 4 at top 200, so Right on item
            // 3 triggers the callback. If either view is not laid out, the key goes to default
            // handling.
            val shouldTriggerCallback = if (focusedIndex < lm.itemCount - 1) {
                val currentView = lm.findViewByPosition(focusedIndex)
                val nextView = lm.findViewByPosition(focusedIndex + 1)
                // 当前项和下一项不同一行，说明是行尾
                currentView != null && nextView != null && nextView.top > currentView.top
            } else {
                // 当前项是最后一项，也算作行尾
                true
            }

            if (shouldTriggerCallback) {
                // The key is consumed even when no callback is set.
                rowEndCallback?.invoke()
                return true
            }
        }

        // 处理向左键事件
        if (event?.isDpadLeft() == true && layoutManager != null) {
            val shouldFocusPrevious = if (focusedIndex != 0) {
                val previousView = layoutManager!!.findViewByPosition(focusedIndex - 1)
                val currentView = layoutManager!!.findViewByPosition(focusedIndex)
                // 当前项和上一项不在同一行，说明是行首
                previousView != null && currentView != null && currentView.top > previousView.top
            } else {
                // 当前项是第一项，也算作行首
                true
            }

            if (shouldFocusPrevious) {
                // At index 0 the key is consumed with no focus change, so focus cannot leave
                // leftward from the first item. With item 3 at top 0 and item 4 at top 200, Left
                // on 4 moves focus to 3.
                if (focusedIndex != 0) {
                    layoutManager!!.findViewByPosition(focusedIndex - 1)?.requestFocus()
                }
                return true
            }
        }

        return super.dispatchKeyEvent(event)
    }

    fun setRowEndCallback(callback: ZeroArgFunction) {
        this.rowEndCallback = callback
    }
}
