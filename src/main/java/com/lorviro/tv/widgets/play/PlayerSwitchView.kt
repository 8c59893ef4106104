/*
 * A focusable two-button prompt with close and start play buttons, tied to a PlayerCountDownTimer
 * built on this view. Each time the view is made VISIBLE the timer is created if needed and
 * started. Focusing either button cancels it, and losing focus starts it again. DPAD left and
 * right move focus between the two buttons, and isFocused reports the buttons' focus instead of
 * the layout's own.
 */
package com.lorviro.tv.widgets.play

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.lorviro.tv.R
import com.lorviro.tv.databinding.ViewPlayRecordBinding
import unnamed.PlayerCountDownTimer

class PlayerSwitchView : LinearLayout {
    companion object {
        const val DEFAULT_STATE=0
    }
    private val binding: ViewPlayRecordBinding = ViewPlayRecordBinding.inflate(LayoutInflater.from(context), this)

    /** The view's binding, for hosts that set its texts. */
    val viewBinding: ViewPlayRecordBinding get() = binding
    /**
     * Focus flags kept by the buttons' focus callbacks; isFocused is true while either is set.
     */
    private var closeFocused = false
    private var startPlayFocused = false
    private var autoCloseTimer: PlayerCountDownTimer? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        isFocusable = true
        isClickable = true
        isFocusableInTouchMode = true
        gravity = Gravity.CENTER
        layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        // Hiding goes through the setVisibility override below, which starts the timer only for
        // VISIBLE.
        binding.tvClose.setOnClickListener { visibility = GONE }
        binding.tvClose.text=context.getString(R.string.close_s,"5s")
        binding.tvClose.onTvFocusListener = { hasFocus ->
            closeFocused = hasFocus
            if (closeFocused) {
                autoCloseTimer?.cancel()
            } else {
                autoCloseTimer?.start()
            }
        }
        binding.tvStartPlay.onTvFocusListener = { hasFocus ->
            startPlayFocused = hasFocus
            if (startPlayFocused) {
                autoCloseTimer?.cancel()
            } else {
                autoCloseTimer?.start()
            }
        }
        binding.tvClose.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT&&event.action == KeyEvent.ACTION_DOWN) {
                binding.tvStartPlay.requestFocus()
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }
        binding.tvStartPlay.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT&&event.action == KeyEvent.ACTION_DOWN) {
                binding.tvClose.requestFocus()
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }
    }

    /**
     * Reports true while either child button holds focus, although focus sits on the child rather
     * than on this layout.
     */
    override fun isFocused(): Boolean {
        return closeFocused || startPlayFocused
    }

    /**
     * Dropping the timer means the next VISIBLE call builds a fresh one.
     */
    override fun onDetachedFromWindow() {
        autoCloseTimer?.cancel()
        autoCloseTimer = null
        super.onDetachedFromWindow()
    }

    fun setOnSwitchClickListener(method: () -> Unit) {
        binding.tvStartPlay.setOnClickListener {
            // The timer is cancelled before the host's callback runs.
            autoCloseTimer?.cancel()
            method()
        }
    }

    /**
     * super runs first, so the view is already visible when the timer starts. Every VISIBLE call
     * restarts the timer, even if the view was already visible.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // 显示时启动倒计时
        if (visibility == VISIBLE) {
            if (autoCloseTimer == null) {
                autoCloseTimer = PlayerCountDownTimer(this)
            }
            autoCloseTimer?.start()
        }
    }
}
