/*
 * Shows one episode as a card 410dp wide, inflating its binding directly into itself. The top
 * card, bottom card and poster are handed to an EpisodeCardKeyHelper. That helper gets every key
 * event first, and super sees only keys it declines. onFocusChange passes the focus state to the
 * same helper. EpisodeListRootView reads focusController.isActive to decide whether Up from the
 * grid's first row may jump to the group list.
 */
package com.lorviro.tv.ui.detail.view

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lorviro.base.entity.detail.EpisodeItemModel
import com.lorviro.tv.databinding.ItemEpisodeCardMiddleBinding
import unnamed.AppUtils
import unnamed.BindOptions
import unnamed.EpisodeCardKeyHelper

class EpisodeMiddleCardView
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
    ) : EpisodeCardViewCore(context, attrs),
        View.OnFocusChangeListener {
        val binding: ItemEpisodeCardMiddleBinding =
            ItemEpisodeCardMiddleBinding.inflate(LayoutInflater.from(context), this)

        // Runs after binding is inflated but before focusController is built, since Kotlin
        // initializes properties and init blocks in declaration order.
        init {
            layoutParams =
                ViewGroup.LayoutParams(
                    AppUtils.dpToPixels(410),
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                )
        }

        // Built from the bound subviews, so binding must already exist; moving this above the
        // binding property would fail.
        val focusController =
            EpisodeCardKeyHelper(
                binding.clTopCard,
                binding.llDownCard,
                binding.ivPoster,
            )

        // A true return from the helper ends dispatch here, so focus search inside the card never
        // sees that key.
        override fun dispatchKeyEvent(event: KeyEvent?): Boolean =
            if (focusController.handleKeyEvent(event)) {
                true
            } else {
                super.dispatchKeyEvent(event)
            }

        @Suppress("UNUSED_PARAMETER")
        override fun onFocusChange(
            v: View?,
            hasFocus: Boolean,
        ) {
            focusController.setFocused(hasFocus)
        }

        // Fills every subview from the episode. Whether the watched marker and the resolution list
        // are used comes from options rather than from the episode.
        override fun bind(
            episode: EpisodeItemModel,
            options: BindOptions,
        ) {
            binding.run {
                bindPoster(ivPoster, episode)
                bindTitle(tvTitle, episode, true)
                bindTime(tvTime, episode)
                bindOverview(tvOverview, episode)
                bindProgress(pbEpisode, episode)
                bindWatched(icWatch, episode, options.watched)
                bindResolutions(llResolutions, episode, options.showResolutions)
            }
        }
    }
