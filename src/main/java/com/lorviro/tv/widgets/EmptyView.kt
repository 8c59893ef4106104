/*
 * A full-size, centred vertical placeholder for empty content. It inflates LayoutEmptyBinding into
 * itself and offers setters for the image, its size, the text and its color, and a spacer height.
 * dp values are converted to pixels by AutoSizeUtils.
 */
package com.lorviro.tv.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.lorviro.tv.databinding.LayoutEmptyBinding
import me.jessyan.autosize.utils.AutoSizeUtils

class EmptyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val binding: LayoutEmptyBinding

    init {
        clipChildren = false
        clipToPadding = false
        // Focusable and clickable, so focus can rest on the placeholder itself while it is shown.
        isFocusable = true
        isClickable = true
        isFocusableInTouchMode = true
        orientation = VERTICAL
        gravity = Gravity.CENTER
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        // Passing this view as the parent attaches the layout's views directly to it.
        binding = LayoutEmptyBinding.inflate(LayoutInflater.from(context), this)
    }

    /**
     * 设置占位图
     */
    fun setEmptyImage(resId: Int) {
        binding.ivEmpty.setImageResource(resId)
    }

    /**
     * 设置占位图大小
     */
    fun setEmptyImageSize(dp: Int){
        // Width and height are changed in place without requestLayout, so the new size appears at
        // the next layout pass.
        binding.ivEmpty.layoutParams.apply {
            width = AutoSizeUtils.dp2px(context,dp.toFloat())
            height = AutoSizeUtils.dp2px(context,dp.toFloat())
        }
    }

    /**
     * 设置占位文本
     */
    fun setEmptyText(text:String){
        binding.tvEmpty.text = text
    }
    /**
     * 设置占位文本
     */
    fun setEmptyText(@StringRes textRes :Int){
        binding.tvEmpty.text = context.getString(textRes)
    }
    fun setEmptyTextColor(@ColorRes colorRes:Int){
        binding.tvEmpty.setTextColor(ContextCompat.getColor(context,colorRes))
    }

    fun setSpace(dp:Int){
        binding.space.let {
            // As with the image size, the new height takes effect at the next layout pass.
            it.layoutParams.height = AutoSizeUtils.dp2px(context,dp.toFloat())
        }

    }
}
