/*
 * Shows a transparent, undimmed panel on the right edge where D-pad right and left move the
 * subtitle timing offset by +100 and -100 ms, kept within ±60000 ms. initListeners loads the
 * stored offset into the label. Each accepted key press then updates offset through setOffset,
 * tells controller the new value and direction, highlights the pressed arrow, greys the other and
 * refreshes the label. lastDirectionRight remembers the previous press, so a change of direction
 * first plays the other arrow's reset animation. The four lazy animator sets are built on first
 * use by OffsetAnimatorFactory with indexes 0 to 3.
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
import com.lorviro.tv.databinding.DialogSubtitleAdjustOffsetBinding
import unnamed.OffsetAnimatorFactory
import unnamed.OffsetChangeListener
import unnamed.StringUtils
import unnamed.getColorCompat

class SubtitleAdjustOffsetDialog(context: Context) :
    BaseComponentDialog<DialogSubtitleAdjustOffsetBinding>(context) {
    /**
     * Offset in milliseconds; it is only changed through setOffset, so it stays within
     * -60000..60000.
     */
    private var offset: Int = 0
    /**
     * Null until the first key press. A right press leaves it false and a left press leaves it
     * true, and the branches below read it to detect a change of direction.
     */
    private var lastDirectionRight: Boolean? = null
    var controller: OffsetChangeListener? = null

    val animationDuration = 200L

    private val leftAnimator: Lazy<AnimatorSet> = lazy(OffsetAnimatorFactory(this, 0))

    private val leftResetAnimator: Lazy<AnimatorSet> =
        lazy(OffsetAnimatorFactory(this, 1))

    private val rightAnimator: Lazy<AnimatorSet> = lazy(OffsetAnimatorFactory(this, 2))

    private val rightResetAnimator: Lazy<AnimatorSet> =
        lazy(OffsetAnimatorFactory(this, 3))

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
        loadOffset(true)
    }

    // Left/right keys shift the subtitle offset in 100 ms steps
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        when (event.action) {
            KeyEvent.ACTION_DOWN -> {
                when (event.keyCode) {
                    KeyEvent.KEYCODE_DPAD_RIGHT -> {
                        // The previous press was left, so the left arrow's animation is reset
                        // before the right one starts.
                        if (lastDirectionRight == true) {
                            leftResetAnimator.value.start()
                        }
                        // A press while the right animation is still running is ignored entirely:
                        // offset, controller and label stay as they were.
                        if (!rightAnimator.value.isRunning) {
                            // Example: at 59950 ms a right press asks for 60050, setOffset stores
                            // 60000, and controller is notified with 60000.
                            setOffset(offset + 100)
                            controller?.onSubtitleOffsetChange(offset, true)
                            binding.ivRight.imageTintList =
                                ColorStateList.valueOf(context.getColorCompat(R.color.brand_default))
                            binding.ivLeft.imageTintList =
                                ColorStateList.valueOf(context.getColorCompat(R.color.text_prose))
                            binding.tvOffset.text = formatOffsetText()
                            rightAnimator.value.start()
                            lastDirectionRight = false
                        }
                    }

                    KeyEvent.KEYCODE_DPAD_LEFT -> {
                        if (lastDirectionRight == false) {
                            rightResetAnimator.value.start()
                        }
                        if (!leftAnimator.value.isRunning) {
                            leftAnimator.value.start()
                            setOffset(offset - 100)
                            binding.ivLeft.imageTintList =
                                ColorStateList.valueOf(context.getColorCompat(R.color.brand_default))
                            binding.ivRight.imageTintList =
                                ColorStateList.valueOf(context.getColorCompat(R.color.text_prose))
                            controller?.onSubtitleOffsetChange(offset, false)
                            binding.tvOffset.text = formatOffsetText()
                            lastDirectionRight = true
                        }
                    }
                }
            }
        }
        // Key events are always passed on to the dialog's normal handling, including the arrows
        // handled above.
        return super.dispatchKeyEvent(event)
    }

    fun formatOffsetText(): String {
        // Builds the label in seconds: 1500 gives "+1.5", -200 gives "-0.2" because the sign comes
        // from the number itself, and 0 gives "0.0" with no plus sign.
        val offsetSeconds = offset / 1000f
        return buildString {
            if (offsetSeconds > 0) {
                append("+")
                append(offsetSeconds)
            } else {
                append(offsetSeconds)
            }
        }
    }

    // Offset is clamped to ±60 seconds
    fun setOffset(offset: Int) {
        if (offset > 60000) {
            this.offset = 60000
        } else if (offset < -60000) {
            this.offset = -60000
        } else {
            this.offset = offset
        }
    }

    fun loadOffset(reset: Boolean) {
        // Falls back to defaultValue (0) when there is no current play entity or it has no stored
        // offset; coerceIn and setOffset both clamp to the same ±60000 range.
        val curOffset = StringUtils.getInstance().currentPlayEntity?.subtitleOffset ?: defaultValue
        setOffset(curOffset.coerceIn(-60000, 60000))
        binding.tvOffset.text = formatOffsetText()
        // Both reset animations play and both arrows are greyed only when reset is false.
        // initListeners passes true, so on opening only the value and the label are set.
        if (!reset) {
            leftResetAnimator.value.start()
            rightResetAnimator.value.start()
            binding.ivRight.imageTintList =
                ColorStateList.valueOf(context.getColorCompat(R.color.text_prose))
            binding.ivLeft.imageTintList =
                ColorStateList.valueOf(context.getColorCompat(R.color.text_prose))
        }
    }

    override fun shouldKeepBinding(): Boolean = true

    companion object {
        const val defaultValue = 0
    }
}
