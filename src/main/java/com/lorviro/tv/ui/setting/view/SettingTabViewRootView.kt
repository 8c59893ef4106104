/*
 * Turns D-pad left anywhere inside it into focus on whichever tab in tabItemViews has hasSelected
 * set.
 */
package com.lorviro.tv.ui.setting.view

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.widget.FrameLayout
import unnamed.AppUtils2

class SettingTabViewRootView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    var tabItemViews = listOf<SettingTabView>()

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // Left is never passed on to the children. With no selected tab or an empty list, it
        // returns false.
        return if (event != null && AppUtils2.isDpadLeft(event)) {
            tabItemViews.firstOrNull { it.hasSelected }?.requestFocus() ?: false
        } else {
            super.dispatchKeyEvent(event)
        }
    }
}
