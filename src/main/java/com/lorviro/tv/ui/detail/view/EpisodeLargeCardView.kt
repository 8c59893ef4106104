/*
 * Large episode card. It inflates its binding into itself and fills every view through the base
 * helpers, using the episode-numbered title. An EpisodeCardKeyHelper built over the top card,
 * lower card and poster handles key presses and focus changes.
 */
package com.lorviro.tv.ui.detail.view

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lorviro.base.entity.detail.EpisodeItemModel
import com.lorviro.tv.databinding.ItemEpisodeCardLargeBinding
import unnamed.BindOptions
import unnamed.EpisodeCardKeyHelper
import unnamed.rvHeightScale

/**
 * large item view
 */
class EpisodeLargeCardView(context: Context, attrs: AttributeSet?) : EpisodeCardViewCore(context, attrs),
    View.OnFocusChangeListener {

    val binding: ItemEpisodeCardLargeBinding
    val keyHelper: EpisodeCardKeyHelper

    init {
        layoutParams = ViewGroup.LayoutParams(
            544.rvHeightScale(), ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Inflating with this as parent attaches the layout to the card. The binding must exist
        // before keyHelper is built from its views.
        binding = ItemEpisodeCardLargeBinding.inflate(LayoutInflater.from(context), this)
        keyHelper =
            EpisodeCardKeyHelper(binding.clTopCard, binding.llDownCard, binding.ivPoster)
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // Keys the helper consumes stop here, and all others continue through the normal
        // ConstraintLayout dispatch.
        return keyHelper.handleKeyEvent(event) || super.dispatchKeyEvent(event)
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        keyHelper.onFocusChanged(hasFocus)
    }

    override fun bind(item: EpisodeItemModel, options: BindOptions) {
        bindPoster(binding.ivPoster, item)
        bindTitle(binding.tvTitle, item, true)
        bindTime(binding.tvTime, item)
        bindOverview(binding.tvOverview, item)
        bindProgress(binding.pbEpisode, item)
        bindWatched(binding.icWatch, item, options.showHasWatched)
        bindResolutions(binding.llResolutions, item, options.showResolution)
    }
}
