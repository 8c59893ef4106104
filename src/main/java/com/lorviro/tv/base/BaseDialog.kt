/*
 * Dialog base that sizes and places its window from overridable values, then runs subclass hooks.
 * onCreate calls initView, applyWindowParams, initListeners, initData and onShown in that order,
 * so the window is laid out after the content is built. Cancelling on an outside touch is set in
 * the constructor.
 */
package com.lorviro.tv.base

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.lorviro.tv.modules.detail.dialog.SelectAudioStreamDialog
import unnamed.ThemedDialog

abstract class BaseDialog (context: Context, themeResId: Int) : ThemedDialog(context, themeResId) {

    open fun getWidth() = FrameLayout.LayoutParams.WRAP_CONTENT

    open fun getHeight() = FrameLayout.LayoutParams.WRAP_CONTENT

    open fun getGravity() = Gravity.CENTER

    open fun isCancelableOnTouchOutside(): Boolean {
        // By default, a SelectAudioStreamDialog does not close when touched outside.
        return this !is SelectAudioStreamDialog
    }

    open fun getDimAmount() = 0.5f

    open fun initView() {
    }

    open fun onShown() {
    }

    var anchorView: View? = null

    open fun initData() {}

    open fun initListeners() {}

    open fun applyWindowParams() {
        window?.apply {
            attributes.apply {
                width = getWidth()
                height = getHeight()
                val anchor = anchorView
                // With an anchor, the dialog's top-left corner sits just below the anchor. For
                // example, an anchor at (100, 40) that is 60 tall puts the dialog at x=100, y=100.
                if (anchor != null){
                    val location = IntArray(2)
                    anchor.getLocationOnScreen(location)
                    gravity = Gravity.TOP or Gravity.START
                    x = location[0]
                    y = location[1] + anchor.height
                }else{
                    gravity = getGravity()
                }
            }
            setDimAmount(getDimAmount())
            attributes = attributes // 将修改后的 attributes 重新赋值给 window
        }
    }

    init {
        setCanceledOnTouchOutside(isCancelableOnTouchOutside())
        setCancelable(true)
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        applyWindowParams()
        initListeners()
        initData()
        onShown()
    }
}
