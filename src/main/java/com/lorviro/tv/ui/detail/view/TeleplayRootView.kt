/*
 * Before every key dispatch, turns the background cover's blur image off when focus sits on an
 * IconView or any RelativeLayout, then lets normal dispatch proceed.
 */
package com.lorviro.tv.ui.detail.view

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.lorviro.tv.modules.detail.views.BgCoverView
import com.lorviro.tv.widgets.IconView

open class TeleplayRootView : LinearLayout {
    /**
     * Null until setCoverView is called; until then key events skip the cover update.
     */
    private var coverView: BgCoverView? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        val focusView = findFocus()
        coverView?.setGoneBlurImage(focusView is IconView || focusView is RelativeLayout)
        return super.dispatchKeyEvent(event)
    }

    fun setCoverView(view: BgCoverView) {
        this.coverView = view
    }
}
