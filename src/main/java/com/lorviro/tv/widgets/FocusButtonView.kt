/*
 * Builds a focusable button that shows only its icon when idle and grows to fit icon plus text
 * when focused, while recolouring both. collapsedWidth caches the icon-only width, which
 * measureWidth finds by measuring off screen with the text GONE. That width is refreshed in posted
 * blocks after creation, after the window regains focus and after setText. setFocusedState serves
 * both the animated path, driven by the focus listener, and the immediate path used by those
 * refreshes. Width is changed by writing layoutParams.width and calling requestLayout, so the view
 * must already have layout params, which holds inside the posted blocks.
 */
package com.lorviro.tv.widgets

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.lorviro.tv.R
import com.lorviro.tv.databinding.ViewFocusButtonInnerBinding

import unnamed.animScale
import unnamed.getColor
import unnamed.getDrawableCompat
import unnamed.getStringResource

/**
 * 焦点按钮视图
 * 未选中状态：只显示图标
 * 选中状态：显示图标和文字，并平滑过渡
 */
class FocusButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val binding: ViewFocusButtonInnerBinding

    // 存储折叠状态时的宽度（仅含图标）
    private var collapsedWidth: Int = 0

    // 用于存储动画引用，便于取消正在进行的动画
    private var widthAnimator: ValueAnimator? = null

    init {
        orientation = HORIZONTAL
        clipChildren = false
        clipToPadding = false
        gravity = Gravity.CENTER_VERTICAL
        binding = ViewFocusButtonInnerBinding.inflate(LayoutInflater.from(context), this)

        isFocusable = true
        isFocusableInTouchMode = true
        background = getDrawableCompat(context, R.drawable.bg_focus_button)
        // 解析属性
        val array = context.obtainStyledAttributes(attrs, R.styleable.FocusButtonView)
        // Either attribute may resolve to null, which falls back to an empty string when set
        // below.
        val fbText = getStringResource(context, array, R.styleable.FocusButtonView_fb_text)
        val fbIcon = getStringResource(context, array, R.styleable.FocusButtonView_fb_icon)
        array.recycle()
        binding.tvText.setText(fbText ?: "")
        binding.ivIcon.setText(fbIcon ?: "")

        // 初始化布局后，记录仅图标时的宽度
        post {
            // 强制测量一次以获取“仅图标”时的预期宽度
            collapsedWidth = measureWidth(withText = false)
            // 初始化状态
            setFocusedState(isFocused, withAnimation = false)
        }

        // Only real focus changes animate; the posted initial call and the later refreshes pass
        // withAnimation = false.
        setOnFocusChangeListener { _, hasFocus ->
            setFocusedState(hasFocus, withAnimation = true)
        }
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        if (hasWindowFocus) {
            // 当窗口重新获得焦点时，强制刷新宽度
            post {
                collapsedWidth = measureWidth(withText = false)
                // Reapplying the current focus state at once snaps the width, colours and text
                // visibility to match isFocused.
                setFocusedState(isFocused, withAnimation = false)
            }
        }
    }

    /**
     * 设置文本内容
     */
    fun setText(text: String) {
        binding.tvText.text = text
        // 在文字变化后，重新测量折叠宽度并更新当前状态
        post {
            collapsedWidth = measureWidth(withText = false)
            // While focused, this call measures the wider width with the new text, so the button
            // resizes to fit it right away.
            setFocusedState(isFocused, withAnimation = false)
        }
    }

    /**
     * 内部核心逻辑：设置焦点状态
     */
    fun setFocusedState(focused: Boolean, withAnimation: Boolean) {
        // 取消之前未完成的宽度动画
        widthAnimator?.cancel()
        // 同时也取消缩放动画，防止快速切换时视觉冲突
        this.animate().cancel()
        // 取消文字透明度动画
        binding.tvText.animate().cancel()

        // Both branches first cancel the width, scale and text-alpha animations, so a quick
        // refocus starts from whatever values were left. Each branch ends by setting elevation to
        // 8 or 0.
        if (focused) {
            // --- 选中状态 ---

            // 1. 计算目标宽度
            val targetWidth = measureWidth(withText = true)

            // 2. 样式变更 (文字变色、显示)
            binding.tvText.setTextColor(getColor(R.color.text_title_fix))
            binding.ivIcon.setTextColor(getColor(R.color.text_title_fix))
            binding.tvText.visibility = View.VISIBLE

            if (withAnimation) {
                // 动画过渡
                // 起始宽度: 优先取当前实际宽度，其次取 LayoutParams 中的宽度，都没有时测量仅图标的宽度
                val startWidth = width.takeIf { it > 0 } ?: this.layoutParams?.width?.takeIf { it > 0 } ?: measureWidth(withText = false)

                // Start width example: on a first focus before any layout pass, width is 0 and a
                // WRAP_CONTENT layoutParams.width is -2, so both fail the > 0 test and the
                // icon-only measure is used.
                animateWidth(startWidth, targetWidth)

                // 文字淡入
                binding.tvText.animate().alpha(1f).setDuration(150).start()

                // 3. 触发放大动画 (使用工具类)
                this.animScale(1f, 1.25f)
            } else {
                // 直接设置
                this.clearAnimation() // 清除缩放
                // Reset to 1 because a cancelled fade may have left alpha partway.
                binding.tvText.alpha = 1f
                // 直接修改 LayoutParams
                this.layoutParams.width = targetWidth
                // The immediate path keeps scale at 1; only the animated path grows to 1.25.
                this.scaleX = 1f
                this.scaleY = 1f
                // Changing layoutParams.width alone does not start a new layout, so one is
                // requested.
                this.requestLayout()
            }
            this.elevation = 8f
        } else {
            // --- 未选中状态 ---
            if (collapsedWidth <= 0) {
                // Covers focus being lost before the posted measure has run.
                collapsedWidth = measureWidth(withText = false)
            }
            val targetWidth = collapsedWidth
            // 2. 样式变更 (文字变灰)
            binding.tvText.setTextColor(getColor(R.color.text_desc))
            binding.ivIcon.setTextColor(getColor(R.color.text_desc))

            // The fade's end action hides the text only when the fade finishes normally. If a new
            // setFocusedState cancels it, tvText stays VISIBLE with a partial alpha.
            if (withAnimation) {
                // 获取起始宽度
                val startWidth = width.takeIf { it > 0 } ?: layoutParams?.width?.takeIf { it > 0 } ?: measureWidth(false)
                // 执行宽度动画
                animateWidth(startWidth, targetWidth)
                // 文字淡出并隐藏
                binding.tvText.animate()
                    .alpha(0f)
                    .setDuration(150)
                    .withEndAction {
                        // 动画结束后隐藏文字
                        binding.tvText.visibility = View.GONE
                    }
                    .start()
                // 3. 触发缩小动画 (使用工具类)
                this.animScale(1.25f, 1f)
            } else {
                // 直接设置
                this.clearAnimation()
                binding.tvText.visibility = View.GONE
                // Alpha goes to 0 so a later animated focus fades the text in from nothing.
                binding.tvText.alpha = 0f
                this.layoutParams.width = targetWidth
                this.scaleX = 1f
                this.scaleY = 1f
                this.requestLayout()
            }
            this.elevation = 0f
        }
    }

    /**
     * 执行宽度平滑动画
     */
    private fun animateWidth(from: Int, to: Int) {
        // Cancelled before the reference is replaced, so only one animator writes
        // layoutParams.width at a time.
        widthAnimator?.cancel()
        widthAnimator = ValueAnimator.ofInt(from, to).apply {
            addUpdateListener { animation ->
                val value = animation.animatedValue as Int
                // Each frame of the 200 ms animation writes the width and requests layout; the
                // view never resizes on its own.
                this@FocusButtonView.layoutParams.width = value
                this@FocusButtonView.requestLayout()
            }
            duration = 200
            start()
        }
    }

    /**
     * 测量当前宽度（包含模拟状态）
     */
    private fun measureWidth(withText: Boolean): Int {
        // 保存当前状态
        val oldVisibility = binding.tvText.visibility
        // The text's visibility and alpha are saved, changed for the measure and restored
        // afterwards, so the state the user sees is unchanged.
        val oldAlpha = binding.tvText.alpha

        // 设置模拟状态
        binding.tvText.visibility = if (withText) View.VISIBLE else View.GONE
        binding.tvText.alpha = if (withText) 1f else 0f

        // 测量
        measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        // With tvText GONE, the LinearLayout gives it no space, so this width is the padding plus
        // the icon only.
        val width = measuredWidth

        // 恢复状态
        binding.tvText.visibility = oldVisibility
        binding.tvText.alpha = oldAlpha

        return width
    }

    /**
     * 获取内部视图 ViewBinding
     */
    fun getMBinding(): ViewFocusButtonInnerBinding = binding

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
