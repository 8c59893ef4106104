package com.lorviro.tv.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.lorviro.tv.R
import unnamed.AppUtils
import unnamed.Callback3
import unnamed.ComponentConfig

class FilterSelectView : LinearLayout {

    var sortType: ComponentConfig? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        clipToPadding = false
        clipChildren = false
        isClickable = true
        isFocusable = true
        isFocusableInTouchMode = true


        val ta = context.obtainStyledAttributes(attrs, R.styleable.FilterSelectView)
        val isFavorite = ta.getBoolean(R.styleable.FilterSelectView_is_favorite, false)
        ta.recycle()

        // Starts with no children so the layout holds exactly filter item, spacer, sort item in
        // that order.
        this.removeAllViews()

        addView(createFilterItem(R.string.icon_filter, R.string.filtrate, ComponentConfig.DEFAULT))

        //创建间距
        View(context).let {
            it.layoutParams = ViewGroup.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                AppUtils.dpToPixels(32)
            )
            addView(it)
        }

        // The is_favorite attribute picks which sort label resource the second item shows.
        addView(
            createFilterItem(
                R.string.icon_sort_desc,
                if (isFavorite) R.string.sort_update_time_simple else R.string.sort_add_time_simple2,
                ComponentConfig.DATA
            )
        )
    }

    fun createFilterItem(iconTxt: Int, text: Int, flag: ComponentConfig): FilterItemView {
        return FilterItemView(context, null).apply {
            setTextIcon(iconTxt)
            setText(text)
            layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            // A click records this item's flag in sortType and toggles its selected and pressed
            // state.
            setOnClickListener { view ->
                sortType = flag
                view.isSelected = view.isSelected.not()
                view.isPressed = view.isPressed.not()
            }
            // Only ACTION_DOWN is handled; confirm keys are consumed on down and up, and other
            // keys return false so default key handling, such as D-pad focus movement, still
            // runs after the callbacks.
            setOnKeyListener { view, code, event ->
                if (event.action == KeyEvent.ACTION_UP && (code == KeyEvent.KEYCODE_DPAD_CENTER || code == KeyEvent.KEYCODE_ENTER)) {
                    return@setOnKeyListener true
                }
                if (event.action == KeyEvent.ACTION_DOWN) {
                    when (code) {
                        KeyEvent.KEYCODE_DPAD_CENTER,KeyEvent.KEYCODE_ENTER ->{
                            view.performClick()
                            return@setOnKeyListener true
                        }
                        KeyEvent.KEYCODE_DPAD_UP -> {
                            topKeyListener?.invoke(null)
                        }
                        KeyEvent.KEYCODE_DPAD_RIGHT -> {
                            // The right key fires the callback only from the DATA item, the last
                            // one added.
                            if (flag == ComponentConfig.DATA)
                                rightKeyListener?.invoke(null)
                        }
                    }
                }
                false
            }
        }

    }

    /**
     * The key listener reads these at key time, so they may be set after the items are created.
     */
    internal var topKeyListener: Callback3 ?= null
    /**
     * 设置上键监听
     */
    fun setOnKeyTopListener(listener: Callback3){
        this.topKeyListener = listener
    }

    internal var rightKeyListener: Callback3 ?=null
    /**
     * 设置右键监听
     */
    fun setOnKeyRightListener(listener: Callback3){
        this.rightKeyListener = listener
    }


    /** The filter chosen in the bar: a filter group ([category]) and its choice ([type]), and the sort. */
    data class Filter(
        val category: String? = null,
        val type: String? = null,
        val sort: String? = null,
        val order: String? = null,
    )

    /** Told each time the filter changes (force: load again even when nothing differs). */
    var filterChangeListener: ((Filter, Boolean) -> Unit)? = null

    /** Whether the bar may take the screen's first focus (the classify screens set it once their grid has had it). */
    var receiveFirstFocus: Boolean = false

    companion object {
        const val DEFAULT_STATE = 0
    }

}
