/*
 * Shows a transparent, undimmed panel on the right edge where D-pad up and down ask controller to
 * move the subtitles, passing true for up and false for down. No position is stored here. Every up
 * or down press notifies controller, highlights the pressed arrow, greys the other and plays arrow
 * animations from four lazy sets built by PositionAnimatorFactory with indexes 0 to 3.
 * lastDirectionDown records the previous press and decides which animations run on a change of
 * direction.
 */
package com.lorviro.tv.widgets.play.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.content.res.ColorStateList
import android.view.Gravity
import android.view.KeyEvent
import android.view.ViewGroup
import com.lorviro.tv.R
import com.lorviro.tv.base.BaseComponentDialog
import com.lorviro.tv.databinding.DialogSubtitleAdjustPositionBinding
import unnamed.PositionAnimatorFactory
import unnamed.PositionChangeListener
import unnamed.getColorCompat

class SubtitleAdjustPositionDialog(context: Context) :
    BaseComponentDialog<DialogSubtitleAdjustPositionBinding>(context) {
    /**
     * Null until the first press; a down press leaves it false and an up press leaves it true.
     */
    internal var lastDirectionDown: Boolean? = null
    var controller: PositionChangeListener? = null

    val animationDuration = 300L

    private val upAnimator: Lazy<AnimatorSet> = lazy(PositionAnimatorFactory(this, 0))

    internal val downAnimator: Lazy<AnimatorSet> = lazy(PositionAnimatorFactory(this, 1))

    private val upResetAnimator: Lazy<AnimatorSet> =
        lazy(PositionAnimatorFactory(this, 2))

    internal val downResetAnimator: Lazy<AnimatorSet> =
        lazy(PositionAnimatorFactory(this, 3))


    override fun applyWindowLayout() {
        window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setGravity(Gravity.END)
            attributes?.windowAnimations = R.style.DialogRightAnimation
            setBackgroundDrawableResource(android.R.color.transparent)
            setDimAmount(0f)
        }
    }

    override fun initListeners() {
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        when (event.action) {
            KeyEvent.ACTION_DOWN -> {
                when (event.keyCode) {
                    KeyEvent.KEYCODE_DPAD_DOWN -> {
                        // Unlike the animators below, this call is not gated, so each down press
                        // reaches controller even while an animation runs.
                        controller?.onSubtitlePositionChange(false)
                        binding.ivDown.imageTintList =
                            ColorStateList.valueOf(context.getColorCompat(R.color.brand_default))
                        binding.ivUp.imageTintList =
                            ColorStateList.valueOf(context.getColorCompat(R.color.text_prose))
                        // Starting the up reset set only when it is idle keeps repeated down
                        // presses from restarting it.
                        if (!upResetAnimator.value.isRunning) {
                            upResetAnimator.value.start()
                        }
                        // The down arrow's own animation runs only when the previous press was up.
                        // On the first press or on repeated down presses, only the up reset plays.
                        if (lastDirectionDown == true) {
                            downAnimator.value.start()
                        }
                        lastDirectionDown = false
                    }

                    KeyEvent.KEYCODE_DPAD_UP -> {
                        binding.ivUp.imageTintList =
                            ColorStateList.valueOf(context.getColorCompat(R.color.brand_default))
                        binding.ivDown.imageTintList =
                            ColorStateList.valueOf(context.getColorCompat(R.color.text_prose))
                        controller?.onSubtitlePositionChange(true)
                        // Coming from a down press, the down arrow's animation is reset first. The
                        // up animation starts only when idle, so rapid presses do not restart it.
                        if (lastDirectionDown == false) {
                            downResetAnimator.value.start()
                        }
                        if (!upAnimator.value.isRunning) {
                            upAnimator.value.start()
                        }
                        lastDirectionDown = true
                    }
                }
            }
        }
        // Events are always passed on to the dialog's normal handling as well.
        return super.dispatchKeyEvent(event)
    }

    override fun shouldKeepBinding(): Boolean = true

    companion object {
        const val defaultValue = 0
    }
}
