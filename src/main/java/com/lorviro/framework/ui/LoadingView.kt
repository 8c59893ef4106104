/*
 * A centered loading indicator: one ImageView showing ic_loading, turned from 0 to 360 degrees
 * once per second by a linear, endlessly restarting ObjectAnimator. setVisibility and the window
 * attach callbacks share pausedOnDetach to decide when that animator runs.
 */
package com.lorviro.framework.ui

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import com.lorviro.framework.R

/**
 * The spinner does not start on its own; a setVisibility call starts or stops it, and detaching
 * from the window pauses it until the view is attached again.
 */
class LoadingView : LinearLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private val imageView: ImageView
    private val rotateAnimator: ObjectAnimator
    /**
     * True only after a detach cancelled a running spin; the next attach reads it and clears it.
     */
    private var pausedOnDetach = false
    init {
        gravity = Gravity.CENTER

        imageView = ImageView(context)
        imageView.setImageResource(R.mipmap.ic_loading)

        addView(imageView)

        rotateAnimator = ObjectAnimator.ofFloat(imageView, "rotation", 0f, 360f).apply {
            duration = 1000
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.RESTART
            interpolator = LinearInterpolator()
        }
    }

    // 当View的可见性变化时，我们会启动或停止动画
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // Reads the value after super, so both INVISIBLE and GONE stop the spin.
        when (this.visibility) {
            VISIBLE -> if (!rotateAnimator.isRunning) {
                rotateAnimator.start()
            }
            else -> if (rotateAnimator.isRunning) {
                rotateAnimator.cancel()
                // cancel leaves the image at whatever angle it had reached.
                imageView.rotation = 0f  // 重置旋转角度到0
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Also needs VISIBLE, so a view hidden while detached stays still when it is attached
        // again.
        if (pausedOnDetach && visibility == VISIBLE && !rotateAnimator.isRunning) {
            rotateAnimator.start()
        }
        pausedOnDetach = false
    }

    override fun onDetachedFromWindow() {
        if (rotateAnimator.isRunning) {
            pausedOnDetach = true
            rotateAnimator.cancel()
        }
        super.onDetachedFromWindow()
    }

}
