/*
 * Lets the user pick direct or proxy NAS playback from two focusable rows in a full-screen dialog
 * with no dimming. Focus moving between the rows drives everything: each change goes to
 * focusTracker and recolors both rows, so the focused row shows the fix colors and the other the
 * normal ones. initialFocus, read when the dialog shows, decides which row starts focused.
 */
package com.lorviro.tv.modules.media.player

import android.content.Context
import android.view.View
import com.lorviro.tv.R
import com.lorviro.tv.base.BaseComponentDialog
import com.lorviro.tv.databinding.DialogSelectPlayModeBinding
import unnamed.ContextColors
import unnamed.FocusScaleHelper

class SelectPlayModeDialog(context: Context) : BaseComponentDialog<DialogSelectPlayModeBinding>(context, fullScreen = true),
        View.OnFocusChangeListener {

    /**
     * True focuses the direct row on show and false the proxy row, so it must be set before show.
     */
    var initialFocus = true

    val focusTracker = FocusScaleHelper(5)

    override fun initListeners() {
        binding.clDirect.onFocusChangeListener = this@SelectPlayModeDialog
        binding.clProxy.onFocusChangeListener = this@SelectPlayModeDialog
        // The row of the mode in use takes the focus once the dialog shows (the window takes none
        // before).
        setOnShowListener { (if (initialFocus) binding.clDirect else binding.clProxy).requestFocus() }
    }

    override fun getDimAmount(): Float {
        return 0f
    }

    /**
     * Focused gives the select icon, label and tip the title_fix and desc_fix colors; otherwise
     * they get text_title and text_desc.
     */
    fun applyDirectStyle(focused: Boolean) {
        binding.ivNasDirectSelect.setTextColor(ContextColors.getColor(context, if (focused) R.color.text_title_fix else R.color.text_title))
        binding.tvNasDirect.setTextColor(ContextColors.getColor(context, if (focused) R.color.text_title_fix else R.color.text_title))
        binding.tvNasDirectTip.setTextColor(ContextColors.getColor(context, if (focused) R.color.text_desc_fix else R.color.text_desc))
    }

    fun applyProxyStyle(focused: Boolean) {
        binding.ivNasProxySelect.setTextColor(ContextColors.getColor(context, if (focused) R.color.text_title_fix else R.color.text_title))
        binding.tvNasProxy.setTextColor(ContextColors.getColor(context, if (focused) R.color.text_title_fix else R.color.text_title))
        binding.tvNasProxyTip.setTextColor(ContextColors.getColor(context, if (focused) R.color.text_desc_fix else R.color.text_desc))
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        focusTracker.trackFocus(v, hasFocus)
        // Styling ignores hasFocus and uses only which row reported, so after a move the look
        // follows whichever row reported last. A view with any other id is only tracked.
        when (v.id) {
            R.id.cl_direct -> {
                applyDirectStyle(true)
                applyProxyStyle(false)
            }
            R.id.cl_proxy -> {
                applyDirectStyle(false)
                applyProxyStyle(true)
            }
        }
    }
}
