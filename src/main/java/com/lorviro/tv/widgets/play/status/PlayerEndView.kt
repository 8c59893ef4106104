/*
 * Shows the end-of-playback page from DialogPlayEndBinding, with exit, reload and next buttons and
 * labels for title, name and time. Callers pass callbacks to the two listener setters, which wrap
 * each one in a PlayEndClickListener that also gets this view and an index. The next-play setter
 * also decides the button's visibility and where focus goes. The text setters ignore null, so the
 * label keeps its earlier text.
 */
package com.lorviro.tv.widgets.play.status

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.lorviro.tv.databinding.DialogPlayEndBinding
import unnamed.IndexedClickListener
import unnamed.PlayEndClickListener
import unnamed.ViewVisibility
import unnamed.ZeroArgFunction

/**
 * Player end page.
 */

class PlayerEndView @JvmOverloads constructor(context: Context,
                                              attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {

    /**
     * Inflated with attachToRoot true while the object is built, so the child views exist before
     * init runs; this field must stay above the init block.
     */
    val mBinding: DialogPlayEndBinding = DialogPlayEndBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Returns the same binding instance as mBinding.
     */
    val viewBinding: DialogPlayEndBinding get() = mBinding

    init {
        // The exit button's listener is set once, here, with index 1; no setter replaces it.
        mBinding.tvExitPlay.setOnClickListener(IndexedClickListener(1))
    }

    fun setOnReloadPlayClickListener(method: ZeroArgFunction) {
        // Index 0 marks reload; the next-play setter uses 1 with the same listener type.
        mBinding.tvReloadPlay.setOnClickListener(PlayEndClickListener(this, method, 0))
    }

    /**
     * A null method hides the next button and moves focus to exit, so focus never stays on a GONE
     * view. The listener is still installed, with the null method.
     */
    fun setOnNextPlayClickListener(method: ZeroArgFunction?) {
        if (method != null) {
            mBinding.tvNextPlay.visibility = View.VISIBLE
            mBinding.tvNextPlay.requestFocus()
        } else {
            mBinding.tvNextPlay.visibility = View.GONE
            mBinding.tvExitPlay.requestFocus()
        }
        mBinding.tvNextPlay.setOnClickListener(PlayEndClickListener(this, method, 1))
    }

    fun setTitle(title: String?) {
        if (title != null) mBinding.tvEndTitle.text = title
    }

    fun setName(name: String?) {
        if (name != null) mBinding.tvName.text = name
    }

    fun setTime(time: String?) {
        // Null or empty time hides the label; for example, "" hides tvTime and still sets its text
        // to "", while null hides it and leaves the old text.
        if (TextUtils.isEmpty(time)) ViewVisibility.hide(mBinding.tvTime)
        else ViewVisibility.show(mBinding.tvTime)
        if (time != null) mBinding.tvTime.text = time
    }

    companion object {

        @JvmField
        val defaultValue = 0
    }
}
