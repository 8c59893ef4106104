/*
 * A full-size, centred error placeholder showing a message and a reload control. A click on
 * tvReload calls reloadCallback with null; the callback is set by setOnReload or by assigning the
 * property directly.
 */
package com.lorviro.tv.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.lorviro.tv.databinding.LayoutErrorBinding
import unnamed.Callback3

class ErrorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val binding: LayoutErrorBinding

    var reloadCallback: Callback3? = null


    init {
        clipChildren = false
        clipToPadding = false
        isFocusable = true
        isClickable = true
        isFocusableInTouchMode = true
        orientation = VERTICAL
        gravity = Gravity.CENTER
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        binding = LayoutErrorBinding.inflate(LayoutInflater.from(context), this)
        // The callback is read at click time, so one set after construction is used; with none
        // set, the click does nothing.
        binding.tvReload.setOnClickListener {
            reloadCallback?.invoke(null)
        }
    }

    /**
     * Exposes the reload view so callers can reach it directly, for example to give it focus.
     */
    fun getTvReloadView(): TvTextView {
        return binding.tvReload
    }

    fun setErrorMsg(error: String?) {
        binding.tvErrorMsg.text = error
    }

    fun setOnReload(method: Callback3) {
        this.reloadCallback = method
    }

}
