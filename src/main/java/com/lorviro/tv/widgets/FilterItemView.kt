/*
 * A focusable filter button built in code: an icon glyph, a spacer and a centred label, stacked in
 * one vertical LinearLayout. Its look has three states: focused (white rounded background),
 * selected while unfocused (filled background and brand colors) and plain. onFocusChange and the
 * selectState setter both apply these states. The label text comes from the text attribute or
 * setText, and the glyph comes from setTextIcon.
 */
package com.lorviro.tv.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lorviro.tv.R
import me.jessyan.autosize.utils.AutoSizeUtils
import unnamed.FocusScaleHelper

class FilterItemView :LinearLayout ,View.OnFocusChangeListener{

    constructor(context: Context) : this(context, null)

    /**
     * The property initializers declared further down run before this body, so normalColor already
     * holds its value when the children are styled here.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        isFocusable = true
        isFocusableInTouchMode = true
        orientation = VERTICAL
        gravity = Gravity.CENTER

        val ta = context.obtainStyledAttributes(attrs, R.styleable.FilterView)
        // A value of 0 means the attribute is absent; the label then stays empty until setText is
        // called.
        val txt = ta.getResourceId(R.styleable.FilterView_text, 0)
        ta.recycle()


        // iconView and labelView are each assigned exactly once, here, which satisfies their val
        // declarations below.
        iconView = IconView(context, null, 0).apply {
                val padding = AutoSizeUtils.dp2px(context, 6F)
                setPadding(padding, padding, padding, padding)
                layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                textSize = AutoSizeUtils.dp2px(context, 40F).toFloat()
                setTextColor(normalColor)
                // The default glyph is the ascending-sort icon; setTextIcon replaces it.
                text = context.getString(R.string.icon_sort_asc)
                addView(this)
            }

        // A 4 dp spacer between the icon and the label.
        View(context).let {
            it.layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                AutoSizeUtils.dp2px(context, 4F)
            )
            addView(it)
        }

        labelView = TextView(context).apply {
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            textAlignment = View.TEXT_ALIGNMENT_CENTER
            textSize = 20f
            setTextColor(normalColor)
            if (txt != 0) text = context.getString(txt)
            addView(this)
        }


        // The view is its own focus listener, so every focus change restyles both children.
        setOnFocusChangeListener(this)
    }


    private val focusHandler = FocusScaleHelper(1)
    //选中颜色
    private val selectedLabelColor = ContextCompat.getColor(context, R.color.brand_default)
    /**
     * Setting this while focused only stores the value; the selected or plain look is applied by
     * onFocusChange when focus leaves.
     */
    var selectState = false
        set(value) {
            field = value
            if (!isFocused){
                if (selectState){
                    iconView.setBackgroundResource(R.drawable.shape_12_corners_fill_fill_2)
                    iconView.setTextColor(selectedIconColor)
                    labelView.setTextColor(selectedLabelColor)
                }else{
                    iconView.setBackgroundResource(0)
                    iconView.setTextColor(normalIconColor)
                    labelView.setTextColor(normalColor)
                }
            }
        }



    private val iconView: IconView
    private val labelView: TextView
    //正常
    private val normalColor = ContextCompat.getColor(context, R.color.text_desc)
    //聚焦
    private val focusColor = ContextCompat.getColor(context, R.color.text_title)
//正常
    private val normalIconColor = ContextCompat.getColor(context, R.color.text_prose)
//聚焦
    private val focusIconColor = ContextCompat.getColor(context, R.color.text_title_fix)
//选中
    private val selectedIconColor = ContextCompat.getColor(context, R.color.brand_default)




    /**
     * 聚焦样式
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // FocusScaleHelper is told about each change before the colors are set.
        focusHandler.onFocus(v, hasFocus)

        // The focus look always overrides selection, whatever selectState holds.
        if (hasFocus){
            iconView.setBackgroundResource(R.drawable.shape_12_corners_white)
            iconView?.setTextColor(focusIconColor)
            labelView.setTextColor(focusColor)
            labelView.setTextColor(focusColor)
        }else{
            // On focus loss this makes the same choice as the selectState setter, so both paths
            // give the same unfocused look.
            if (selectState){
                iconView.setBackgroundResource(R.drawable.shape_12_corners_fill_fill_2)
                iconView.setTextColor(selectedIconColor)
                labelView.setTextColor(selectedLabelColor)
            }else{
                iconView.setBackgroundResource(0)
                iconView.setTextColor(normalIconColor)
                labelView.setTextColor(normalColor)
            }

        }

    }

    fun setText(textRes: Int) {
        val txt = context.getString(textRes)
        labelView.text = txt
    }
    /**
     * Replaces the ascending-sort glyph set in the constructor.
     */
    fun setTextIcon(iconText : Int ) {
        val txt = context.getString(iconText)
        iconView.text = txt
    }

    /**
     * Takes a ready string; the resource-id overload above looks the text up through the context
     * first.
     */
    fun setText(text: String) {
        labelView.text = text
    }

}
