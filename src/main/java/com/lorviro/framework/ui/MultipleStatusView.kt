/*
 * A RelativeLayout that shows one page state at a time: content, loading, error, empty or a
 * shimmering skeleton. Each status view is created on its first request, added at child index 0
 * and its id recorded in statusViewIds; later requests reuse it. showOnly makes only the child
 * with a given id visible, while showContent shows every child whose id is not recorded, so views
 * declared inside this layout in XML count as content. viewStatus holds the last state constant,
 * and the retry listener must be set before the error or empty view first appears.
 */
package com.lorviro.framework.ui

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.annotation.LayoutRes
import androidx.annotation.NonNull
import com.lorviro.framework.R
import io.supercharge.shimmerlayout.ShimmerLayout
import unnamed.AttachListener
import unnamed.CoroutineLauncher
import unnamed.ShimmerConfig
import unnamed.SkeletonHandler
import unnamed.ViewStatusListener

/**
 * 加载状态view
 */
class MultipleStatusView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * Layout resources come from the XML attributes, falling back to the library's empty, error
     * and loading layouts.
     */
    private val emptyLayoutRes: Int
    private val errorLayoutRes: Int
    private val loadingLayoutRes: Int
    private var contentLayoutRes = 0

    private var emptyView: View? = null

    /** The empty view once shown. */
    val shownEmptyView: View? get() = emptyView

    private var errorView: View? = null
    private var loadingView: View? = null

    private var contentView: View? = null
    private var retryClickListener: OnClickListener? = null

    /**
     * Ids of the added status views; because showOnly and showContent match children by id, each
     * status layout's root needs its own id.
     */
    private val statusViewIds: MutableList<Int>
    private val inflater: LayoutInflater

    private var skeletonHandler: SkeletonHandler? = null

    private var shimmerConfig: ShimmerConfig? = null

    init {
        statusViewIds = ArrayList()
        val a: TypedArray = context.obtainStyledAttributes(
            attrs, R.styleable.MultipleStatusView, defStyleAttr, 0
        )
        emptyLayoutRes = a.getResourceId(R.styleable.MultipleStatusView_emptyView, R.layout.empty_view)
        errorLayoutRes = a.getResourceId(R.styleable.MultipleStatusView_errorView, R.layout.error_view)
        loadingLayoutRes = a.getResourceId(R.styleable.MultipleStatusView_loadingView, R.layout.loading_view)
        a.getResourceId(R.styleable.MultipleStatusView_noNetworkView, R.layout.no_network_view)
        a.getResourceId(R.styleable.MultipleStatusView_skeletonView, -1)
        // -1 means no content layout; otherwise showContent inflates it on first use.
        contentLayoutRes = a.getResourceId(R.styleable.MultipleStatusView_contentView, -1)
        a.recycle()

        inflater = LayoutInflater.from(context)
    }

    private fun setContentView(@NonNull content: ViewGroup) {
        contentView = content
        addView(contentView, 0, LAYOUT_PARAMS)
    }

    private fun setContentViewResId(@LayoutRes contentViewResId: Int) {
        contentLayoutRes = contentViewResId
        contentView = inflater.inflate(contentLayoutRes, null)
        addView(contentView, 0, LAYOUT_PARAMS)
    }


    /**
     * 显示内容视图
     */
    fun showContent() {
        if (viewStatus != STATUS_CONTENT) {
            viewStatus = STATUS_CONTENT
        }

        // Inflated only once, and only when an XML content layout was given.
        if (contentView == null && contentLayoutRes != -1) {
            contentView = inflater.inflate(contentLayoutRes, null)
            addView(contentView, 0, LAYOUT_PARAMS)
        }

        skeletonHandler?.hide()

        var i = 0
        val len = childCount
        // Example: children [loading (recorded), list (not recorded)] end as loading GONE, list
        // VISIBLE.
        while (i < len) {
            val childView = getChildAt(i)
            childView.visibility = if (statusViewIds.contains(childView.id))
                View.GONE else View.VISIBLE
            i++
        }
    }


    /**
     * 加载中
     */
    fun showLoading() {

        // An earlier loading view is reused, so the layout is inflated at most once.
        val temp = loadingView ?: inflater.inflate(loadingLayoutRes, null)

        // Throws NullPointerException with this message when there is no view.
        requireNonNullMessage(temp, "Loading view is null.")
        requireNonNullMessage(LAYOUT_PARAMS, "Layout params is null.")

        if (viewStatus != STATUS_LOADING) {
            viewStatus = STATUS_LOADING
        }

        //加载中只显示一次
        if (loadingView == null) {
            loadingView = temp
            //记录id
            statusViewIds.add(temp.id)
            addView(loadingView, 0, LAYOUT_PARAMS)
        }
        showOnly(loadingView!!.id)
    }

    /**
     * 加载出错
     */
    fun showError() {
        val temp = errorView ?: inflater.inflate(errorLayoutRes, null)
        requireNonNullMessage(temp, "Error view is null.")
        requireNonNullMessage(LAYOUT_PARAMS, "Layout params is null.")

        if (viewStatus != STATUS_ERROR) {
            viewStatus = STATUS_ERROR
        }

        //错误只显示一次
        if (errorView == null) {
            errorView = temp
            // The retry child is optional; when it is missing, or no listener has been set yet, no
            // click handler is attached.
            val vId = errorView!!.findViewById<View>(R.id.error_retry_view)
            retryClickListener?.let { vId?.setOnClickListener(it) }

            statusViewIds.add(temp.id)
            addView(errorView, 0, LAYOUT_PARAMS)
        }
        showOnly(errorView!!.id)
    }

    /**
     * 空视图
     */
    fun showEmpty(@LayoutRes layoutResId: Int = emptyLayoutRes) {
        // 0 falls back to emptyLayoutRes. Once an empty view exists, any layoutResId is ignored:
        // showEmpty(a) then showEmpty(b) still shows a.
        if (layoutResId == 0) {
            val temp = if (emptyView == null) inflater.inflate(emptyLayoutRes, null) else emptyView!!
            setEmptyView(temp, LAYOUT_PARAMS)
        } else {
            val temp: View = if (emptyView == null) inflater.inflate(layoutResId, null) else emptyView!!
            setEmptyView(temp, LAYOUT_PARAMS)
        }
    }

    /**
     * 设置空视图
     */
    fun setEmptyView(emptyView: View?, layoutParams: RelativeLayout.LayoutParams?) {
        // The given view and params are used only on the first call; later calls show the stored
        // view again.
        requireNonNullMessage(emptyView, "Empty view is null.")
        requireNonNullMessage(layoutParams, "Layout params is null.")
        if (viewStatus != STATUS_EMPTY) {
            viewStatus = STATUS_EMPTY
        }

        if (this.emptyView == null) {
            this.emptyView = emptyView
            val vId = emptyView!!.findViewById<View>(R.id.empty_retry_view)

            retryClickListener?.let { vId?.setOnClickListener(it) }
            statusViewIds.add(emptyView.id)
            addView(this.emptyView, 0, layoutParams)
        }

        showOnly(this.emptyView!!.id)
        // Focus moves to the empty view, because showOnly has just set every other child to GONE.
        this.emptyView?.requestFocus()
    }

    /**
     * One of the STATUS_ constants, or -1 before any state is shown; a skeleton also reports
     * STATUS_EMPTY.
     */
    var viewStatus = -1
        private set

    private var mSkeletonView: View? = null


    /**
     * 开启骨架屏
     */
    fun showSkeleton(@LayoutRes skeletonResId: Int) {

        if (viewStatus != STATUS_EMPTY) {
            viewStatus = STATUS_EMPTY
        }

        // The placeholder and shimmerConfig are built once, so skeletonResId from the first call
        // stays for every later call.
        if (mSkeletonView == null) {
            //实例化骨架屏
            mSkeletonView = View(context).also {
                it.id = R.id.skeleton_view
                shimmerConfig = ShimmerConfig(it).also { config ->
                    config.layoutResId = skeletonResId
                    config.shimmerDuration = 1000
                    config.shimmerColor = CoroutineLauncher.getColor(
                        it.context,
                        R.color.text_title
                    )
                    config.shimmerAngle = 24
                }
            }
            // Being a child gives the placeholder a parent for the swap below to replace.
            statusViewIds.add(mSkeletonView!!.id)
            addView(mSkeletonView, 0, LAYOUT_PARAMS)
        }

        // Hides every other child first; showOnly does not hide the skeleton when it is given the
        // skeleton's own id.
        showOnly(mSkeletonView!!.id)
        // 显示骨架屏
        val handler = SkeletonHandler(shimmerConfig!!, mSkeletonView!!)
        val layoutResId = handler.layoutResId
        val sourceView = handler.sourceView
        val parent = sourceView.parent
        val shimmerView: View?
        if (parent == null) {
            // With no parent there is nowhere to put the shimmer, so it is skipped and only the
            // handler is kept.
            Log.e("w10", "the source view have not attach to any view")
            shimmerView = null
        } else {
            // 用闪光布局包裹骨架布局
            val shimmerLayout = LayoutInflater.from(sourceView.context)
                .inflate(com.ethanhua.skeleton.R.layout.layout_shimmer, parent as ViewGroup, false) as ShimmerLayout
            shimmerLayout.setShimmerColor(handler.shimmerColor)
            shimmerLayout.setShimmerAngle(handler.shimmerAngle)
            shimmerLayout.setShimmerAnimationDuration(handler.shimmerDuration)
            val innerView = LayoutInflater.from(sourceView.context).inflate(layoutResId, shimmerLayout, false)
            val innerParams = innerView.layoutParams
            if (innerParams != null) {
                // The shimmer layout takes the skeleton layout's own size params so it measures
                // like the skeleton.
                shimmerLayout.layoutParams = innerParams
            }
            shimmerLayout.addView(innerView)
            shimmerLayout.addOnAttachStateChangeListener(AttachListener(6, shimmerLayout))
            shimmerLayout.startShimmerAnimation()
            shimmerView = shimmerLayout
        }
        if (shimmerView != null) {
            // 用闪光布局替换原视图所在的位置
            val swapper = handler.viewSwapper
            // Skipped when the shimmer is already in place, so repeated calls with the same view
            // do not swap it again.
            if (swapper.currentView !== shimmerView) {
                // A view can have only one parent, so it leaves any old one first.
                if (shimmerView.parent != null) {
                    (shimmerView.parent as ViewGroup).removeView(shimmerView)
                }
                val swapSource = swapper.sourceView
                // The source's parent and index are found on the first swap only and reused
                // afterwards.
                if (swapper.sourceParent == null) {
                    val sourceParent = swapSource.parent as ViewGroup?
                    swapper.sourceParent = sourceParent
                    if (sourceParent == null) {
                        Log.e("cK", "the source view have not attach to any view")
                        skeletonHandler = handler
                        return
                    }
                    val count = sourceParent.childCount
                    for (index in 0 until count) {
                        // Compared by identity, so the exact source view's slot is recorded.
                        if (swapSource === sourceParent.getChildAt(index)) {
                            swapper.sourceIndex = index
                            break
                        }
                    }
                }
                swapper.targetView = shimmerView
                val swapParent = swapper.sourceParent as ViewGroup
                swapParent.removeView(swapper.currentView)
                (swapper.targetView as View).id = swapper.sourceId
                // Placed at the source's index with the source's layout params, so it fills the
                // same slot.
                swapParent.addView(
                    swapper.targetView as View,
                    swapper.sourceIndex,
                    swapper.sourceLayoutParams
                )
                swapper.currentView = swapper.targetView as View
            }
        }
        // Kept so that showContent and showOnly can hide the skeleton later.
        skeletonHandler = handler

    }

    /**
     * 激活的View 显示，其他隐藏
     */
    fun showOnly(id: Int) {
        // Example: children [error E, loading L, content]; showOnly(L) leaves only loading visible
        // and the content GONE.
        var i = 0
        val len = childCount
        while (i < len) {
            val childView = getChildAt(i)
            childView.visibility = if (childView.id == id) View.VISIBLE else View.GONE
            i++
        }
        // Showing any other state hides a skeleton that is running.
        if (mSkeletonView != null && id != mSkeletonView!!.id) {
            skeletonHandler?.hide()
        }
    }

    /**
     * 设置点击事件
     */
    /** Starts the view showing its content; the screen then asks for loading or error states. */
    fun bindMultiView() {
        showContent()
    }

    fun hideLoading() {
        showContent()
    }

    /** Shows the error state; [type] and [message] say what failed (the error view shows its own words). */
    fun showError(type: Int, message: String?) {
        showError()
    }

    fun hideError() {
        showContent()
    }

    fun setOnRetryClickListener(onRetryClickListener: OnClickListener?) {
        // Stored only; error and empty views that already exist keep the listener they got when
        // first created.
        this.retryClickListener = onRetryClickListener
    }

    fun setOnViewStatusChangeListener(listener: ViewStatusListener?) {}

    /**
     * 布局初始化完成
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        // Runs after the XML children are added, so they become visible and viewStatus starts as
        // STATUS_CONTENT.
        showContent()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

    }

    companion object {
        private const val STATUS_CONTENT = 0
        private const val STATUS_LOADING = 1
        private const val STATUS_EMPTY = 2
        private const val STATUS_ERROR = 3

        /**
         * One MATCH_PARENT params object, shared by every status view this class adds.
         */
        private val LAYOUT_PARAMS = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        private fun requireNonNullMessage(obj: Any?, message: String?) {
            if (obj == null) {
                throw NullPointerException(message)
            }
        }
    }

}
