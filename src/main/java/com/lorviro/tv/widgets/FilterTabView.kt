/*
 * Builds a horizontal bar of three clickable filter tabs from a view binding: the filter tab, the
 * other-filter tab and the layout tab. A click stores the tab in focusTargetView and reports a
 * type constant to filterTypeListener. Focus changes on every tab go through the shared
 * updateTabState, which scales the tab and recolours its first two children. updateFocus later
 * moves focus into the stored tab, or parks it on tempFocusView while that tab stays selected.
 * dispatchKeyEvent holds left and right presses at the outermost visible tab.
 */
package com.lorviro.tv.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.isVisible

import com.lorviro.tv.R
import com.lorviro.tv.databinding.ViewFilterTabBinding

import unnamed.FilterChangeListener
import unnamed.animScale
import unnamed.getColor
import unnamed.isDpadLeft
import unnamed.isDpadRight

class FilterTabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    /**
     * Inflated with this view as the parent, so the layout's tabs and tempFocusView become
     * children of this bar.
     */
    val binding: ViewFilterTabBinding

    // 记录切换的目的地
    var focusTargetView: View? = null
    /**
     * Stays null until set, and a click before that only updates focusTargetView.
     */
    var filterTypeListener: FilterChangeListener? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        // With clipping off on this view and its padding, a tab can draw past its own bounds
        // without being cut.
        clipChildren = false
        clipToPadding = false
        binding = ViewFilterTabBinding.inflate(LayoutInflater.from(context), this)

        // The bar takes focus itself only when none of its descendants wants it.
        descendantFocusability = FOCUS_AFTER_DESCENDANTS
        binding.llFilterView.setOnFocusChangeListener { v, hasFocus ->
            updateTabState(v, hasFocus)
        }
        binding.llOtherFilterView.setOnFocusChangeListener { v, hasFocus ->
            updateTabState(v, hasFocus)
        }
        binding.llLayoutFilterView.setOnFocusChangeListener { v, hasFocus ->
            updateTabState(v, hasFocus)
        }

        binding.llFilterView.setOnClickListener {
            // The tab is stored before the listener runs, so a listener that calls updateFocus
            // already finds this tab as the target.
            focusTargetView = binding.llFilterView
            filterTypeListener?.filterTypeChange(FilterChangeListener.TYPE_FILTER)
        }

        binding.llOtherFilterView.setOnClickListener {
            focusTargetView = binding.llOtherFilterView
            filterTypeListener?.filterTypeChange(FilterChangeListener.TYPE_OTHER_FILTER)
        }

        binding.llLayoutFilterView.setOnClickListener {
            focusTargetView = binding.llLayoutFilterView
            filterTypeListener?.filterTypeChange(FilterChangeListener.TYPE_LAYOUT)
        }
    }

    /**
     * true 获得焦点
     * false 失去焦点
     */
    fun updateFocus(focus: Boolean) {
        // With no tab clicked yet, focusTargetView is null, so the focused branch does nothing,
        // while the other branch still moves focus to tempFocusView.
        if (focus) {
            // 有焦点
            focusTargetView?.isSelected = false
            focusTargetView?.requestFocus()
        } else {
            // 无焦点状态，保持对应筛选项被选中高亮
            focusTargetView?.isSelected = true
            // Focus leaves the tab but stays inside the bar, so the tab keeps its selected
            // highlight without being focused.
            binding.tempFocusView.requestFocus()
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // Left and right presses never reach super. Returning true stops the key at the edge tab,
        // and returning false leaves it unhandled for the framework's default focus move. Example:
        // left while llFilterView is visible and focused returns true, so focus stays put.
        if (event?.isDpadLeft() == true) {
            if (binding.llFilterView.isVisible) {
                return binding.llFilterView.isFocused
            } else {
                // With the filter tab hidden, the other-filter tab is the leftmost visible one and
                // takes the edge check.
                return binding.llOtherFilterView.isFocused
            }
        } else if (event?.isDpadRight() == true) {
            if (binding.llLayoutFilterView.isVisible) {
                return binding.llLayoutFilterView.isFocused
            } else {
                return binding.llOtherFilterView.isFocused
            }
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * True once any tab has been clicked, or once focusTargetView has been set from outside.
     */
    fun getEnabled(): Boolean = focusTargetView != null

    fun setOnFilterTypeListener(listener: FilterChangeListener) {
        filterTypeListener = listener
    }

    fun setOtherFilterData(text: String) {
        binding.tvOtherFilterView.text = text
    }

    /**
     * Only the icon glyph changes, ascending or descending; the label from the String overload is
     * kept.
     */
    fun setOtherFilterData(isASC: Boolean) {
        binding.icOtherFilterView.setText(
            if (isASC) {
                R.string.icon_sort_asc
            } else {
                R.string.icon_sort_desc
            }
        )
    }

    companion object {
        const val DEFAULT_INDEX = 0

        /**
         * Static so it can style any tab view. It expects an IconView as child 0 and a TextView as
         * child 1. A child of another type is skipped by the as? casts, and layouts with fewer
         * than two children are only scaled.
         */
        fun updateTabState(v: View?, hasFocus: Boolean) {
            v?.apply {
                if (hasFocus) {
                    animScale(1.1f)
                } else {
                    animScale(1f)
                }
                if (v is LinearLayout) {
                    // The mapped list is used only for its size.
                    val tabTitles = (0 until v.childCount).map { v.getChildAt(it) }
                    if (tabTitles.size > 1) {
                        // 更新icon
                        (v.getChildAt(0) as? IconView)?.setTextColor(
                            if (hasFocus) {
                                getColor(R.color.text_title_fix)
                            } else {
                                getColor(R.color.text_prose)
                            }
                        )
                        // 更新标题
                        (v.getChildAt(1) as? TextView)?.setTextColor(
                            if (hasFocus) {
                                getColor(R.color.text_title_fix)
                            } else {
                                getColor(R.color.text_prose)
                            }
                        )
                    }
                }
            }
        }
    }
}
