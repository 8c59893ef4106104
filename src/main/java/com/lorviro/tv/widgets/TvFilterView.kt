/*
 * Builds a vertical column of filter items chosen by a bit mask, taken either from the filter XML
 * attribute or from setFilterStyle, and marks one item as selected. buildItems clears the column
 * and recreates only the items whose bits are set, storing them in the public item fields that
 * setSelectState and onFocusChanged later act on. Each item's clicks and key presses go to
 * handlers bound to this view and that item's filter type. When the container itself gains focus
 * it passes focus to the filtrate item.
 */
package com.lorviro.tv.widgets

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.annotation.StringRes

import com.lorviro.tv.R

import unnamed.AppUtils
import unnamed.ClickDispatcher
import unnamed.CollectionSizes
import unnamed.ComponentConfig
import unnamed.FilterKeyListener
import unnamed.UnitValue
import unnamed.dpToPx
import unnamed.ZeroArgFunction

/**
 * 筛选自定义view
 * <com.lorviro.tv.widgets.TvFilterView
 *   android:layout_width="wrap_content"
 *   android:layout_height="wrap_content"/>
 */
class TvFilterView @JvmOverloads constructor(context: Context,
                   attrs: AttributeSet? = null)
    : LinearLayout(context, attrs) {

    @JvmField
    var filtrateItem: FilterItemView? = null

    @JvmField
    var sortTimeItem: FilterItemView? = null

    @JvmField
    var unreadItem: FilterItemView? = null

    @JvmField
    var personItem: FilterItemView? = null

    @JvmField
    var keyRightListener: ZeroArgFunction? = null

    /** The other version's list screen: told the filter mode chosen, given the toolbar's search view and the saved sort. */
    var onFilterChanged: ((Any?) -> Unit)? = null
    var searchView: View? = null
    var savedSort: com.lorviro.tv.db.entity.SortEntity? = null

    fun setSortEntity(entity: com.lorviro.tv.db.entity.SortEntity?) {
        savedSort = entity
    }

    /**
     * Focusable so the container can receive focus and forward it in onFocusChanged; clipping is
     * turned off so children may draw outside their own bounds.
     */
    init {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        clipToPadding = false
        clipChildren = false
        isClickable = true
        isFocusable = true
        isFocusableInTouchMode = true
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TvFilterView)
        // 19 = 0x1 | 0x2 | 0x10: filtrate, sort time and unread items
        buildItems(typedArray.getInt(R.styleable.TvFilterView_filter, 19))
        typedArray.recycle()
    }

    /**
     * Both handlers receive this view and the item's filter type, so one pair of handler classes
     * serves every item; the key listener also gets the constant 1.
     */
    private fun createItem(@StringRes resId: Int, filterType: ComponentConfig): FilterItemView {
        return FilterItemView(context, null).apply {
            setText(resId)
            layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            setOnClickListener(ClickDispatcher(this@TvFilterView, filterType))
            setOnKeyListener(FilterKeyListener(filterType, this@TvFilterView, 1))
        }
    }

    /**
     * Bits are checked in a fixed order, 0x1 filtrate, 0x2 sort time, 0x10 unread, 0x20 person, so
     * the column order never follows the caller's order, and removeAllViews makes each call
     * replace the whole column. For example 0x23 yields filtrate, spacer, sort time, person; 0
     * (FILTER_NONE) leaves the column empty.
     */
    private fun buildItems(firm: Int) {
        removeAllViews()
        if (firm and 1 != 0) {
            filtrateItem = createItem(R.string.filtrate, ComponentConfig.DEFAULT)
            addView(filtrateItem)
            val view = View(context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dpToPx(32))
            }
            addView(view)
        }

        if (firm and 2 != 0) {
            sortTimeItem = createItem(R.string.sort_update_time_simple, ComponentConfig.DATA)
            addView(sortTimeItem)
        }
        if (firm and 0x10 != 0) {
            // This spacer belongs to the unread item, so it still appears above unread when sort
            // time is absent.
            val view = View(context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dpToPx(32))
            }
            addView(view)
            unreadItem = createItem(R.string.unread, ComponentConfig.WATCH)
            addView(unreadItem)
        }
        if (firm and 0x20 != 0) {
            personItem = createItem(R.string.person_s, ComponentConfig.PERSON)
            addView(personItem)
        }
    }

    /**
     * Masks are added, not ORed, so a type listed twice counts twice: a mask of 1 listed twice
     * becomes 2 and builds the sort time item instead. An empty list sums to 0 and empties the
     * column.
     */
    fun setFilterStyle(filters: List<ComponentConfig>) {
        val set: MutableCollection<Unit> = ArrayList<Unit>(CollectionSizes.sizeOrDefault(filters))
        var res = 0
        val iterator: Iterator<ComponentConfig> = filters.iterator()

        while (iterator.hasNext()) {
            val filterType = iterator.next()
            val bool = UnitValue.INSTANCE
            res += filterType.mask
            set.add(bool)
        }
        buildItems(res)
    }

    fun setOnKeyRightListener(listener: ZeroArgFunction) {
        keyRightListener = listener
    }

    /**
     * 设置tab选中状态
     */
    fun setSelectState(filterType: ComponentConfig) {
        // Picks by ordinal: 0 selects filtrate, 1 sort time, 3 unread, and any other ordinal, 2
        // included, selects person; the chosen item is set true and the rest false, with null
        // (unbuilt) items skipped.
        when (filterType.ordinal) {
            0 -> {
                filtrateItem?.selectState = true
                sortTimeItem?.selectState = false
                unreadItem?.selectState = false
                personItem?.selectState = false
            }
            1 -> {
                filtrateItem?.selectState = false
                sortTimeItem?.selectState = true
                unreadItem?.selectState = false
                personItem?.selectState = false
            }
            3 -> {
                filtrateItem?.selectState = false
                sortTimeItem?.selectState = false
                unreadItem?.selectState = true
                personItem?.selectState = false
            }

            else -> {
                filtrateItem?.selectState = false
                sortTimeItem?.selectState = false
                unreadItem?.selectState = false
                personItem?.selectState = true
            }
        }
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        // When filtrateItem is null nothing happens and focus stays on the container.
        if (gainFocus) {
            filtrateItem?.requestFocus()
        }
    }

    companion object {

        @JvmField
        val FILTER_NONE = 0x00

    }
}
