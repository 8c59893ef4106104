/*
 * Covers the screen with a non-cancelable network-error dialog that closes through its retry
 * button or a second Back press. applyWindowLayout replaces the window background with a blurred
 * capture of the activity's screen. Focus is put back on the retry button on show and on every key
 * press, so arrow keys cannot move it elsewhere.
 */
package com.lorviro.tv.widgets.dialog

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.view.KeyEvent
import com.lorviro.tv.R
import com.lorviro.tv.base.BaseComponentDialog
import com.lorviro.tv.databinding.DialogNetUnavailableBinding
import unnamed.BitmapUtils
import unnamed.ToastHelper

class NetUnavailableDialog(
    private val activity: Activity,
) :
    BaseComponentDialog<DialogNetUnavailableBinding>(activity, 0, true) {

    companion object {
        const val defaultCode = 0
    }

    private var lastBackPressTime = 0L

    override fun initListeners() {
        // 默认焦点放在重试上
        binding.tvRetry.requestFocus()
        setCancelable(false)

        binding.tvRetry.setOnClickListener {
            dismiss()
        }
    }

    override fun getDimAmount(): Float {
        return 0.3f
    }

    override fun applyWindowLayout() {
        super.applyWindowLayout()
        // When captureScreen gives null, the window keeps the background set by super.
        BitmapUtils.captureScreen(activity)?.let { originalBitmap ->
            val blurredBitmap = BitmapUtils.blur(originalBitmap, 10)
            window?.setBackgroundDrawable(BitmapDrawable(activity.resources, blurredBitmap))
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        binding.tvRetry.requestFocus()
        return  when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                // The first press always shows the hint, because lastBackPressTime starts at 0.
                // After that, presses at t=0 and t=1500 ms dismiss the dialog, while presses at
                // t=0 and t=2500 ms only show the hint twice.
                if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                    ToastHelper.show(activity.getString(R.string.press_again_to_exit_the_application), false)
                    lastBackPressTime = System.currentTimeMillis()
                } else {
                    dismiss()
                }
                // Back is consumed in both branches, so it never reaches super.onKeyDown.
                true
            }

            else -> super.onKeyDown(keyCode, event)
        }
    }

    override fun show() {
        super.show()
        binding.tvRetry.requestFocus()
    }
}
