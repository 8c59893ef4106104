/*
 * Transcoding-error page that reuses the end-page layout DialogPlayEndBinding and adds a thumbnail
 * through setUrl. Reload and next callbacks are wrapped in PlayClickListener with indexes 0 and 1,
 * and the next setter moves focus the same way as the end page. Unlike PlayerEndView, setTime
 * never hides the time label, and there is no viewBinding accessor.
 */
package com.lorviro.tv.widgets.play.status

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.lorviro.tv.databinding.DialogPlayEndBinding
import unnamed.AppUtils2
import unnamed.IndexedClickListener
import unnamed.PlayClickListener
import unnamed.ZeroArgFunction

class PlayerTransErrorView @JvmOverloads constructor(context: Context,
                                                     attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {

    val mBinding: DialogPlayEndBinding = DialogPlayEndBinding.inflate(LayoutInflater.from(context), this, true)


    init {
        // Exit gets index 5 here, while the end page uses 1.
        mBinding.tvExitPlay.setOnClickListener(IndexedClickListener(5))
    }

    fun setUrl(url: String?) {
        // The url is passed to loadVideoThumbnail unchanged, even when it is null.
        AppUtils2.loadVideoThumbnail(mBinding.ivPlayEnd, url, 0, 0, 30)
    }

    fun setOnReloadPlayClickListener(method: ZeroArgFunction) {
        mBinding.tvReloadPlay.setOnClickListener(PlayClickListener(this, method, 0))
    }

    /**
     * A null method hides next and focuses exit; otherwise next is shown and focused.
     */
    fun setOnNextPlayClickListener(method: ZeroArgFunction?) {
        if (method != null) {
            mBinding.tvNextPlay.visibility = View.VISIBLE
            mBinding.tvNextPlay.requestFocus()
        } else {
            mBinding.tvNextPlay.visibility = View.GONE
            mBinding.tvExitPlay.requestFocus()
        }
        mBinding.tvNextPlay.setOnClickListener(PlayClickListener(this, method, 1))
    }

    fun setTitle(title: String?) {
        if (title != null) mBinding.tvEndTitle.text = title
    }

    fun setName(name: String?) {
        if (name != null) mBinding.tvName.text = name
    }

    fun setTime(time: String?) {
        // Null keeps the old text; an empty string clears the text but leaves the label visible.
        if (time != null) mBinding.tvTime.text = time
    }

    companion object {

        @JvmField
        val defaultValue = 0
    }
}
