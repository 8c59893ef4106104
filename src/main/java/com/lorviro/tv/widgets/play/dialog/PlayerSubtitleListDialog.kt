package com.lorviro.tv.widgets.play.dialog

import com.lorviro.tv.base.BaseComponentDialog
import com.lorviro.tv.databinding.DialogPlayerSubtitleListBinding
import unnamed.EpisodeLocator

/**
 * Player subtitle list dialog.
 */
class PlayerSubtitleListDialog protected constructor() :
    BaseComponentDialog<DialogPlayerSubtitleListBinding>(null, false, 0) {

    companion object{
        const val DEFAULT_INT = 0
    }
    override fun getDimAmount(): Float {
        return 0.0f
    }

    override fun shouldKeepBinding(): Boolean {
        return true
    }

    override fun initListeners() {
        // The row height is fixed at 100 before any items are shown.
        binding.subtitleListView.setItemHeight(100.0f)

        binding.tvSelectLanguage.setOnTvFocusListener {
            if (it) {
                // Focusing the language button moves the list back to its first row.
                binding?.subtitleListView?.setSelectedPosition(0)
            }
        }
        EpisodeLocator.setOnClick({
        }, binding.tvSelectLanguage)

        binding.subtitleListView.setOnItemViewClickedListener { _, _, _, _ ->
        }
    }
}
