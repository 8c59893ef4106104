/*
 * Builds a focusable row of three text buttons (play, favorite and watch) for D-pad navigation,
 * and XML attributes can hide any of them. Focus changes on each button come back to this view,
 * which enlarges the focused button and remembers it so focusFirstVisible can return to it later.
 * dispatchKeyEvent swallows left and right presses at the outermost visible button, so focus
 * cannot leave the row sideways. Callers attach click handlers through the three setters and
 * switch the favorite glyph with setFavorite or updateFavoriteIcon.
 */
package com.lorviro.tv.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.lorviro.tv.R
import com.lorviro.tv.databinding.ViewMediaButtonBinding
import unnamed.CoroutineLauncher
import unnamed.FocusScaler
import unnamed.KeyEventUtils
import unnamed.ResourceUtils
import unnamed.ViewVisibility

class MediaButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs), View.OnFocusChangeListener {
    val binding =
        ViewMediaButtonBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Last button that gained focus. It is not cleared on focus loss, so it keeps pointing at the
     * button the user left the row from.
     */
    private var focusedView: View? = null

    private var playVisible = true
    private var favoriteVisible = true
    private var watchVisible = true


    init {
        // A focused child is scaled to 1.1, so clipping is turned off to let the enlarged button
        // draw past the row's bounds.
        this.clipChildren = false
        this.clipToPadding = false
        this.isFocusable = true
        // The row itself takes focus only when none of its buttons can, so focus requests normally
        // land on a button.
        descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS

        // Without XML attributes all three buttons stay visible, and each flag defaults to true
        // when its attribute is absent.
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.MediaButtonView)
            playVisible = typedArray.getBoolean(R.styleable.MediaButtonView_mbv_show_play, true)
            favoriteVisible = typedArray.getBoolean(R.styleable.MediaButtonView_mbv_show_favorite, true)
            watchVisible = typedArray.getBoolean(R.styleable.MediaButtonView_mbv_show_watch, true)
            typedArray.recycle()
        }


        if (!playVisible) {
            ViewVisibility.hide(binding.icPlay)
        }
        if (!favoriteVisible) {
            ViewVisibility.hide(binding.icCollect)
        }
        if (!watchVisible) {
            ViewVisibility.hide(binding.icWatch)
        }

        // Gives the play button a default label before any caller sets one.
        setPlayLabel(ResourceUtils.getString(R.string.play))

        binding.icCollect.setOnFocusChangeListener(this)
        binding.icPlay.setOnFocusChangeListener(this)
        binding.icWatch.setOnFocusChangeListener(this)
    }


    /**
     * Order of preference is the remembered button if it is still visible, then play, collect and
     * watch. If all are hidden, no focus is requested.
     */
    fun focusFirstVisible() {
        if (this.focusedView?.visibility == View.VISIBLE) {
            this.focusedView?.requestFocus()
            return
        }
        if (binding.icPlay.visibility == View.VISIBLE) {
            binding.icPlay.requestFocus()
            return
        }
        if (binding.icCollect.visibility == View.VISIBLE) {
            binding.icCollect.requestFocus()
            return
        }
        if (binding.icWatch.visibility == View.VISIBLE) {
            binding.icWatch.requestFocus()
        }
    }

    fun updateFavoriteIcon(isFavorite: Boolean) {
        // A favorite shows the filled heart in the fixed error color. Otherwise the outline heart
        // gets a color state list, so its color can follow the button's state.
        binding.icCollect.text = if (isFavorite) ResourceUtils.getString(R.string.icon_heart_fill) else ResourceUtils.getString(R.string.icon_heart)

        if (isFavorite) {
            binding.icCollect.setTextColor(ResourceUtils.getColor(R.color.error_default))
        } else {
            binding.icCollect.setTextColor(CoroutineLauncher.getColorStateList(ResourceUtils.appContext, R.color.icon_media_text_color_selector))
        }
    }

    /** The favorite mark from the server's is_favorite (1: favorite). */
    fun setFavorite(isFavorite: Int) = updateFavoriteIcon(isFavorite == 1)

    /**
     * Formats movies_source with the play glyph and the given text, so the icon stays in front of
     * whatever label a caller passes.
     */
    fun setPlayLabel(text: String) {
        binding.icPlay.text = ResourceUtils.appContext.resources.getString(
            R.string.movies_source,
            ResourceUtils.getString(R.string.icon_play_fill),
            text
        )
    }

    // Consumes left/right presses at the outer visible buttons so focus stays in this row
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // These checks compare against GONE exactly. For example, with play gone and collect
        // focused, the second check consumes the press. With play visible and collect focused,
        // nothing matches and focus moves left as usual.
        if (event != null && KeyEventUtils.isDpadLeft(event)) {
            if (binding.icPlay.hasFocus() && binding.icPlay.visibility == View.VISIBLE) {
                return true
            }
            if (binding.icCollect.hasFocus() && binding.icPlay.visibility == View.GONE) {
                return true
            }
            if (binding.icWatch.hasFocus() && binding.icPlay.visibility == View.GONE && binding.icCollect.visibility == View.GONE) {
                return true
            }
        }
        // Mirrors the left case: right is consumed on watch, on collect when watch is gone, or on
        // play when both others are gone.
        if (event != null && KeyEventUtils.isDpadRight(event)) {
            if (binding.icWatch.hasFocus() && binding.icWatch.visibility == View.VISIBLE) {
                return true
            }
            if (binding.icCollect.hasFocus() && binding.icWatch.visibility == View.GONE) {
                return true
            }
            if (binding.icPlay.hasFocus() && binding.icCollect.visibility == View.GONE && binding.icWatch.visibility == View.GONE) {
                return true
            }
        }

        return super.dispatchKeyEvent(event)
    }

    fun getFavoriteView(): View {
        return binding.icCollect
    }

    fun setOnCollectClickListener(listener: View.OnClickListener) {
        binding.icCollect.setOnClickListener(listener)
    }
    fun setOnPlayClickListener(listener: View.OnClickListener) {
        binding.icPlay.setOnClickListener(listener)
    }
    fun setOnWatchClickListener(listener: View.OnClickListener) {
        binding.icWatch.setOnClickListener(listener)
    }

    /**
     * Only a gain updates focusedView, while a loss just resets the scale, so the remembered
     * button survives focus leaving the row.
     */
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (hasFocus) {
            focusedView = view
        }
        if (view != null) {
            FocusScaler.setScale(view, if (hasFocus) 1.1f else 1f)
        }
    }
}
