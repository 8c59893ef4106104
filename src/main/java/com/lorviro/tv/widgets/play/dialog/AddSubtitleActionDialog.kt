/*
 * Shows a full-window prompt for adding a subtitle with three choices: search, add from NAS, or
 * cancel. The two callbacks passed in run when their option is clicked, while cancel only
 * dismisses the dialog. initView must run before initListeners, because the listeners read the
 * lateinit binding that initView inflates. The window is not dimmed when the player screen is the
 * top activity.
 */
package com.lorviro.tv.widgets.play.dialog

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.WindowManager.LayoutParams
import android.widget.TextView
import com.lorviro.tv.R
import com.lorviro.tv.base.BaseDialog
import com.lorviro.tv.databinding.DialogAddSubtitleActionBinding
import com.lorviro.tv.modules.media.player.PlayerActivity
import unnamed.AppUtils
import unnamed.ZeroArgFunction

class AddSubtitleActionDialog(
    context: Context,
    val onSearchSubtitle: ZeroArgFunction,
    val onAddNasSubtitle: ZeroArgFunction,
) : BaseDialog(context, R.style.dialog) {
    lateinit var binding: DialogAddSubtitleActionBinding

    companion object{
        const val DEFAULT_INT = 0
    }
    override fun isCancelableOnTouchOutside(): Boolean {
        return false
    }

    /**
     * The top activity is checked each time this is called, so the result depends on the screen on
     * top when applyWindowParams runs, not when the dialog was built.
     */
    override fun getDimAmount(): Float {
            val activity = AppUtils.getPrimaryScope().getTopActivity()
            // 在播放页上不加遮罩
            return if (activity is PlayerActivity) {
                0.0f
            } else {
                0.6f
            }
    }

    override fun initView() {
        binding = DialogAddSubtitleActionBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initListeners() {
        binding.tvSearch.bindClickAndFocus { onSearchSubtitle() }
        binding.tvAdd.bindClickAndFocus { onAddNasSubtitle() }
        binding.tvCancel.bindClickAndFocus { dismiss() }
        // The focus listener is set just above, so this initial focus also marks the search option
        // as selected.
        binding.tvSearch.requestFocus()
    }

    override fun applyWindowParams() {
        val window = window ?: return
        window.attributes = window.attributes.apply {
            width = LayoutParams.MATCH_PARENT
            height = LayoutParams.MATCH_PARENT
            gravity = Gravity.CENTER
            window.setDimAmount(getDimAmount())
        }
        // With a transparent decor background, only the layout's own views are drawn across the
        // full-screen window.
        window.decorView.setBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * Member extension: runs the action on click and copies focus into the selected state, so the
     * layout can style the focused option through that state.
     */
    fun TextView.bindClickAndFocus(action: ZeroArgFunction) {
        this.setOnClickListener { action() }
        this.setOnFocusChangeListener { _, hasFocus ->
            isSelected = hasFocus
        }
    }
}
