/*
 * Wraps a single-column TrimVerticalGridView and an error view from LayoutTvGridViewBinding in a
 * FrameLayout. It forwards adapter, spacing and reload setup to those inner views. A ShimmerConfig
 * bound to this view holds the skeleton layout and shimmer settings. uiState starts at IDLE.
 */
package com.lorviro.tv.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.lorviro.tv.R
import com.lorviro.tv.databinding.LayoutTvGridViewBinding
import unnamed.ActionRunnable
import unnamed.FocusEdgeListener
import unnamed.CoroutineJob
import unnamed.FocusDirectionListener
import unnamed.ShimmerConfig
import unnamed.StreamListAdapter
import unnamed.UiState
import unnamed.ViewKeyEventDispatcher
import unnamed.resolveColor

class TvVerticalGridView : FrameLayout {
    lateinit var viewBinding : LayoutTvGridViewBinding

    val realGridView: TrimVerticalGridView
       get() = viewBinding.tvGridView

    /**
     * Built during construction, before the constructor body inflates the binding; shimmerColor is
     * resolved from R.color.text_title at that moment.
     */
    private val angleHelper =  ShimmerConfig(this).apply {
        shimmerDuration = 1500
        shimmerColor = context.resolveColor(R.color.text_title)
        shimmerAngle = 24 // 斜角角度
    }

    var focusDirectionListener: FocusDirectionListener? = null
    var uiState = UiState.IDLE

    constructor(context: Context) :  this(context,null)
    @SuppressLint("UseKtx")
    constructor(context: Context, attrs: AttributeSet?) : super(context,attrs)  {
        viewBinding = LayoutTvGridViewBinding.inflate(LayoutInflater.from(context),this)
            viewBinding.run {
                // One column makes the grid a vertical list. Its edge focus moves go to
                // FocusEdgeListener with code 9, and the reload view's keys go to
                // ViewKeyEventDispatcher with code 4.
                tvGridView.setNumColumns(1)
                tvGridView.setDistance(2)
                tvGridView.setOnFocusDirectionListener(FocusEdgeListener(9,this@TvVerticalGridView))
                errorView.getTvReloadView().setOnKeyListener(ViewKeyEventDispatcher(4,this@TvVerticalGridView))
            }
    }

    fun setAdapter(adapter: StreamListAdapter) {
        viewBinding.tvGridView.setAdapter(adapter)
    }

    /**
     * Only stores the listener; the inner grid keeps the FocusEdgeListener set in the constructor.
     */
    fun setOnFocusDirectionListener(listener: FocusDirectionListener) {
        this.focusDirectionListener = listener
    }

    fun setVerticalSpacing(spacing: Int) {
        viewBinding.tvGridView.setVerticalSpacing(spacing)
    }

    /**
     * The job is wrapped in ActionRunnable with code 3 before it reaches the error view.
     */
    fun setReloadClick(onClick : CoroutineJob) {
        viewBinding.errorView.setOnReload(ActionRunnable(onClick, 3))
    }
    /**
     * 设置流光Item的布局资源ID
     */
    fun setSkeletonLayoutRes(skeletonLayoutResID: Int) {
        angleHelper.skeletonLayoutResId = skeletonLayoutResID
    }
}
