/*
 * Error overlay for the player. showError makes the overlay visible, hides the normal-error block,
 * and shows the message and icon. It also sets up the optional original-play and switch-mode
 * actions, then picks which button gets focus. Key listeners with indexes 0 to 4 and click
 * listeners for exit and back are attached once, at construction. Hiding the view with GONE puts
 * the two action labels back to their defaults, so custom text from one showError call does not
 * carry into the next.
 */
package com.lorviro.tv.widgets.play.status

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.lorviro.tv.R
import com.lorviro.tv.databinding.DialogPlayerErrorBinding
import unnamed.ActionRunnable
import unnamed.AppContext
import unnamed.EpisodeLocator
import unnamed.ErrorViewKeyListener
import unnamed.IndexedClickListener
import unnamed.ViewVisibility
import unnamed.ZeroArgFunction

class PlayerErrorView @JvmOverloads constructor(context: Context,
                                                attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /**
     * Inflated and attached to this view while the object is built, so init can reach every child
     * view.
     */
    val mBinding: DialogPlayerErrorBinding = DialogPlayerErrorBinding.inflate(LayoutInflater.from(context), this, true)

    val viewBinding: DialogPlayerErrorBinding get() = mBinding

    init {

        mBinding.tvExit.setOnClickListener(IndexedClickListener(this, 3))
        // Key-listener indexes follow the order back 0, original play 1, switch mode 2, retry 3,
        // exit 4; the click indexes are 3 for exit and 4 for back.
        mBinding.tvBack.setOnKeyListener(ErrorViewKeyListener(this, 0))
        mBinding.tvOriginalPlay.setOnKeyListener(ErrorViewKeyListener(this, 1))
        mBinding.tvSwitchPlayMode.setOnKeyListener(ErrorViewKeyListener(this, 2))

        mBinding.tvBack.setOnClickListener(IndexedClickListener(this, 4))
        mBinding.tvRetry.setOnKeyListener(ErrorViewKeyListener(this, 3))
        mBinding.tvExit.setOnKeyListener(ErrorViewKeyListener(this, 4))
    }

    /**
     * Every call that sets GONE resets the labels, including calls made by the framework;
     * INVISIBLE and VISIBLE leave them as they are.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == View.GONE) {
            val binding = mBinding
            binding.tvOriginalPlay.text = AppContext.get().getString(R.string.original_play)
            binding.tvSwitchPlayMode.text = AppContext.get().getString(R.string.nas_play_direct)
        }
    }

    /**
     * A null msg keeps the old message. A null or empty label keeps the current text, which after
     * a GONE is the default string. If no icon is passed, R.mipmap.ic_player_error2 is used.
     */
    fun showError(msg: String?,
                  originalPlayText: String?, switchPlayText: String? = null,
                  onOriginalPlay: ZeroArgFunction?, onSwitchPlay: ZeroArgFunction?, icon: Int = R.mipmap.ic_player_error2) {
        ViewVisibility.show(this)
        val binding = mBinding
        ViewVisibility.hide(binding.llNormalError)
        ViewVisibility.show(binding.tvBack)
        ViewVisibility.show(binding.tvOriginalPlay)
        ViewVisibility.show(binding.tvErrorTransMsg)
        ViewVisibility.show(binding.ivPlayerPlaceholder)

        // Hidden first, then shown again below only when onSwitchPlay is not null.
        ViewVisibility.hide(binding.tvSwitchPlayMode)
        binding.ivPlayerPlaceholder.setImageResource(icon)

        if (msg != null) binding.tvErrorTransMsg.text = msg
        if (!TextUtils.isEmpty(originalPlayText)) binding.tvOriginalPlay.text = originalPlayText
        if (!TextUtils.isEmpty(switchPlayText)) binding.tvSwitchPlayMode.text = switchPlayText

        if (onOriginalPlay == null) {
            ViewVisibility.hide(binding.tvOriginalPlay)
            binding.tvBack.requestFocus()
        } else {
            ViewVisibility.show(binding.tvOriginalPlay)
            binding.tvOriginalPlay.requestFocus()
            // The callback is wrapped with index 1, and switch mode uses 2; both are registered
            // through EpisodeLocator.setClickAction, not setOnClickListener.
            EpisodeLocator.setClickAction(ActionRunnable(onOriginalPlay, 1), binding.tvOriginalPlay)
        }

        if (onSwitchPlay == null) {
            ViewVisibility.hide(binding.tvSwitchPlayMode)
        } else {
            ViewVisibility.show(binding.tvSwitchPlayMode)
            EpisodeLocator.setClickAction(ActionRunnable(onSwitchPlay, 2), binding.tvSwitchPlayMode)
        }


        // This last pass overrides the earlier requestFocus calls. The first visible button among
        // original play, switch mode and back gets focus. For example, with onOriginalPlay null
        // and onSwitchPlay set, focus moves from back to switch mode.
        if (binding.tvOriginalPlay.visibility == View.VISIBLE) {
            binding.tvOriginalPlay.requestFocus()
        } else if (binding.tvSwitchPlayMode.visibility == View.VISIBLE) {
            binding.tvSwitchPlayMode.requestFocus()
        } else {
            binding.tvBack.requestFocus()
        }
    }

    companion object {
        @JvmField
        val defaultValue = 0
    }
}
