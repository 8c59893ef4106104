/*
 * Hosts a layout containing an error view, and carries a ShimmerConfig skeleton plus a uiState
 * that starts at IDLE. Callers set the reload action, the skeleton layout and a focus-direction
 * listener. Key presses on the reload button go to a ViewKeyEventDispatcher built with this view.
 */
package com.lorviro.tv.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.lorviro.tv.R
import com.lorviro.tv.databinding.LayoutMultViewBinding
import unnamed.CoroutineLauncher
import unnamed.FocusDirectionListener
import unnamed.ActionRunnable
import unnamed.ShimmerConfig
import unnamed.UiState
import unnamed.ViewKeyEventDispatcher
import unnamed.ZeroArgFunction

class MultipleStateView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private val binding: LayoutMultViewBinding = LayoutMultViewBinding.inflate(
        LayoutInflater.from(context), this
    )

    var focusDirectionListener: FocusDirectionListener? = null
    var uiState: UiState = UiState.IDLE

    /**
     * Shimmer runs with a duration of 1000, uses text_title as the mask color and an angle of 24.
     */
    val skeleton = ShimmerConfig(this).apply {
        duration = 1000
        maskColor = CoroutineLauncher.getColor(context, R.color.text_title)
        angle = 24
    }

    fun setOnFocusDirectionListener(listener: FocusDirectionListener) {
        focusDirectionListener = listener
    }

    init {
        clipChildren = false
        clipToPadding = false

        binding.errorView.getTvReloadView().setOnKeyListener(
            ViewKeyEventDispatcher(
                1,
                this
            )
        )
    }

    /**
     * The function is wrapped in an ActionRunnable before it reaches the error view's reload hook.
     */
    fun setReloadClick(method: ZeroArgFunction) {
        binding.errorView.setOnReload(ActionRunnable(method, 0))
    }

    /**
     * A null resource leaves the skeleton's current layout unchanged.
     */
    fun setSkeletonLayoutRes(skeletonLayoutResID: Int?) {
        skeletonLayoutResID?.let {
            this.skeleton.layoutRes = it
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
